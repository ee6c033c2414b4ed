/*
 * Gives the iLive flavour of AVRoomMultiExtend access to the room's server list: the count and the
 * entry at an index come from natives given the AVRoomMulti from getRoom(), with 0 or a zeroed
 * IntServerInfo when there is no room.
 */
package com.tencent.av.internal;

import com.tencent.av.sdk.AVRoomMulti;

public class AVRoomMultiExtendForiLive extends AVRoomMultiExtend {
    public static class IntServerInfo {
        /**
         * A long here, unlike the int ip in the Edu variant's record.
         */
        public long ip = 0;
        public int port = 0;
        public boolean tcp = false;
    }

    public IntServerInfo getIntServerInfo(int index){
        IntServerInfo struct = new IntServerInfo();
        if (getRoom() != null) {
            struct = getIntServerInfoNative(getRoom(), index);
        }
        return struct;
    }

    native IntServerInfo getIntServerInfoNative(AVRoomMulti room, int index);

    public int getIntServerInfoCount(){
        int count = 0;
        if (getRoom() != null) {
            count = getIntServerInfoCountNative(getRoom());
        }
        return count;
    }

    native int getIntServerInfoCountNative(AVRoomMulti room);
}
