package com.lanrato.h5gamessdk.manager;

import android.os.Handler;
import android.os.Looper;

import com.lanrato.h5gamessdk.callback.CallbackManager;
import com.lanrato.h5gamessdk.callback.SDKCallback;
import com.lanrato.h5gamessdk.model.SQPayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the orders whose pay result is pending and polls the pay server for them.
 */
public class PayManager {
    public static final int PAY_CALLBACK = 5;
    private static final int MAX_REQUEST_COUNT = 5;
    private static final long REQUEST_INTERVAL_MS = 3000;

    /**
     * Read and changed from the main looper, where the polling runs. The list has no locking of
     * its own.
     */
    private static final List<SQPayInfo> payList = new ArrayList<SQPayInfo>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable poll = new Runnable() {
        @Override
        public void run() {
            new PayResultTask().run();
            if (!payList.isEmpty()) {
                // Reposts itself every 3 s while orders remain. Once the list is empty, polling
                // stops until the next addPayOrder.
                handler.postDelayed(this, REQUEST_INTERVAL_MS);
            }
        }
    };

    /**
     * Returns the live list, not a copy. Code that removes from it while iterating must iterate a
     * copy.
     */
    public static List<SQPayInfo> getPayList() {
        return payList;
    }

    public static int getMaxRequestCount() {
        return MAX_REQUEST_COUNT;
    }

    /**
     * Puts the order on the pending list; its result goes to callback, and polling runs while
     * orders are pending.
     */
    public static void addPayOrder(String cpOrderId, SDKCallback callback) {
        // All orders share the PAY_CALLBACK slot, so the latest order's callback replaces the
        // earlier one for every pending order.
        CallbackManager.getInstance().addCallback(PAY_CALLBACK, callback);
        payList.add(new SQPayInfo(cpOrderId));
        // Removing first keeps a single poll chain. Each new order restarts the 3 s wait.
        handler.removeCallbacks(poll);
        handler.postDelayed(poll, REQUEST_INTERVAL_MS);
    }
}
