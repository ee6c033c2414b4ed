// Replacement for the H5 SDK base library's Logger: writes to android.util.Log.
package com.gamesdk.baselibs.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "SDKLogger";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void printLog(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void printErrorLog(String tag, String msg) {
        Log.e(tag, msg);
    }
}
