/*
 * A singleton that holds the showLogo flag, which init reads from the app's sdk_show_logo boolean
 * resource. isShowLogo returns false until init has run.
 */
package com.lanrato.h5gamessdk.manager;

import android.content.Context;

public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private boolean showLogo;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the settings that ship with the app (bool resource sdk_show_logo).
     */
    public void init(Context context) {
        // getIdentifier returns 0 when no such resource exists, and getBoolean then throws
        // Resources.NotFoundException.
        showLogo = context.getResources().getBoolean(context.getResources()
                .getIdentifier("sdk_show_logo", "bool", context.getPackageName()));
    }

    public boolean isShowLogo() {
        return showLogo;
    }
}
