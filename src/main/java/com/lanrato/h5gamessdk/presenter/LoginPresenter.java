package com.lanrato.h5gamessdk.presenter;

import android.app.Activity;
import android.os.Bundle;

/**
 * Switches SDKLoginActivity's container between the login views. bundle, when given, is the
 * view's arguments; tag names the view's fragment; either may be null.
 */
public interface LoginPresenter {

    /**
     * Each method replaces the view the container shows rather than adding another.
     */
    void phoneLogin(Activity activity, Bundle bundle, String tag);

    void normalLogin(Activity activity, Bundle bundle, String tag);

    void normalReg(Activity activity, Bundle bundle, String tag);
}
