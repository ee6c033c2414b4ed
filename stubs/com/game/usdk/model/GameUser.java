// Signed-in user of the game sign-in SDK (GameUSDK stand-in).
package com.game.usdk.model;

public class GameUser {
	private final String token;

	public GameUser(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
