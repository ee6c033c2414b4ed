// Stand-in for the H5 SDK base library's network callback interface.
package com.gamesdk.baselibs.network;

public interface DataCallback<T> {
    void callbackSuccess(T data);

    void callbackError(String error);
}
