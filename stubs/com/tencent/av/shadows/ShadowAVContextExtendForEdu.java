// AV engine stand-in: the natives of the Edu context extension, keeping and reading what the AVContext holds.
package com.tencent.av.shadows;

import com.tencent.av.internal.AVContextExtendForEdu;
import com.tencent.av.sdk.AVContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric these replace the native calls, reading and writing plain AVContext fields
 * instead of native engine state.
 */
@Implements(AVContextExtendForEdu.class)
public class ShadowAVContextExtendForEdu {
    @Implementation
    protected String getLogPathNative(AVContext context) {
        return context.logPath;
    }

    @Implementation
    protected void setAuthTypeNative(AVContext context, int authType) {
        context.authType = authType;
    }

    @Implementation
    protected void setBussTypeNative(AVContext context, int nBussType) {
        context.bussType = nBussType;
    }

    @Implementation
    protected void setExtraDataNative(AVContext context, byte[] byteExtraData) {
        context.extraData = byteExtraData;
    }

    @Implementation
    protected int getLastEnterServerErrorCodeNative(AVContext context) {
        return context.lastEnterServerErrorCode;
    }

    @Implementation
    protected String getLastEnterServerRetMessageNative(AVContext context) {
        return context.lastEnterServerRetMessage;
    }
}
