package com.lanrato.h5gamessdk.manager;

import com.lanrato.h5gamessdk.model.SQPayInfo;
import com.lanrato.h5gamessdk.network.PayServer;

import java.util.ArrayList;

/**
 * One polling round: queries the pay result of each pending order.
 */
class PayResultTask implements Runnable {
    /**
     * Only starts the queries. The answers come later through PayResultCallback, which is given
     * this task and the order id.
     */
    @Override
    public void run() {
        // a copy, as answers take orders off the list
        for (SQPayInfo info : new ArrayList<SQPayInfo>(PayManager.getPayList())) {
            String orderId = info.getCpOrderId();
            PayServer.getPayResult(orderId, new PayResultCallback(this, orderId));
        }
    }
}
