// Stand-in for the game's C++ side: a Robolectric shadow of UsdkActivity's native callbacks that
// logs each call with its arguments.
package com.game.natives;

import android.util.Log;

import com.game.UsdkActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these in place of UsdkActivity's same-named static methods, logging each one
 * under the GameNative tag.
 */
@Implements(UsdkActivity.class)
public class ShadowUsdkActivity {
	private static final String TAG = "GameNative";

	@Implementation
	protected static void nativeSDKExitGame() {
		Log.i(TAG, "nativeSDKExitGame");
	}

	@Implementation
	protected static void nativeLogoutSuccess() {
		Log.i(TAG, "nativeLogoutSuccess");
	}

	@Implementation
	protected static void nativeLogoutFail(int nReason, String strReason) {
		Log.i(TAG, "nativeLogoutFail " + nReason + " " + strReason);
	}

	@Implementation
	protected static void nativeLoginSuccess() {
		Log.i(TAG, "nativeLoginSuccess");
	}

	@Implementation
	protected static void nativeLoginFail(int nReason, String strReason) {
		Log.i(TAG, "nativeLoginFail " + nReason + " " + strReason);
	}

	@Implementation
	protected static void nativeSDKPayCallBack(int code, String msg) {
		Log.i(TAG, "nativeSDKPayCallBack " + code + " " + msg);
	}

	@Implementation
	protected static void nativeBindPhoneCallBack(int code) {
		Log.i(TAG, "nativeBindPhoneCallBack " + code);
	}
}
