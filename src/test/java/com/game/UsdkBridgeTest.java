/*
 * Exercises UsdkActivity's static bridge against the test GameUSDK, calling settle after each
 * step. Calls into the SDK are checked through messages logged under the GameUSDK tag, and answers
 * to native code through messages logged under GameNative. The tests cover login and logout
 * tokens, payment, role data, feature mapping, exit, the web view and URL parameters.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.game.usdk.GameUSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class UsdkBridgeTest extends GameTestBase {

	@Test
	public void loginGivesANewToken() throws Exception {
		UsdkActivity.login();
		settle();
		String first = UsdkActivity.getToken();
		UsdkActivity.login();
		settle();
		assertNotEquals(first, UsdkActivity.getToken());
		// Each login logs one nativeLoginSuccess, and the second token differs from the first.
		assertEquals(2, logs("GameNative").stream().filter("nativeLoginSuccess"::equals).count());
	}

	@Test
	public void logoutClearsTheTokenFromEitherSide() throws Exception {
		UsdkActivity.login();
		settle();
		UsdkActivity.logout();
		settle();
		assertEquals("", UsdkActivity.getToken());
		UsdkActivity.login();
		settle();
		// Switching account from the SDK side clears the token just as an in-game logout does, and
		// logs the second nativeLogoutSuccess.
		GameUSDK.getInstance().switchAccount();
		settle();
		assertEquals("", UsdkActivity.getToken());
		assertEquals(2, logs("GameNative").stream().filter("nativeLogoutSuccess"::equals).count());
	}

	@Test
	public void payAnswersUnpaidUnlessPaid() throws Exception {
		UsdkActivity.pay("o1", "g1", "gem", 6f, 10, 2, "s2", "r1", "rn", "123", "sig", "ext");
		settle();
		// The first order is answered as unpaid. With setPaid(true) the second order succeeds, and
		// the flag is set back to false afterwards.
		GameUSDK.getInstance().setPaid(true);
		UsdkActivity.pay("o2", "g1", "gem", 6f, 10, 2, "s2", "r1", "rn", "123", "sig", "ext");
		settle();
		GameUSDK.getInstance().setPaid(false);
		// The logged request shows each pay argument under its field name, with childGameId 1001
		// added.
		assertTrue(logs("GameUSDK").contains("pay {cpOrderId=o1, productId=g1, productName=gem, realPayMoney=6.0,"
				+ " radio=10, serverId=2, serverName=s2, roleId=r1, roleName=rn, orderTime=123, sign=sig,"
				+ " ext=ext, childGameId=1001}"));
		// The answers come in order: code 1 with unpaid for o1, then code 0 with success for o2.
		assertEquals("[nativeSDKPayCallBack 1 unpaid, nativeSDKPayCallBack 0 success]",
				logs("GameNative").toString());
	}

	@Test
	public void roleDataReachesTheSdk() throws Exception {
		UsdkActivity.commitRoleData(1, "s1", "zone", "r1", "rn", "party", "v3", 50, 7, 900, "t1", "t2");
		settle();
		// The logged report shows each role argument under its field name. Power, passed after the
		// level, is logged last.
		assertTrue(logs("GameUSDK").contains("reportData {dataType=1, zoneId=s1, zoneName=zone, roleId=r1,"
				+ " roleName=rn, partyName=party, vipLevel=v3, balance=50, roleLevel=7, roleCTime=t1,"
				+ " roleLevelMTime=t2, power=900}"));
	}

	@Test
	public void performFeatureMapsBindPhone() throws Exception {
		UsdkActivity.performFeature(3);
		settle();
		UsdkActivity.performFeature(4);
		settle();
		// Of the two calls, one reaches the SDK as feature 7. The native side then gets code 1 and
		// code 0, in that order.
		assertTrue(logs("GameUSDK").contains("performFeature 7"));
		assertEquals("[nativeBindPhoneCallBack 1, nativeBindPhoneCallBack 0]", logs("GameNative").toString());
	}

	@Test
	public void showExitFinishesAndExits() throws Exception {
		int[] status = {-1};
		// This manager allows every permission but turns System.exit into an exception that
		// records the status, so the test JVM keeps running through showExit.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int s) {
				status[0] = s;
				throw new SecurityException("exit");
			}
		});
		try {
			UsdkActivity.showExit();
			settle();
		} finally {
			// The manager is removed in finally, so later tests run without it even if showExit
			// throws.
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
		assertEquals(0, status[0]);
	}

	@Test
	public void startWebViewLoadsTheUrl() throws Exception {
		UsdkActivity.startWebView("https://example.com/a", "Help");
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Help", shadowOf(dialog).getTitle());
		// The WebView is the first child of the dialog's content view.
		WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://example.com/a", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void appendParamKeepsTheQuery() {
		// A URL without a query gets a ?, while one with a query gets an &, so a=1 is kept in
		// front.
		assertEquals("http://h/p?pkg=com.game.msgame&ver=1.0", UsdkActivity.appendParam2WebUrl("http://h/p"));
		assertEquals("http://h/p?a=1&pkg=com.game.msgame&ver=1.0", UsdkActivity.appendParam2WebUrl("http://h/p?a=1"));
	}
}
