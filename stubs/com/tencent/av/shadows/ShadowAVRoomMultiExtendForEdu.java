// AV engine stand-in: the natives of the Edu room extension, reading what the AVRoomMulti holds; room commands are logged.
package com.tencent.av.shadows;

import android.util.Log;

import com.tencent.av.internal.AVRoomMultiExtendForEdu;
import com.tencent.av.internal.AVRoomMultiExtendForEdu.Delegate;
import com.tencent.av.internal.AVRoomMultiExtendForEdu.IntServerInfo;
import com.tencent.av.internal.AVRoomMultiExtendForEdu.RetCode;
import com.tencent.av.sdk.AVRoomMulti;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/**
 * Under Robolectric these replace the native room calls; the getters read the AVRoomMulti fields a
 * test filled in.
 */
@Implements(AVRoomMultiExtendForEdu.class)
public class ShadowAVRoomMultiExtendForEdu {
    public static final String TAG = "AVEngine";

    private static void log(String cmd, Object... args) {
        Log.i(TAG, cmd + Arrays.deepToString(args));
    }

    @Implementation
    protected String getQualityJsonStringNative(AVRoomMulti room) {
        return room.qualityJson;
    }

    @Implementation
    protected int getIntServerInfoCountNative(AVRoomMulti room) {
        return room.servers.length;
    }

    @Implementation
    protected IntServerInfo getIntServerInfoNative(AVRoomMulti room, int index) {
        IntServerInfo info = new IntServerInfo();
        info.ip = (int) room.servers[index].ip;
        info.port = room.servers[index].port;
        info.tcp = room.servers[index].tcp;
        return info;
    }

    @Implementation
    protected void setDelegateNative(AVRoomMulti room, Delegate delegate) {
        room.delegate = delegate;
    }

    @Implementation
    protected void sendEmbedChnNative(AVRoomMulti room, short cmd, byte[] body) {
        // No channel is used: the delegate stored by setDelegateNative gets RetCode.Success with
        // the same cmd and body at once, on the calling thread.
        room.delegate.onRoomEmbedC2SCallback(RetCode.Success, cmd, body);
    }

    /**
     * From here on, room commands only log their name and arguments; nothing is kept on the room.
     */
    @Implementation
    protected void setMicModeNative(AVRoomMulti room, long dstUin, byte newMicMode) {
        log("setMicMode", dstUin, newMicMode);
    }

    @Implementation
    protected void setHotKeySpeakTypeNative(AVRoomMulti room, long dstUin, byte nHotKeyType, int timeout) {
        log("setHotKeySpeakType", dstUin, nHotKeyType, timeout);
    }

    @Implementation
    protected void setBanSpeakNative(AVRoomMulti room, long dstUin, byte nBanSpeakType, int timeout) {
        log("setBanSpeak", dstUin, nBanSpeakType, timeout);
    }

    @Implementation
    protected void setBanOpenVideoNative(AVRoomMulti room, long dstUin, byte nBanSpeakType, int timeout) {
        log("setBanOpenVideo", dstUin, nBanSpeakType, timeout);
    }

    @Implementation
    protected void playMediaNotifyNative(AVRoomMulti room, long dstUin, String mediaData) {
        log("playMediaNotify", dstUin, mediaData);
    }

    @Implementation
    protected void synPPTUploadNative(AVRoomMulti room, long account, int timeout) {
        log("synPPTUpload", account, timeout);
    }

    @Implementation
    protected void synUploadErrorNative(AVRoomMulti room, long account, byte[] byteErrorData, int timeout) {
        log("synUploadError", account, byteErrorData, timeout);
    }

    @Implementation
    protected void synUploadCompleteNative(AVRoomMulti room, long account, byte[] byteCompleteData, int timeout) {
        log("synUploadComplete", account, byteCompleteData, timeout);
    }

    @Implementation
    protected void synStopPPTShareNative(AVRoomMulti room, long account, int timeout) {
        log("synStopPPTShare", account, timeout);
    }

    @Implementation
    protected void eduModeTabSwitchNative(AVRoomMulti room, long account, byte newMode, int timeout) {
        log("eduModeTabSwitch", account, newMode, timeout);
    }

    @Implementation
    protected void changeEduClassStateNative(AVRoomMulti room, long account, byte newState, int timeout) {
        log("changeEduClassState", account, newState, timeout);
    }

    @Implementation
    protected void sendPIPStateNative(AVRoomMulti room, long account, boolean isPIP, byte finishedTime) {
        log("sendPIPState", account, isPIP, finishedTime);
    }

    @Implementation
    protected void setTeacherQualityNative(AVRoomMulti room, long account, int srcType, byte channelType, short index) {
        log("setTeacherQuality", account, srcType, channelType, index);
    }

    @Implementation
    protected void disableUDTV3Native(AVRoomMulti room) {
        log("disableUDTV3");
    }
}
