package com.lanrato.h5gamessdk.callback;

import android.os.Bundle;

/**
 * Result of an SDK request, registered by number with CallbackManager.
 */
public interface SDKCallback {
    void onSuccess(int code, Bundle data);

    void onFailure(int code, String msg);
}
