/*
 * Base for the SDK's login screens hosted in SDKLoginActivity: it inflates the layout named in its
 * LAYOUT_NAME argument once and reuses that view, then initView wires the password-eye icon and
 * the logo. Subclasses override init, initView, onClick, the TextWatcher methods and cleanDone,
 * and call the helpers for keyboard Done handling, clear buttons on input fields, password
 * visibility and focus. Navigation between login, phone and registration screens goes through a
 * LoginPresenter created in onCreate.
 */
package com.lanrato.h5gamessdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrato.h5gamessdk.activity.SDKLoginActivity;
import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.presenter.LoginPresenter;
import com.lanrato.h5gamessdk.presenter.LoginPresenterImpl;
import com.gamesdk.baselibs.utils.Logger;
import com.gamesdk.baselibs.utils.ResourceMan;

public class BaseFragment extends Fragment implements View.OnClickListener, TextWatcher {

    /**
     * Argument key whose value is a layout resource name; onCreateView reads it from
     * getArguments(), so every instance must be created with arguments containing this key.
     */
    public static final String LAYOUT_NAME = "LAYOUT_NAME";

    /**
     * Created in onCreate only after init() returns, so an overriding init must not use it; the
     * go* methods depend on it.
     */
    public LoginPresenter loginBasePresenter;
    protected View mContentView;
    protected ImageView cleanBtn;
    protected ImageView iv_pwd_eye;
    private EditText cleanEditText;
    protected ImageView iv_sdk_logo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclass setup runs here, before the presenter exists.
        init();
        loginBasePresenter = new LoginPresenterImpl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated only on the first call and kept, but initView still runs on every
        // call, so the listeners and logo visibility are applied again each time the view is
        // handed out.
        if (null == mContentView) {
            mContentView = inflater.inflate(ResourceMan.getLayoutId(getActivity(),
                    getArguments().getString(LAYOUT_NAME)), container, false);
        }
        initView();
        return mContentView;
    }

    public void init() {
    }

    public void initView() {
        // The cast requires the host activity to be SDKLoginActivity; any other host throws
        // ClassCastException here.
        SDKLoginActivity sdkLoginActivity = (SDKLoginActivity)getActivity();
        //控制右上角的关闭图标是否显示
        sdkLoginActivity.hideCloseIcon();

        iv_pwd_eye = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "iv_pwd_eye"));
        // Layouts without these views are allowed; a missing view is simply not wired.
        if (null != iv_pwd_eye) {
            iv_pwd_eye.setOnClickListener(this);
        }

        iv_sdk_logo = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), "iv_sdk_logo"));
        if(null != iv_sdk_logo){
            // GONE rather than INVISIBLE, so a hidden logo takes no space in the layout.
            int visible = AccountManager.getInstance().isShowLogo() ? View.VISIBLE : View.GONE;
            iv_sdk_logo.setVisibility(visible);
        }
    }

    /**
     * Empty default; the eye icon is registered with this fragment as its listener, so a subclass
     * override decides what a tap does.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * The three TextWatcher methods are empty defaults for subclasses that register this fragment
     * as a watcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void goPhoneView() {
        // Each go* method hands the host activity to the presenter with null for its other two
        // arguments.
        loginBasePresenter.phoneLogin(getActivity(), null, null);
    }

    public void goNormalView() {
        loginBasePresenter.normalLogin(getActivity(), null, null);
    }

    public void goNormalRegView() {
        loginBasePresenter.normalReg(getActivity(), null, null);
    }

    /**
     * 注册软键盘动作监听
     */
    public void registerSoftInputDoneEvent(final EditText editText, final SoftInputDoneEvent softInputDoneEvent) {
        // With a null field or callback nothing is registered and the field keeps its existing
        // listener.
        if (null == editText || null == softInputDoneEvent)
            return;
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isEditorActionListener = false;
                // Only the Done action is consumed; returning false for other actions leaves them
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        // A failure to hide the keyboard is only logged, so doneEvent still runs.
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        assert imm != null;
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    softInputDoneEvent.doneEvent();
                    isEditorActionListener = true;
                }
                return isEditorActionListener;
            }
        });

    }

    /**
     * 注册对应 EditText 的删除按钮，默认资源名字 iv_clean
     *
     * @param cleanEditText
     */
    public void registerCleanEditText(final EditText cleanEditText) {
        // Uses the view id named "iv_clean" in this fragment's layout.
        registerCleanEditText(cleanEditText, "iv_clean");
    }

    /**
     * 注册对应 EditText 的删除按钮
     *
     * @param cleanEditText
     * @param cleanResStr
     */
    public void registerCleanEditText(final EditText cleanEditText, final String cleanResStr) {
        if (null == cleanEditText) {
            return;
        }
        // Without a resource name there is no button to look up, so the call logs an error and
        // does nothing.
        if (TextUtils.isEmpty(cleanResStr)) {
            Logger.e("registerCleanEditText fail! cleanResStr is NULL!");
            return;
        }
        final View cleanBtn = mContentView.findViewById(ResourceMan.getResourceId(getActivity(), cleanResStr));
        if (null != cleanBtn) {
            // Initial visibility follows the current text: hidden when the field is empty, shown
            // otherwise.
            if (cleanEditText.getText().toString().length() <= 0) {
                cleanBtn.setVisibility(View.GONE);
            } else {
                cleanBtn.setVisibility(View.VISIBLE);
            }
            cleanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i("cleanResStr:" + cleanResStr + ",click!");
                    // The text is read before clearing so cleanDone receives what the user had
                    // typed, not the empty string.
                    String inputStr = cleanEditText.getText().toString();
                    if (null != cleanEditText) {
                        cleanEditText.setText("");
                    }
                    cleanDone(inputStr);
                }
            });
            // Keeps the button's visibility in step with the field as the text changes after
            // registration.
            com.gamesdk.baselibs.utils.TextUtils.addInputTextWatcher(cleanEditText, new com.gamesdk.baselibs.utils.TextUtils.Callback() {
                @Override
                public void callback() {
                    if (cleanEditText.getText().toString().length() <= 0) {
                        cleanBtn.setVisibility(View.GONE);
                    } else {
                        cleanBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Hook called after a clear button empties its field, with the text it held; the default does
     * nothing.
     */
    protected void cleanDone(String inputStr) {
    }

    /**
     * true shows the text with the eye-on icon, false masks it with the eye-off icon; the cursor
     * is moved to the end each time because swapping the transformation method resets the
     * selection. Nothing happens if the layout has no iv_pwd_eye view.
     */
    public void changePwdDisplayState(final EditText pwdEditView, boolean isDisplay) {
        //明文
        if (null != pwdEditView && null != iv_pwd_eye) {
            if (isDisplay) {
                iv_pwd_eye.setImageResource(ResourceMan.getDrawableId(getContext(), SDKAppManager.getInstance().getResName("SDK_ICON_EYE_ON")));
                pwdEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwdEditView.setSelection(pwdEditView.getText().toString().length());
            }
            //暗文
            else {
                iv_pwd_eye.setImageResource(ResourceMan.getDrawableId(getContext(), SDKAppManager.getInstance().getResName("SDK_ICON_EYE_OFF")));
                pwdEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                pwdEditView.setSelection(pwdEditView.getText().toString().length());
            }
        }
    }

    public void requestFocus(EditText editText) {
        // A null field is ignored; otherwise it is made focusable before focus is requested.
        if (null != editText) {
            editText.setFocusable(true);
            editText.requestFocus();
        }
    }

    /**
     * Callback run when the keyboard's Done action fires, after the keyboard has been hidden.
     */
    interface SoftInputDoneEvent {
        void doneEvent();
    }

}
