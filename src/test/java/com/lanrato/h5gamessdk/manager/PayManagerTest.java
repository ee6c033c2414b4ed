/*
 * Tests PayManager's polling of pending orders against PayServer, whose answer for each order id
 * the tests set. add queues an order with a callback that appends "s<code> " or "f<code> " to log.
 * poll advances the main looper by three seconds, and each call moves every pending order one
 * query further. A paid answer gives 10000. Another code, a server error, or reaching
 * getMaxRequestCount gives -10006 and takes the order off the list.
 */
package com.lanrato.h5gamessdk.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import com.lanrato.h5gamessdk.callback.SDKCallback;
import com.lanrato.h5gamessdk.network.PayServer;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    final StringBuilder log = new StringBuilder();

    void add(String order) {
        PayManager.addPayOrder(order, new SDKCallback() {
            public void onSuccess(int c, Bundle b) { log.append("s" + c + " "); }
            public void onFailure(int c, String m) { log.append("f" + c + " "); }
        });
    }

    void poll() {
        // Three seconds of looper time; each call grows a pending order's request count by one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    int count() {
        // Request count of the first pending order, so it is meaningful only while the list is not
        // empty.
        return PayManager.getPayList().get(0).getRequestCount();
    }

    @Test
    public void unpaidIsQueriedUntilTheLimit() {
        add("u");
        // Starts at 1 because the count is already 1 right after add, as the last test shows, so
        // after i polls it is i + 1.
        for (int i = 1; i < PayManager.getMaxRequestCount(); i++) {
            poll();
            assertEquals(i + 1, count());
        }
        poll();
        assertTrue(PayManager.getPayList().isEmpty());
        // The failure callback shows up only on the poll after the order left the list.
        poll();
        assertEquals("f-10006 ", log.toString());
    }

    @Test
    public void paid() {
        add("p");
        PayServer.setAnswer("p", 1, "ok");
        poll();
        assertEquals("s10000 ", log.toString());
        // A paid order writes two log entries under GDTReportManager.
        assertEquals(2, ShadowLog.getLogsForTag("GDTReportManager").size());
        assertTrue(PayManager.getPayList().isEmpty());
    }

    @Test
    public void otherCodeAndErrorFail() {
        add("c");
        add("e");
        PayServer.setAnswer("c", 2, "bad");
        PayServer.setError("e", "timeout");
        poll();
        assertEquals("f-10006 f-10006 ", log.toString());
        assertTrue(PayManager.getPayList().isEmpty());
    }

    @Test
    public void eachAnswerUpdatesItsOrder() {
        add("a");
        add("b");
        PayServer.setAnswer("b", 1, "ok");
        poll();
        assertEquals("f-10006 s10000 ", log.toString());
        // The paid order b leaves the list while a stays, with its count advanced to 2.
        assertEquals("a", PayManager.getPayList().get(0).getCpOrderId());
        assertEquals(2, count());
        PayServer.setError("a", "x");
        poll();
        assertTrue(PayManager.getPayList().isEmpty());
    }

    @Test
    public void answerForAnOrderNoLongerPendingChangesNothing() throws Exception {
        add("a");
        // An answer for an id that is not pending reaches no callback and leaves a's count at 1.
        new PayResultCallback(null, "gone").callbackSuccess(new JSONObject().put("code", 1));
        assertEquals("", log.toString());
        assertEquals(1, count());
    }
}
