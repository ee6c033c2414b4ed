/*
 * Holds one AVContext reference, which is null until setContext is called.
 */
package com.tencent.av.internal;

import com.tencent.av.sdk.AVContext;

public class AVContextExtend {
    private AVContext mContext = null;

    public AVContext getContext() {
        return mContext;
    }

    public void setContext(AVContext context) {
        mContext = context;
    }
}
