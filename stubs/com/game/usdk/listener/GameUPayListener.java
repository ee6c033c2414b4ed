// Listener of the game sign-in and billing SDK (GameUSDK stand-in).
package com.game.usdk.listener;

public interface GameUPayListener {
	void paySuccess();

	void payFail(int errorCode, String errMsg);
}
