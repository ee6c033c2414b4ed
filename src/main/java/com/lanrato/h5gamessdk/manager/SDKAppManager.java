package com.lanrato.h5gamessdk.manager;

import java.util.Locale;

public class SDKAppManager {

    private static final SDKAppManager INSTANCE = new SDKAppManager();

    public static SDKAppManager getInstance() {
        return INSTANCE;
    }

    /**
     * The resource name for a key: the key in lower case (SDK_ICON_EYE_ON -> sdk_icon_eye_on).
     */
    public String getResName(String key) {
        // Locale.ENGLISH gives the same result on every device. In a Turkish locale "I" would
        // lower to a dotless i.
        return key.toLowerCase(Locale.ENGLISH);
    }
}
