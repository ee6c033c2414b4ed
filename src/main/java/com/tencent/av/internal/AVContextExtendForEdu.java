/*
 * Adds education-specific settings and queries to AVContextExtend, each passing the AVContext from
 * getContext() to a matching native method. While getContext() returns null every call is skipped:
 * setters do nothing, text getters return an empty string and getLastEnterServerErrorCode returns
 * 0.
 */
package com.tencent.av.internal;

import com.tencent.av.sdk.AVContext;

public class AVContextExtendForEdu extends AVContextExtend {
    public String getLogPath() {
        String logPath = "";
        if (getContext() != null) {
            logPath = getLogPathNative(getContext());
        }
        return logPath;
    }
    public void setAuthType(int authType) {
        if (getContext() != null) {
            setAuthTypeNative(getContext(), authType);
        }
    }
    public void setBussType(int nBussType) {
        if (getContext() != null) {
            setBussTypeNative(getContext(), nBussType);
        }
    }
    public void setExtraData(byte[] byteExtraData) {
        if (getContext() != null) {
            setExtraDataNative(getContext(), byteExtraData);
        }
    }
    /**
     * Returns 0 both when no context exists and when the native layer itself reports 0, so a
     * caller cannot tell the two cases apart.
     */
    public int getLastEnterServerErrorCode() {
        int nCode = 0;
        if (getContext() != null) {
            nCode = getLastEnterServerErrorCodeNative(getContext());
        }
        return nCode;
    }
    public String getLastEnterServerRetMessage() {
        String strMsg = "";
        if (getContext() != null) {
            strMsg = getLastEnterServerRetMessageNative(getContext());
        }
        return strMsg;
    }

    /**
     * Package-private natives that take the context as an argument; in this class only the
     * null-checked public wrappers above call them.
     */
    native String getLogPathNative(AVContext context);
    native void setAuthTypeNative(AVContext context, int authType);
    native void setBussTypeNative(AVContext context, int nBussType);
    native void setExtraDataNative(AVContext context, byte[] byteExtraData);
    native int getLastEnterServerErrorCodeNative(AVContext context);
    native String getLastEnterServerRetMessageNative(AVContext context);
}
