/*
 * A process-wide singleton that maps integer slots to SDK callbacks. Adding to an occupied slot
 * replaces the previous callback, and asking for an empty slot returns null.
 */
package com.lanrato.h5gamessdk.callback;

import android.util.SparseArray;

/**
 * Holds the SDK callbacks by number (5 is the pay callback).
 */
public class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();

    private final SparseArray<SDKCallback> callbacks = new SparseArray<SDKCallback>();

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void addCallback(int number, SDKCallback callback) {
        callbacks.put(number, callback);
    }

    public SDKCallback getCallback(int number) {
        return callbacks.get(number);
    }
}
