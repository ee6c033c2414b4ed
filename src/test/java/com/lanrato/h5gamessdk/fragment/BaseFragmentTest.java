/*
 * Robolectric tests of BaseFragment, run inside a fully set-up SDKLoginActivity. The tests work on
 * whichever fragment currently sits in fl_login_container. Every view lookup first flushes pending
 * fragment transactions, so a view switch the test just asked for is already in the hierarchy. The
 * tests cover the starting screen, switching between the phone, account and registration views,
 * the clear button of an edit text, toggling password visibility, and the soft keyboard's done
 * action.
 */
package com.lanrato.h5gamessdk.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.game.msgame.R;
import com.lanrato.h5gamessdk.activity.SDKLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    /**
     * Records the text passed to cleanDone, so a test can check what the clear button removed.
     */
    public static class F extends BaseFragment {
        String done;

        @Override
        protected void cleanDone(String s) {
            done = s;
        }
    }

    /**
     * As a field initializer this runs once per test, because JUnit makes a new test instance for
     * each test method, so every test starts from a fresh activity.
     */
    SDKLoginActivity a = Robolectric.buildActivity(SDKLoginActivity.class).setup().get();

    View v(int id) {
        // Without this, a fragment that was committed but has not run yet would not have its views
        // in the hierarchy, and findViewById would miss them.
        a.getFragmentManager().executePendingTransactions();
        return a.findViewById(id);
    }

    BaseFragment cur() {
        // Looked up again on each call because the go*View methods swap the fragment in the
        // container.
        return (BaseFragment) a.getFragmentManager().findFragmentById(R.id.fl_login_container);
    }

    @Test
    public void opensOnAccountLogin() {
        assertNotNull(v(R.id.et_account));
        assertEquals(View.GONE, v(R.id.iv_close).getVisibility());
        assertEquals(a.getResources().getBoolean(R.bool.sdk_show_logo) ? View.VISIBLE : View.GONE,
                v(R.id.iv_sdk_logo).getVisibility());
    }

    @Test
    public void goViews() {
        cur().goPhoneView();
        assertNotNull(v(R.id.et_phone));
        // Null here shows the account fragment's views were removed, not just covered.
        assertNull(v(R.id.et_account));
        cur().goNormalRegView();
        assertNotNull(v(R.id.et_reg_account));
        cur().goNormalView();
        assertNotNull(v(R.id.et_account));
    }

    @Test
    public void registerCleanEditText() {
        F f = new F();
        Bundle b = new Bundle();
        // Gives F the account-login layout, so it has the et_account field and the iv_clean button
        // that the test needs.
        b.putString(BaseFragment.LAYOUT_NAME, "sdk_fragment_account_login");
        f.setArguments(b);
        a.getFragmentManager().beginTransaction().replace(R.id.fl_login_container, f).commitNow();
        EditText e = (EditText) v(R.id.et_account);
        View c = v(R.id.iv_clean);
        // An empty resource string is rejected: the call logs an error under SDKLogger and
        // attaches no click listener to the clear button.
        f.registerCleanEditText(e, "");
        assertEquals("registerCleanEditText fail! cleanResStr is NULL!",
                ShadowLog.getLogsForTag("SDKLogger").get(0).msg);
        assertFalse(c.hasOnClickListeners());
        f.registerCleanEditText(e);
        // With the text empty the clear button is hidden. Typing shows it; clicking it empties the
        // field, hands the old text "abc" to cleanDone and hides the button again.
        assertEquals(View.GONE, c.getVisibility());
        e.setText("abc");
        assertEquals(View.VISIBLE, c.getVisibility());
        c.performClick();
        assertEquals("", e.getText().toString());
        assertEquals("abc", f.done);
        assertEquals(View.GONE, c.getVisibility());
    }

    /**
     * Puts the cursor at 0, toggles visibility, then checks the eye icon, the transformation
     * method, and that the cursor moved to the end: 6 is the length of "secret".
     */
    void pwd(boolean show, int img, Class<?> tm) {
        EditText p = (EditText) v(R.id.et_pwd);
        p.setText("secret");
        p.setSelection(0);
        cur().changePwdDisplayState(p, show);
        assertEquals(img, shadowOf(cur().iv_pwd_eye.getDrawable()).getCreatedFromResId());
        assertTrue(tm.isInstance(p.getTransformationMethod()));
        assertEquals(6, p.getSelectionStart());
    }

    @Test
    public void changePwdDisplayState() {
        pwd(true, R.drawable.sdk_icon_eye_on, HideReturnsTransformationMethod.class);
        pwd(false, R.drawable.sdk_icon_eye_off, PasswordTransformationMethod.class);
    }

    @Test
    public void registerSoftInputDoneEvent() {
        EditText p = (EditText) v(R.id.et_pwd);
        final int[] n = {0};
        cur().registerSoftInputDoneEvent(p, new BaseFragment.SoftInputDoneEvent() {
            public void doneEvent() {
                n[0]++;
            }
        });
        // Reads back the listener the fragment installed, so the test can call it directly with
        // each action code.
        TextView.OnEditorActionListener l = shadowOf(p).getOnEditorActionListener();
        assertTrue(l.onEditorAction(p, EditorInfo.IME_ACTION_DONE, null));
        // Only IME_ACTION_DONE is handled and returns true; NEXT returns false and skips
        // doneEvent, so the counter ends at 1.
        assertFalse(l.onEditorAction(p, EditorInfo.IME_ACTION_NEXT, null));
        assertEquals(1, n[0]);
    }
}
