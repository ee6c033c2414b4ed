// Listener of the game sign-in and billing SDK (GameUSDK stand-in).
package com.game.usdk.listener;

public interface GameUGoPageListener {
	void performSuccess(int actionType);

	void performFail(int actionType, String msg);
}
