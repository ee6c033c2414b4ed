// Listener of the game sign-in and billing SDK (GameUSDK stand-in).
package com.game.usdk.listener;

public interface GameULogoutListener {
	void logoutSuccess();

	void logoutFail(int errorCode, String errMsg);
}
