// AV engine stand-in: AudioDispatcher's natives, keeping and logging the microphone data and the server close that arrive.
package com.tencent.av.shadows;

import android.util.Log;

import com.tencent.av.wrapper.AudioDispatcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;

@Implements(AudioDispatcher.class)
public class ShadowAudioDispatcher {
    private static final String TAG = "AVEngine";
    public final ByteArrayOutputStream received = new ByteArrayOutputStream();
    public volatile int serverClosedCount = 0;

    @Implementation
    protected void onRecvData(byte[] byteData, int nLength) {
        Log.i(TAG, "onRecvData " + nLength);
        received.write(byteData, 0, nLength);
    }

    @Implementation
    protected void onRemoteServerClosed() {
        Log.i(TAG, "onRemoteServerClosed");
        serverClosedCount++;
    }
}
