// Listener of the game sign-in and billing SDK (GameUSDK stand-in).
package com.game.usdk.listener;

public interface GameUInitListener {
	void initSuccess();

	void initFail(int status, String msg);
}
