/*
 * Tests the edu and iLive extension wrappers over AVContext and AVRoomMulti. Until a context or
 * room is set, getters return "" or 0 and setters and commands do nothing. Once it is set, values
 * pass straight through to the wrapped object. Edu room commands are checked through the
 * "AVEngine" log tag, where each call appears as its name followed by its arguments in brackets.
 */
package com.tencent.av.internal;

import static org.junit.Assert.*;

import com.tencent.av.internal.AVRoomMultiExtendForEdu.IntServerInfo;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVRoomMulti.Server;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AVExtendTest {
    /**
     * IP address passed as an int; each Server below uses it with its own port.
     */
    static final int LO = 0x7F000001;

    @Test
    public void contextExtend() {
        AVContextExtendForEdu e = new AVContextExtendForEdu();
        // No context yet, so this call has no effect and does not throw.
        e.setAuthType(1);
        assertEquals("", e.getLogPath());
        assertEquals(0, e.getLastEnterServerErrorCode());
        assertEquals("", e.getLastEnterServerRetMessage());
        // The constructor arguments become the log path, the last enter-server error code and its
        // message, as the asserts below read them.
        AVContext c = new AVContext("/av.log", 1003, "denied");
        e.setContext(c);
        byte[] x = {7};
        e.setAuthType(1);
        e.setBussType(2);
        e.setExtraData(x);
        assertEquals(1, c.authType);
        assertEquals(2, c.bussType);
        // Same reference: the wrapper hands the array over without copying it.
        assertSame(x, c.extraData);
        assertEquals("/av.log", e.getLogPath());
        assertEquals(1003, e.getLastEnterServerErrorCode());
        assertEquals("denied", e.getLastEnterServerRetMessage());
    }

    @Test
    public void eduRoomInfo() {
        AVRoomMultiExtendForEdu e = new AVRoomMultiExtendForEdu();
        assertEquals("", e.getQualityJsonString());
        assertEquals(0, e.getIntServerInfoCount());
        // With no room set, even an index past the count gives an empty info with port 0 instead
        // of throwing.
        assertEquals(0, e.getIntServerInfo(0).port);
        // Each Server is (ip, port, tcp); the wrapper must keep their order, so index i has port
        // 8000 + i.
        e.setRoom(new AVRoomMulti("{\"loss\":2}", new Server(LO, 8000, false), new Server(LO, 8001, true)));
        assertEquals("{\"loss\":2}", e.getQualityJsonString());
        assertEquals(2, e.getIntServerInfoCount());
        for (int i = 0; i < 2; i++) {
            IntServerInfo s = e.getIntServerInfo(i);
            assertEquals(LO, s.ip);
            assertEquals(8000 + i, s.port);
            assertEquals(i == 1, s.tcp);
        }
    }

    @Test
    public void eduRoomCommands() {
        AVRoomMultiExtendForEdu e = new AVRoomMultiExtendForEdu();
        List<Object> got = new ArrayList<>();
        AVRoomMultiExtendForEdu.Delegate d = new AVRoomMultiExtendForEdu.Delegate() {
            public void onRoomEmbedC2SCallback(int r, int cmd, byte[] body) {
                got.addAll(Arrays.asList(r, cmd, body));
            }
            public void onRoomEmbedS2CNotify(int cmd, byte[] h, byte[] b) {}
        };
        byte[] b = {1, 2};
        e.setDelegate(d);
        // Before setRoom, neither this send nor the setMicMode below reaches the delegate or the
        // log: got holds one call and the log starts with the later setMicMode.
        e.sendEmbedChn((short) 9, b);
        e.setMicMode(1, (byte) 2);
        e.setRoom(new AVRoomMulti("{}"));
        e.setDelegate(d);
        e.sendEmbedChn((short) 9, b);
        // The callback gets Success, the command widened to int, and the very body array that was
        // sent.
        assertEquals(Arrays.asList(AVRoomMultiExtendForEdu.RetCode.Success, 9, b), got);
        e.setMicMode(1, (byte) 2);
        e.setHotKeySpeakType(1, (byte) 2, 3);
        e.setBanSpeak(1, (byte) 2, 3);
        e.setBanOpenVideo(1, (byte) 2, 3);
        e.playMediaNotify(1, "m");
        e.eduModeTabSwitch(1, (byte) 2, 3);
        e.changeEduClassState(1, (byte) 2, 3);
        e.sendPIPState(1, true, (byte) 2);
        e.setTeacherQuality(1, 2, (byte) 3, (short) 4);
        e.synUploadComplete(1, b, 3);
        e.synUploadError(1, b, 3);
        e.synStopPPTShare(1, 3);
        e.synPPTUpload(1, 3);
        e.disableUDTV3();
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("AVEngine")) log.add(i.msg);
        // Arrays are logged in Arrays.toString form and the boolean as true, so synUploadComplete
        // shows [1, 2].
        assertEquals(Arrays.asList("setMicMode[1, 2]", "setHotKeySpeakType[1, 2, 3]", "setBanSpeak[1, 2, 3]",
                "setBanOpenVideo[1, 2, 3]", "playMediaNotify[1, m]", "eduModeTabSwitch[1, 2, 3]",
                "changeEduClassState[1, 2, 3]", "sendPIPState[1, true, 2]", "setTeacherQuality[1, 2, 3, 4]",
                "synUploadComplete[1, [1, 2], 3]", "synUploadError[1, [1, 2], 3]", "synStopPPTShare[1, 3]",
                "synPPTUpload[1, 3]", "disableUDTV3[]"), log);
    }

    @Test
    public void iLiveRoomServers() {
        AVRoomMultiExtendForiLive e = new AVRoomMultiExtendForiLive();
        // The iLive wrapper maps a room's servers the same way, here with a single TCP server.
        e.setRoom(new AVRoomMulti("", new Server(LO, 8000, true)));
        assertEquals(1, e.getIntServerInfoCount());
        AVRoomMultiExtendForiLive.IntServerInfo s = e.getIntServerInfo(0);
        assertEquals(LO, s.ip);
        assertEquals(8000, s.port);
        assertTrue(s.tcp);
    }
}
