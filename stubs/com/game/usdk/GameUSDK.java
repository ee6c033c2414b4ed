// Stand-in for the game sign-in and billing SDK, which can't be had here: it answers each call at
// once and logs what it gets. Billing answers unpaid unless a test's own call to setPaid says otherwise.
package com.game.usdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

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

import java.util.Arrays;
import java.util.UUID;

public class GameUSDK {
	private static final String TAG = "GameUSDK";
	public static final int PAY_UNPAID = 1;
	public static final int FEATURE_BIND_PHONE = 7;
	private static final GameUSDK instance = new GameUSDK();

	private GameUSwitchAccountListener switchAccountListener;
	private boolean paid = false;

	public static GameUSDK getInstance() {
		return instance;
	}

	public void onCreate(Activity activity, Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
	}

	public void init(Activity activity, GameUInitListener listener) {
		Log.i(TAG, "init");
		listener.initSuccess();
	}

	public String getPlatformId() {
		Log.i(TAG, "platformId 1");
		return "1";
	}

	public String getChildGameId() {
		return "1001";
	}

	public void login(Activity activity, GameULoginListener listener) {
		// Each login hands out a new random UUID as its token.
		listener.loginSuccess(new GameUser(UUID.randomUUID().toString()));
	}

	public void logout(Activity activity, GameULogoutListener listener) {
		listener.logoutSuccess();
	}

	public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
		switchAccountListener = listener;
	}

	/** An SDK-side logout, told through the switch-account listener. */
	public void switchAccount() {
		switchAccountListener.logoutSuccess();
	}

	/** Only a test calls this: the billing stand-in answers unpaid otherwise. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void pay(Activity activity, GameUOrder order, GameUPayListener listener) {
		Log.i(TAG, "pay " + order);
		if (paid) {
			listener.paySuccess();
		} else {
			listener.payFail(PAY_UNPAID, "unpaid");
		}
	}

	public void reportData(GameUGameData data) {
		Log.i(TAG, "reportData " + data);
	}

	public void performFeature(int type, GameUGoPageListener listener) {
		Log.i(TAG, "performFeature " + type);
		// Only FEATURE_BIND_PHONE succeeds here; any other type gets performFail with the type
		// number in its message.
		if (type == FEATURE_BIND_PHONE) {
			listener.performSuccess(type);
		} else {
			listener.performFail(type, "unsupported feature " + type);
		}
	}

	public void exit(Activity activity, GameUExitListener listener) {
		listener.exitSuccess();
	}

	public void onStart() { Log.i(TAG, "onStart"); }
	public void onRestart() { Log.i(TAG, "onRestart"); }
	public void onResume() { Log.i(TAG, "onResume"); }
	public void onPause() { Log.i(TAG, "onPause"); }
	public void onStop() { Log.i(TAG, "onStop"); }
	public void onDestroy() { Log.i(TAG, "onDestroy"); }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(TAG, "onConfigurationChanged");
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "onRequestPermissionResult " + requestCode + " " + Arrays.toString(permissions));
	}
}
