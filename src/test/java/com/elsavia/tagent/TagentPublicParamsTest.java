/*
 * Robolectric tests of TagentPublicParams. The ps helper re-initialises from the application and
 * joins the getParam results for the given keys. The tests check the key=value-with-backtick
 * format, that network values stay fixed until reset while the other device values survive a
 * reset, and that the IMEI needs READ_PHONE_STATE.
 */
package com.elsavia.tagent;

import static android.content.Context.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TagentPublicParamsTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Re-initialising before each read makes every call see the current shadow state. Each
     * getParam result already ends in a backtick, so plain concatenation gives the expected
     * strings.
     */
    String ps(String... keys) {
        TagentPublicParams.init(app);
        String s = "";
        for (String k : keys) s += TagentPublicParams.getParam(k);
        return s;
    }

    NetworkInfo net(int type, String name, String apn) {
        // Builds a connected NetworkInfo of the given type. The type name field is set by
        // reflection, and the extra info carries the APN name.
        NetworkInfo n = ShadowNetworkInfo.newInstance(null, type, 0, true, true);
        ReflectionHelpers.setField(n, "mTypeName", name);
        shadowOf(n).setExtraInfo(apn);
        return n;
    }

    @Test
    public void params() {
        TagentPublicParams.setAppId("1");
        TagentPublicParams.setAppName("n");
        TagentPublicParams.setAppChannel("c");
        TagentPublicParams.setUserId("u");
        TagentPublicParams.setSdkVersion("2");
        // The unknown key zz still yields its name with an empty value.
        assertEquals("app_id=1`app_name=n`app_ch=c`user_id=u`sdk_ver=2`fr=android`asdk=35`"
                + "prd_pkg=com.game.msgame`prd_ver=1.0`tsdk=34`zz=`",
                ps("app_id", "app_name", "app_ch", "user_id", "sdk_ver", "fr", "asdk", "prd_pkg", "prd_ver", "tsdk", "zz"));
    }

    @Test
    public void networkFollowsAfterReset() {
        TagentPublicParams.reset();
        // With no active network, ap has an empty value.
        assertEquals("ap=`", ps("ap"));
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(CONNECTIVITY_SERVICE));
        cm.setActiveNetworkInfo(net(ConnectivityManager.TYPE_MOBILE, "MOBILE", "cmnet"));
        // The reset here drops the cached empty reading, so the mobile network set above is read.
        TagentPublicParams.reset();
        // cpu, tmem and ip_ua are captured now so the last assertion can show that reset leaves
        // them unchanged, even after the user agent changes.
        String kept = ps("cpu", "tmem", "ip_ua");
        assertEquals("ap=mobile`apn=cmnet`", ps("ap", "apn"));
        cm.setActiveNetworkInfo(net(ConnectivityManager.TYPE_WIFI, "WIFI", "home"));
        ShadowWebSettings.setDefaultUserAgent("other");
        // Without a reset, the cached mobile network is still reported, although wifi is now
        // active.
        assertEquals("ap=mobile`apn=cmnet`", ps("ap", "apn"));
        TagentPublicParams.reset();
        assertEquals("ap=wifi`apn=home`" + kept, ps("ap", "apn", "cpu", "tmem", "ip_ua"));
    }

    @Test
    public void imeiNeedsPermission() {
        shadowOf((TelephonyManager) app.getSystemService(TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // Without the permission the IMEI is empty, even though the telephony shadow has one.
        assertEquals("imei=`", ps("imei"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("imei=356938035643809`", ps("imei"));
    }
}
