/*
 * Bridges the native game code and the GameUSDK platform SDK through static methods: requests from
 * native code are posted to the UI thread with runOnUiThread, and each SDK listener result is
 * posted back to the GL thread with runOnGLThread before a native callback is invoked. init must
 * be called first, since it stores the activity and saved Bundle the other methods use, and then
 * initialises the SDK. Shared static fields hold the init state, platform id, child game id and
 * login token; login, logout, the account-switch listener and the id requests update them and the
 * getters return them. The remaining methods forward activity lifecycle and result events to the
 * SDK unchanged.
 */
package com.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.lanrato.h5gamessdk.manager.UrlManager;

public class UsdkActivity {
	
	/**
	 * Activity used for every thread hop and most SDK calls; set by init, so init must run before
	 * the other methods here.
	 */
	private static AppActivity context;
	/**
	 * Kept from init and handed to the SDK's onCreate and to UrlManager.startWebView.
	 */
	private static Bundle _savedInstanceState;
	
	//sdk初始化状态 0初始化成功 1初始化失败
	public static int sdk_init_state		= 1;
	//子游戏id
	public static String sdk_gid			= "";
	//平台id
	public static String sdk_pid			= "";
	//令牌
	public static String sdk_token			= "";

	public static void init(AppActivity activity, Bundle savedInstanceState) {
		context = activity;
		_savedInstanceState = savedInstanceState;
		
		initSDK();
	}
	
	public static void initSDK(){
		// Queued before the onCreate/init runnable below, so the account-switch listener is
		// registered before the SDK initialises; runOnUiThread keeps that order whether or not the
		// caller is already on the UI thread.
		setSwitchAccountListener();
		context.runOnUiThread(new Runnable() {
			public void run() {
				// onCreate is forwarded with the Bundle kept from init before initialisation is
				// requested, both on the UI thread.
				GameUSDK.getInstance().onCreate(context, _savedInstanceState);
				GameUSDK.getInstance().init(context, new GameUInitListener() {
					@Override
					public void initSuccess() {
						// The result is handed back to the GL thread, where native code polls the
						// state; platform and child game ids are requested only after a successful
						// init, each again through the UI thread.
						context.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								sdk_init_state = 0;
								Log.i("UsdkActivity", "初始化成功");
								
								reqPID();
								reqGID();
							}
						});
					}

					@Override
					public void initFail(int status, String msg) {
						context.runOnGLThread(new Runnable() {
							public void run() {	
								sdk_init_state = 1;
								Log.i("UsdkActivity", "初始化失败");
							}
						});
					}
				});
			}
		});
	}
	
	//初始化结果
	public static int getSDKInitState(){
		// 0 means the SDK reported success; 1 is returned both while init is still pending and
		// after a failure.
		return sdk_init_state;
	}
	
	// 登录
	public static void login(){
		// Login runs on the UI thread, and its result reaches native code on the GL thread.
		context.runOnUiThread(new Runnable() {
			public void run() {			
				GameUSDK.getInstance().login(context, new GameULoginListener() {
					@Override
					public void loginSuccess(GameUser info) {
						// The token is stored before the GL runnable is queued, so getToken
						// already returns it when nativeLoginSuccess runs.
						sdk_token = info.getToken();
						context.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Log.i("UsdkActivity", "sdk token received");
								nativeLoginSuccess();
							}
						});
					}

					@Override
					public void loginFail(final int errorCode, final String errMsg) {
						context.runOnGLThread(new Runnable() {
							public void run() {	
								nativeLoginFail(errorCode, errMsg);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Empty until a login succeeds, and empty again after a logout or an account-switch logout.
	 */
	public static String getToken(){
		return sdk_token;
	}
	
	//请求平台id
	public static void reqPID(){
		context.runOnUiThread(new Runnable() {
			public void run() {
				// Fetched when this UI runnable runs, so getPID returns the empty string until
				// then.
				sdk_pid = GameUSDK.getInstance().getPlatformId();
			}
		});
	}
	
	public static String getPID(){
		return sdk_pid;
	}
	
	//请求子游戏id
	public static void reqGID(){
		context.runOnUiThread(new Runnable() {
			public void run() {	
				// pay reads sdk_gid when its own UI runnable runs, so an order carries whatever
				// value this assignment has stored by that time.
				sdk_gid = GameUSDK.getInstance().getChildGameId();
				Log.i("GameUSDK", "获取到 cGameId:" + sdk_gid);
			}
		});
	}
	
	public static String getGID(){
		return sdk_gid;
	}

	//注销
	public static void logout(){
		context.runOnUiThread(new Runnable() {
			public void run() {
				GameUSDK.getInstance().logout(context, new GameULogoutListener() {
					@Override
					public void logoutSuccess() {
						// Clearing the token first means getToken returns empty when
						// nativeLogoutSuccess runs.
						sdk_token = "";

						context.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeLogoutSuccess();
							}
						});
					}

					@Override
					public void logoutFail(final int errorCode, final String errMsg) {
						context.runOnGLThread(new Runnable() {
							public void run() {	
								nativeLogoutFail(errorCode, errMsg);
							}
						});
					}
				});
			}
		});
	}
	
	// 游戏退出
	public static void showExit() {
		context.runOnUiThread(new Runnable() {
			public void run() {
			GameUSDK.getInstance().exit(context, new GameUExitListener() {
						
						@Override
						public void exitSuccess() {
							context.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									// Only a successful exit ends the process: the activity
									// finishes and System.exit(0) stops the VM from the GL thread.
									context.finish();
									System.exit(0);
								}
							});
							
						}
					});
				}
			});
	}
	
	/**
	 * @param strOrderID 平台订单号
	 * @param strGoodsID 计费代码
	 * @param strGoodsName 商品名称
	 * @param fRMBPrice 所花费人民币，单位元
	 * @param iRadio 比例，如比例是10即1:10
	 * @param iServerID 服务器id
	 * @param strServerName 服务器名称
	 * @param strRoleID 角色id
	 * @param strRoleName 角色名称
	 * @param strTimeMill 订单时间
	 * @param strSign 签名
	 * @param strExt 透传
	 */
	//进入支付
	public static void pay(final String strOrderID,
			final String strGoodsID,
			final String strGoodsName,
			final float fRMBPrice,
			final int iRadio,
			final int iServerID,
			final String strServerName,
			final String strRoleID,
			final String strRoleName,
			final String strTimeMill,
			final String strSign,
			final String strExt)
	{
		// Every order field comes from the caller except the child game id, which is read from
		// sdk_gid when this runnable runs.
		context.runOnUiThread(new Runnable() {
			public void run() {	
				final GameUOrder order = new GameUOrder();
				// 我方游戏服务器透传的订单号
				order.setCpOrderId(strOrderID);
				//平台计费代码
				order.setProductId(strGoodsID);
				// 商品名称
				order.setProductName(strGoodsName);
				// 现金值,单位元
				order.setRealPayMoney(fRMBPrice); 
				//游戏币充值比例
				order.setRadio(iRadio);
				// 当前区服id
				order.setServerId(iServerID);
				// 当前区服名称
				order.setServerName(strServerName);
				// 角色id
				order.setRoleId(strRoleID);
				// 角色名称
				order.setRoleName(strRoleName);
				//订单时间  毫秒
				order.setOrderTime(strTimeMill);
				//我方签名
				order.setSign(strSign);
				//我方透传参数
				order.setExt(strExt);
				//子游戏id，平台提供
				order.setChildGameId(sdk_gid);
				
				//发起支付
				GameUSDK.getInstance().pay(context, order, new GameUPayListener() {
					@Override
					public void paySuccess() {
						context.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							// Success reaches native code as code 0 with "success"; failures pass
							// the SDK's error code and message unchanged.
							nativeSDKPayCallBack(0, "success");
						}
						});
					}
					
					@Override
					public void payFail(final int errorCode, final String errMsg) {
						context.runOnGLThread(new Runnable() {
							public void run() {	
								nativeSDKPayCallBack(errorCode, errMsg);
							}
						});
					}
				});
				
			}
		});
		
	}
	
	public static void commitRoleData(
			final int dataType,
			final String serverID,
			final String serverName,
			final String roleID,
			final String roleName,
			final String partyName,
			final String vipLevel,
			final int balance,
			final int roleLevel,
			final int rolePower,
			final String roleCTime,
			final String roleUpTime)
	{
		context.runOnUiThread(new Runnable() {
			public void run() {	
				// Role data is reported without a listener, so native code gets no result for it.
				final GameUGameData data = new GameUGameData();
				data.setDataType(dataType);
				data.setZoneId(serverID);
				data.setZoneName(serverName);
				data.setRoleId(roleID);
				data.setRoleName(roleName);
				data.setPartyName(partyName);
				data.setVipLevel(vipLevel);
				data.setBalance(balance);
				data.setRoleLevel(roleLevel);
				data.setRoleCTime(roleCTime);
				data.setRoleLevelMTime(roleUpTime);
				data.setPower(rolePower);
				
				GameUSDK.getInstance().reportData(data);	
			}
		});
	}
	public static void performFeature(final int iFeaType){
        context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				int type = iFeaType;
				// 游戏传入的类型3对应SDK的功能类型7
				if(iFeaType == 3) {
				   type = 7;
				}
				GameUSDK.getInstance().performFeature(type,new GameUGoPageListener() {
					@Override
					public void performSuccess(int actionType) {
						context.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								// Native code gets 1 on success and 0 on failure; the SDK's action
								// type and message are not passed on.
								nativeBindPhoneCallBack(1);
							}
						});
					}
					
					@Override
					public void performFail(int actionType, String msg) {
						context.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeBindPhoneCallBack(0);
							}
						});
					}
				});
			}
		});
    }
	/**
	 * @param strURL 链接地址
	 * @param strTitle 页面标题
	 */
	//打开网页
	public static void startWebView(final String strURL, final String strTitle) {
		context.runOnUiThread(new Runnable()
        {
            public void run()
            {
            	// Runs on the UI thread and passes the Bundle kept from init.
            	UrlManager.getInstance().startWebView(context, strURL, strTitle, _savedInstanceState);
            }
        });
	}
	
	/**
	 * @param url 链接地址
	 * @return 返回拼接参数后的链接地址
	 */
	public static String appendParam2WebUrl(String url) {
		// Called directly on the caller's thread, unlike the UI-thread methods above, and returns
		// UrlManager's result synchronously.
		return UrlManager.getInstance().appendParams2WebUrl(context, url);
	}

	public static void onStart(){
		// The lifecycle forwarders call the SDK directly on the caller's thread, with no thread
		// hop.
		GameUSDK.getInstance().onStart();
	}

	public static void onRestart(){
		GameUSDK.getInstance().onRestart();
	}

	public static void onResume(){
		GameUSDK.getInstance().onResume();
	}

	public static void onPause(){
		GameUSDK.getInstance().onPause();
	}

	public static void onStop(){
		GameUSDK.getInstance().onStop();
	}

	public static void onDestroy(){
		GameUSDK.getInstance().onDestroy();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data){
		GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public static void onNewIntent(Intent intent){
		GameUSDK.getInstance().onNewIntent(intent);
	}

	public static void onConfigurationChanged(Configuration newConfig){
		GameUSDK.getInstance().onConfigurationChanged(newConfig);
	}
	
	public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) { 
	    GameUSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults); 
	    
	}

	public static void setSwitchAccountListener() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener(){
					public void logoutSuccess() {
						// An account switch reported by the SDK is handled like logout(): the
						// token is cleared and the same native logout callbacks fire on the GL
						// thread.
						sdk_token = "";

						context.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeLogoutSuccess();
							}
						});
					}

					@Override
					public void logoutFail(final int errorCode, final String errMsg) {
						context.runOnGLThread(new Runnable() {
							public void run() {	
								nativeLogoutFail(errorCode, errMsg);
							}
						});
					}
				});
			}
		});
	}

	// 游戏退出回调接口
	private static native void nativeSDKExitGame();
	
	// 用户登出回调接口
	private static native void nativeLogoutSuccess();
	private static native void nativeLogoutFail(int nReason, String strReason);

	// 用户登陆回调接口
	private static native void nativeLoginSuccess();
	private static native void nativeLoginFail(int nReason, String strReason);

	// 支付结果回调接口
	private static native void nativeSDKPayCallBack(int code, String msg);

	// 绑定手机回调
	private static native void nativeBindPhoneCallBack(int code);
}
