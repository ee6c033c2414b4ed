// AV engine stand-in: the natives of the iLive room extension, reading the internal servers the AVRoomMulti holds.
package com.tencent.av.shadows;

import com.tencent.av.internal.AVRoomMultiExtendForiLive;
import com.tencent.av.internal.AVRoomMultiExtendForiLive.IntServerInfo;
import com.tencent.av.sdk.AVRoomMulti;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric, server info comes from the AVRoomMulti a test built, not from the native
 * engine.
 */
@Implements(AVRoomMultiExtendForiLive.class)
public class ShadowAVRoomMultiExtendForiLive {
    @Implementation
    protected IntServerInfo getIntServerInfoNative(AVRoomMulti room, int index) {
        IntServerInfo info = new IntServerInfo();
        info.ip = room.servers[index].ip;
        info.port = room.servers[index].port;
        info.tcp = room.servers[index].tcp;
        return info;
    }

    @Implementation
    protected int getIntServerInfoCountNative(AVRoomMulti room) {
        return room.servers.length;
    }
}
