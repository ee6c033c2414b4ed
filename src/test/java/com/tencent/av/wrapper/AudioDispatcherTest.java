/*
 * Tests AudioDispatcher's local mic link, where a socket server pushes mic data to a client.
 * ShadowAudioDispatcher records the bytes the client receives and how many times the server
 * closed. Before each test both ends are started, and the test waits until the logs show two
 * accepts on the server and one successful client connect, then clears the log. After each test
 * both ends are stopped. await polls a condition every 10 ms and fails after 5 seconds.
 */
package com.tencent.av.wrapper;

import static org.junit.Assert.*;

import com.tencent.av.shadows.ShadowAudioDispatcher;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AudioDispatcherTest {
    /**
     * The dispatcher is a shared instance, so connect must reset the shadow's counters before
     * every test.
     */
    AudioDispatcher d = AudioDispatcher.getInstance();
    ShadowAudioDispatcher s = Shadow.extract(d);

    static int logged(String tag, String text) {
        int n = 0;
        // Counts log entries under "avdev " plus the tag whose message contains the text.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("avdev " + tag)) n += i.msg.contains(text) ? 1 : 0;
        return n;
    }

    static void await(BooleanSupplier c) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !c.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    @Before
    public void connect() throws Exception {
        s.received.reset();
        s.serverClosedCount = 0;
        d.startServer();
        d.startClient();
        // the server's second accept follows the client's joining its list
        await(() -> logged("MicServer", " Socket Accept") == 2 && logged("HttpLocalMicClient", "ConnectMaster success") == 1);
        // Clearing here means later counts see only what the test itself caused.
        ShadowLog.clear();
    }

    @After
    public void close() {
        d.stopClient();
        d.stopServer();
    }

    @Test
    public void micDataReachesClientInOrder() throws Exception {
        d.OnPostMic(new byte[] {1, 2, 3});
        d.OnPostMic(new byte[] {4, 5});
        // The two posts arrive as five bytes, in the order they were sent.
        await(() -> s.received.size() == 5);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, s.received.toByteArray());
    }

    @Test
    public void serverCloseReachesClient() throws Exception {
        d.stopServer();
        await(() -> s.serverClosedCount == 1);
        // The client notices the server closing once and logs the end of its leave.
        assertEquals(1, logged("HttpLocalMicClient", "LeaveMaster end"));
    }

    @Test
    public void clientLeaveLeavesServerSending() throws Exception {
        d.stopClient();
        // Once the client has gone, a post returns 0 and the server logs one send error; the loop
        // retries until both are true.
        await(() -> d.OnPostMic(new byte[] {1}) == 0 && logged("MicServer", "SendDataToClient error") == 1);
        assertEquals(0, d.OnPostMic(new byte[] {2}));
        // A further post returns 0 without logging another error; nothing reached the client and
        // no server close was reported.
        assertEquals(1, logged("MicServer", "SendDataToClient error"));
        assertEquals(0, s.received.size());
        assertEquals(0, s.serverClosedCount);
    }
}
