/*
 * Holds one AVRoomMulti reference, which is null until setRoom is called.
 */
package com.tencent.av.internal;

import com.tencent.av.sdk.AVRoomMulti;

public class AVRoomMultiExtend {
    private AVRoomMulti mRoom = null;

    public AVRoomMulti getRoom() {
        return mRoom;
    }

    public void setRoom(AVRoomMulti room) {
        mRoom = room;
    }
}
