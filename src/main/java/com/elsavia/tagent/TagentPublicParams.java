/*
 * Keeps the SDK's shared static parameters (app id, name, channel, user, SDK version, device, OS
 * and network details) and renders any one of them as a "key=value`" fragment through getParam.
 * init must run first, since it stores the context that the device, package and network lookups
 * need, and the setters supply the app-side values. Costly values (ip+ua, CPU info, APN, network
 * type, total memory, package info) are fetched from DeviceInfoUtil or PackageManager on first use
 * and cached in static fields. reset empties the network and APN caches so the next request reads
 * them again.
 */
package com.elsavia.tagent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

/**
 * 公共参数
 */
@SuppressWarnings("unused")
public final class TagentPublicParams {

    /**
     * Set by init; getParam dereferences it for the imei, android_id, ip_ua, prd_pkg, prd_ver, apn
     * and ap keys, so init must be called before those keys are requested.
     */
    private static Context context;

    private static String appId;
    private static String appName;
    private static String appChannel;
    private static String userId;

    // 网络状态
    private static String networkType;
    // 接入网络的方式
    private static String apnName;
    // ip+ua
    private static String ipUserAgent;

    // 游戏的targetSdkVersion
    private static int targetSdkVersion = -1;

    /**
     * Filled on the first "cpu" request; an empty result is stored too, but because it is empty
     * the next request reads it again.
     */
    private static String cpuInfo;

    /**
     * Sentinel for "total memory not read yet"; getParam("tmem") calls DeviceInfoUtil only while
     * totalMemory still holds it.
     */
    private static final long TAGENT_PARAM_NONE_VALUE = -2;
    // 总内存
    private static long totalMemory = TAGENT_PARAM_NONE_VALUE;

    /**
     * Cached after the first successful lookup, so later version requests skip PackageManager; it
     * stays null after a failed lookup, and the next call tries again.
     */
    private static PackageInfo packageInfo;
    private static String sdkVersion;

    /**
     * If reading targetSdkVersion throws, the field keeps -1, so "tsdk" renders as "tsdk=-1`".
     */
    public static void init(Context context) {
        TagentPublicParams.context = context;
        try {
            targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        } catch (Exception ignore) {
        }

        // 预先获取ip+ua
        getIpUserAgent();
    }

    /**
     * Every result ends with a backtick; an unknown key or a null or empty value yields just
     * "key=`". Example: with appId "123", getParam("app_id") returns "app_id=123`", and
     * getParam("fr") always returns "fr=android`".
     */
    public static String getParam(String key) {
        String getKey = key + "=";
        String getValue = null;
        if (key.equals("app_id")) {
            getValue = appId;
        } else if (key.equals("app_name")) {
            getValue = appName;
        } else if (key.equals("app_ch")) {
            getValue = appChannel;
        } else if (key.equals("imei")) {
            getValue = DeviceInfoUtil.getImei(context);
        } else if (key.equals("android_id")) {
            getValue = DeviceInfoUtil.getAndroidId(context);
        } else if (key.equals("ip_ua")) {
            getValue = getIpUserAgent();
        } else if (key.equals("mac")) {
            getValue = DeviceInfoUtil.getMacAddress();
        } else if (key.equals("user_id")) {
            getValue = userId;
        } else if (key.equals("prd_pkg")) {
            getValue = context.getPackageName();
        } else if (key.equals("prd_ver")) {
            getValue = getVersionName();
        } else if (key.equals("sdk_ver")) {
            getValue = sdkVersion;
        } else if (key.equals("rom")) {
            // android版本
            if (Build.VERSION.RELEASE != null) {
                getValue = Build.VERSION.RELEASE;
            } else {
                getValue = "";
            }
        } else if (key.equals("asdk")) {
            // android sdk int
            getValue = String.valueOf(Build.VERSION.SDK_INT);
        } else if (key.equals("ml")) {
            // 设备型号
            getValue = Build.MODEL;
        } else if (key.equals("bd")) {
            // 设备厂商
            getValue = Build.BRAND;
        } else if (key.equals("fr")) {
            // 设备平台类型
            getValue = "android";
        } else if (key.equals("tsdk")) {
            // 游戏的TargetSdkVersion
            getValue = String.valueOf(targetSdkVersion);
        } else if (key.equals("cpu")) {
            // CPU 基本信息
            if (!TextUtils.isEmpty(cpuInfo)) {
                getValue = cpuInfo;
            } else {
                getValue = DeviceInfoUtil.getCpuInfo();
                cpuInfo = getValue;
            }
        } else if (key.equals("apn")) {
            // 接入网络的方式
            if (TextUtils.isEmpty(apnName)) {
                apnName = DeviceInfoUtil.getApnName(context);
            }
            getValue = apnName;
        } else if (key.equals("ap")) {
            // 网络类型(应用程序连接上网络的类型）
            if (TextUtils.isEmpty(networkType)) {
                networkType = DeviceInfoUtil.getNetworkType(context);
            }
            getValue = networkType;
        } else if (key.equals("tmem")) {
            // 总内存
            if (totalMemory == TAGENT_PARAM_NONE_VALUE) {
                // The value is stored whatever it is; a result equal to -2 would make the next
                // request query again.
                totalMemory = DeviceInfoUtil.getTotalMemory();
            }
            getValue = String.valueOf(totalMemory);
        }
        getKey += TextUtils.isEmpty(getValue) ? "" : getValue;
        getKey += "`";
        return getKey;
    }

    /**
     * Only the network type and APN caches are cleared here; the cached CPU info, memory, ip+ua
     * and package info stay until the process ends.
     */
    public static void reset() {
        networkType = "";
        apnName = "";
        DeviceInfoUtil.reset();
    }

    /**
     * 获取游戏的版本名称
     *
     * @return 版本号
     */
    private static String getVersionName() {
        String versionName;
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        } else {
            PackageManager pm = context.getPackageManager();
            String pkgName = context.getPackageName();
            try {
                packageInfo = pm.getPackageInfo(pkgName, 0);

                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                if (TagentDebugConfig.debug) {
                    Log.e("TagentPublicParamManage", "", e);
                }
                versionName = "";
            }
        }
        return versionName;
    }

    /**
     * 获取对应的ip+user-agent
     *
     * @return ip+ua
     */
    private static String getIpUserAgent() {
        // Built once; an empty ip or user agent leads to another attempt on the next call.
        if (TextUtils.isEmpty(ipUserAgent)) {
            String ip = DeviceInfoUtil.getIpAddress(context);
            String userAgent = DeviceInfoUtil.getUserAgent(context);
            if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(userAgent)) {
                return ip + "+" + userAgent;
            }
            ipUserAgent = ip + "+" + userAgent;
        }
        return ipUserAgent;
    }

    // =============== Setter方法 ==============

    public static void setAppId(String newAppId) {
        // Setters only store the value; getParam reads these fields at call time, so a later
        // change shows up in the next fragment built.
        appId = newAppId;
    }

    public static void setAppName(String newAppName) {
        appName = newAppName;
    }

    public static void setAppChannel(String newAppChannel) {
        appChannel = newAppChannel;
    }

    public static void setUserId(String newUserId) {
        userId = newUserId;
    }

    public static void setSdkVersion(String sdkVersion) {
        TagentPublicParams.sdkVersion = sdkVersion;
    }
}
