// Stand-in for the AV SDK's log utility: writes to android.util.Log.
package com.tencent.av.utils;

import android.util.Log;

public class QLog {
    public static void e(String tag, int level, String msg) {
        Log.e(tag, msg);
    }
}
