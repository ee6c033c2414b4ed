// Listener of the game sign-in and billing SDK (GameUSDK stand-in).
package com.game.usdk.listener;

import com.game.usdk.model.GameUser;

public interface GameULoginListener {
	void loginSuccess(GameUser info);

	void loginFail(int errorCode, String errMsg);
}
