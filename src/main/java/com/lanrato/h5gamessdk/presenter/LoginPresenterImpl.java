/*
 * Each login method puts a new BaseFragment into the fl_login_container view, replacing whatever
 * fragment was there. The fragment's arguments tell it which layout to inflate: phone login,
 * account login or registration.
 */
package com.lanrato.h5gamessdk.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.lanrato.h5gamessdk.fragment.BaseFragment;
import com.gamesdk.baselibs.utils.ResourceMan;

public class LoginPresenterImpl implements LoginPresenter {

    @Override
    public void phoneLogin(Activity activity, Bundle bundle, String tag) {
        showView(activity, bundle, tag, "sdk_fragment_phone_login");
    }

    @Override
    public void normalLogin(Activity activity, Bundle bundle, String tag) {
        showView(activity, bundle, tag, "sdk_fragment_account_login");
    }

    @Override
    public void normalReg(Activity activity, Bundle bundle, String tag) {
        showView(activity, bundle, tag, "sdk_fragment_register");
    }

    private void showView(Activity activity, Bundle bundle, String tag, String layoutName) {
        // A caller's bundle is reused and gains the LAYOUT_NAME entry, so it is changed in place.
        // A null bundle is replaced by a new one.
        Bundle args = null == bundle ? new Bundle() : bundle;
        args.putString(BaseFragment.LAYOUT_NAME, layoutName);
        BaseFragment fragment = new BaseFragment();
        fragment.setArguments(args);
        // replace removes any fragment already in the container. commit schedules the change
        // rather than running it at once.
        activity.getFragmentManager().beginTransaction()
                .replace(ResourceMan.getResourceId(activity, "fl_login_container"), fragment, tag)
                .commit();
    }
}
