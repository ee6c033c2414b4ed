package com.game.msgame;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
