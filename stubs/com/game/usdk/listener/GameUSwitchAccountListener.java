// Listener of the game sign-in and billing SDK (GameUSDK stand-in).
package com.game.usdk.listener;

public interface GameUSwitchAccountListener {
	void logoutSuccess();

	void logoutFail(int errorCode, String errMsg);
}
