// Stand-in for the AV SDK's multi-user room: carries what its engine holds after entering (internal servers, quality report, delegate).
package com.tencent.av.sdk;

import com.tencent.av.internal.AVRoomMultiExtendForEdu;

public class AVRoomMulti {
    public static class Server {
        public final long ip;
        public final int port;
        public final boolean tcp;

        public Server(long ip, int port, boolean tcp) {
            this.ip = ip;
            this.port = port;
            this.tcp = tcp;
        }
    }

    public final String qualityJson;
    public final Server[] servers;
    public AVRoomMultiExtendForEdu.Delegate delegate;

    public AVRoomMulti(String qualityJson, Server... servers) {
        this.qualityJson = qualityJson;
        this.servers = servers;
    }
}
