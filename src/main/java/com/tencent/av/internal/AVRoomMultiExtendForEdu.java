/*
 * Adds classroom controls and queries for a multi-user AV room to AVRoomMultiExtend. Every public
 * method fetches the AVRoomMulti from getRoom() and, if it is not null, hands it with the
 * arguments to a matching native method. With no room, commands are dropped silently and queries
 * return defaults: an empty string, 0, or a zeroed IntServerInfo. Incoming embedded-channel
 * traffic reaches Java through the Delegate given to setDelegate, so that call needs the room to
 * exist first.
 */
package com.tencent.av.internal;

import com.tencent.av.sdk.AVRoomMulti;

public class AVRoomMultiExtendForEdu extends AVRoomMultiExtend {

    /**
     * Server address record filled by the native layer; ip is a plain int here, and the fields
     * start at 0, 0 and false.
     */
    public static class IntServerInfo {
        public int ip = 0;
        public int port = 0;
        public boolean tcp = false;
    }

    public static class RetCode {
        public static final int Success = 0;
        public static final int Failed = 1;
        public static final int Timeout = 2;
    }

    /**
     * Sub-command identifiers as plain ints; 12 is not assigned, so TeacherQuality jumps from 11
     * to 13.
     */
    public static class SubCmd {
        public static final int HotKeySpeak = 1;
        public static final int PlayMediaNotifyAll = 2;
        public static final int BanOpenVideo = 3;
        public static final int BanSpeak = 4;
        public static final int StopMediaNotifyAll = 5;
        public static final int ModeChange = 6; // 变换Mode（MimiClass / ClassRoom / StudantCount）
        public static final int EduClassState = 7; //变换Mode
        public static final int GwinTabSwitch = 8; //广场/教室切换
        public static final int PPTState = 9; //当前PPT视频的播放状态
        public static final int ApplyBussiness = 10; //发送PC端业务相关
        public static final int PIPState = 11; //小窗口模式，主要用于安卓
        public static final int TeacherQuality = 13; //老师外放到大屏的参数 srcType    1 教师主画面 2 教师副画面 3 学生大屏
        // channelType 1 高清 2 标清 3 流畅
        // index 1-4 是rootLayer， 5-8 是subLayer
    }

    /**
     * Callback interface handed to the native layer by setDelegate; onRoomEmbedC2SCallback carries
     * an int result, a command and a body, while onRoomEmbedS2CNotify carries a command with
     * separate header and body byte arrays.
     */
    public interface Delegate {
        void onRoomEmbedC2SCallback(int result, int cmd, byte[] body);
        void onRoomEmbedS2CNotify(int cmd, byte[] header, byte[] body);
    }

    /**
     * Returns whatever string the native layer produces for the room, or an empty string when no
     * room exists.
     */
    public String getQualityJsonString() {
        String strVal = "";
        if (getRoom() != null) {
            strVal = getQualityJsonStringNative(getRoom());
        }
        return strVal;
    }

    /**
     * Reports 0 when no room exists, so a caller looping up to this count reads no entries.
     */
    public int getIntServerInfoCount(){
        int count = 0;
        if (getRoom() != null) {
            count = getIntServerInfoCountNative(getRoom());
        }
        return count;
    }

    /**
     * A default IntServerInfo with ip 0, port 0 and tcp false is allocated first and returned
     * unchanged when there is no room; otherwise the object returned by the native call replaces
     * it, even if that is null.
     */
    public IntServerInfo getIntServerInfo(int index){
        IntServerInfo struct = new IntServerInfo();
        if (getRoom() != null) {
            struct = getIntServerInfoNative(getRoom(), index);
        }
        return struct;
    }

    /**
     * If this is called before a room exists, the delegate is discarded, so it must be set again
     * once getRoom() returns a room.
     */
    public void setDelegate(Delegate delegate) {
        if (getRoom() != null) {
            setDelegateNative(getRoom(), delegate);
        }
    }

    /**
     * The command id is a short here, narrower than the int cmd reported back through Delegate.
     */
    public void sendEmbedChn(short cmd, byte[] body) {
        if (getRoom() != null) {
            sendEmbedChnNative(getRoom(), cmd, body);
        }
    }

    public void setMicMode(long dstUin, byte newMicMode) {
        if (getRoom() != null) {
            setMicModeNative(getRoom(), dstUin, newMicMode);
        }
    }

    public void setHotKeySpeakType(long dstUin, byte nHotKeyType, int timeout) {
        if (getRoom() != null) {
            setHotKeySpeakTypeNative(getRoom(), dstUin, nHotKeyType, timeout);
        }
    }

    public void setBanSpeak(long dstUin, byte nBanSpeakType, int timeout) {
        if (getRoom() != null) {
            setBanSpeakNative(getRoom(), dstUin, nBanSpeakType, timeout);
        }
    }

    public void setBanOpenVideo(long dstUin, byte nBanSpeakType, int timeout) {
        if (getRoom() != null) {
            setBanOpenVideoNative(getRoom(), dstUin, nBanSpeakType, timeout);
        }
    }

    public void playMediaNotify(long dstUin, String mediaData) {
        if (getRoom() != null) {
            playMediaNotifyNative(getRoom(), dstUin, mediaData);
        }
    }

    public void eduModeTabSwitch(long account, byte mode, int timeout) {
        if (getRoom() != null) {
            eduModeTabSwitchNative(getRoom(), account, mode, timeout);
        }
    }

    public void changeEduClassState(long account, byte state, int timeout) {
        if (getRoom() != null) {
            changeEduClassStateNative(getRoom(), account, state, timeout);
        }
    }

    /**
     * finishedTime is a byte, so only values from -128 to 127 can be forwarded.
     */
    public void sendPIPState(long account, boolean bState, byte finishedTime) {
        if (getRoom() != null) {
            sendPIPStateNative(getRoom(), account, bState, finishedTime);
        }
    }


    /**
     * srcType, channelType and index follow the value ranges listed beside SubCmd.TeacherQuality;
     * nothing here checks them before the native call.
     */
    public void setTeacherQuality(long account, int srcType, byte channelType, short index) {
        if (getRoom() != null) {
            setTeacherQualityNative(getRoom(), account, srcType, channelType, index);
        }
    }

    /**
     * Both upload-report methods forward the raw byte payload as is; the native declarations name
     * it complete data and error data respectively.
     */
    public void synUploadComplete(long account, byte[] byteMediaData, int timeout) {
        if (getRoom() != null) {
            synUploadCompleteNative(getRoom(), account, byteMediaData, timeout);
        }
    }

    public void synUploadError(long account, byte[] byteMediaData, int timeout) {
        if (getRoom() != null) {
            synUploadErrorNative(getRoom(), account, byteMediaData, timeout);
        }
    }

    public void synStopPPTShare(long account, int timeout) {
        if (getRoom() != null) {
            synStopPPTShareNative(getRoom(), account, timeout);
        }
    }

    public void synPPTUpload(long account, int timeout) {
        if (getRoom() != null) {
            synPPTUploadNative(getRoom(), account, timeout);
        }
    }

    public void disableUDTV3() {
        if (getRoom() != null) {
            disableUDTV3Native(getRoom());
        }
    }

    native String getQualityJsonStringNative(AVRoomMulti room);
    native int getIntServerInfoCountNative(AVRoomMulti room);
    native IntServerInfo getIntServerInfoNative(AVRoomMulti room, int index);
    native void setDelegateNative(AVRoomMulti room, Delegate delegate);
    native void sendEmbedChnNative(AVRoomMulti room, short cmd, byte[] body);
    native void setMicModeNative(AVRoomMulti room, long dstUin, byte newMicMode);
    native void setHotKeySpeakTypeNative(AVRoomMulti room, long dstUin, byte nHotKeyType, int timeout);
    native void setBanSpeakNative(AVRoomMulti room, long dstUin, byte nBanSpeakType, int timeout);
    native void setBanOpenVideoNative(AVRoomMulti room, long dstUin, byte nBanSpeakType, int timeout);
    native void playMediaNotifyNative(AVRoomMulti room, long dstUin, String mediaData);
    native void synPPTUploadNative(AVRoomMulti room, long account, int timeout);
    native void synUploadErrorNative(AVRoomMulti room, long account,  byte[] byteErrorData, int timeout);
    native void synUploadCompleteNative(AVRoomMulti room, long account, byte[] byteCompleteData, int timeout);
    native void synStopPPTShareNative(AVRoomMulti room, long account,  int timeout);
    native void eduModeTabSwitchNative(AVRoomMulti room, long account, byte newMode, int timeout);
    native void changeEduClassStateNative(AVRoomMulti room, long account, byte newState, int timeout);
    native void sendPIPStateNative(AVRoomMulti room, long account, boolean isPIP, byte finishedTime);
    native void setTeacherQualityNative(AVRoomMulti room, long account, int srcType, byte channelType, short index);
    native void disableUDTV3Native(AVRoomMulti room);

    /**
     * These two natives have no public wrapper in this class; being package-private, they can be
     * reached only from code in com.tencent.av.internal, which must supply the room itself.
     */
    native void setEndpointsUpdateIntervalNative(AVRoomMulti room, int interval, int timeout);
    native void setSpeakingCheckIntervalNative(AVRoomMulti room, int interval, int timeout);

}
