package com.lanrato.h5gamessdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.presenter.LoginPresenterImpl;
import com.gamesdk.baselibs.utils.ResourceMan;

/**
 * The login screen: a close icon over the container that LoginPresenter puts the login views in.
 */
public class SDKLoginActivity extends Activity {

    private View closeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceMan.getLayoutId(this, "sdk_activity_login"));
        // hideCloseIcon depends on iv_close being in sdk_activity_login.
        closeIcon = findViewById(ResourceMan.getResourceId(this, "iv_close"));
        // Runs on every creation, re-creation included, so the settings are re-read each time.
        AccountManager.getInstance().init(this);
        // A re-created activity gets its view back from the fragment manager.
        if (null == savedInstanceState) {
            new LoginPresenterImpl().normalLogin(this, null, null);
        }
    }

    /**
     * Only valid after onCreate has found closeIcon.
     */
    public void hideCloseIcon() {
        closeIcon.setVisibility(View.GONE);
    }
}
