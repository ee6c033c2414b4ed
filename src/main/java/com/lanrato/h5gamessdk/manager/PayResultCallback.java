/*
 * Processes the server reply to a pay-result query for one order and updates that order's entry in
 * the list shared through PayManager.getPayList(). The entry is located by comparing its cp order
 * id with orderId; code 1 reports success and drops it, code 0 counts another attempt and drops it
 * once the attempt limit is reached, and any other code reports failure and drops it. A network
 * error drops the entry and reports failure through the same PAY_CALLBACK callback.
 */
package com.lanrato.h5gamessdk.manager;

import android.os.Bundle;

import com.lanrato.h5gamessdk.callback.CallbackManager;
import com.gamesdk.baselibs.network.DataCallback;
import com.gamesdk.baselibs.utils.Logger;

import org.json.JSONObject;

/**
 * Handles one pay-result query for orderId and updates its entry in PayManager's pending
 * list.
 */
class PayResultCallback implements DataCallback<JSONObject> {
    final PayResultTask task;
    final String orderId;

    PayResultCallback(PayResultTask task, String orderId) {
        this.task = task;

        this.orderId = orderId;
    }

    @Override
    public void callbackSuccess(JSONObject jsonObject) {
        Logger.printLog("PayManager", " getPayResult type: ,callbackSuccess:" + jsonObject.toString());
        // Server message forwarded as the text of any failure callback below.
        String msg = jsonObject.optString("msg");
        // If no entry matches orderId, the order is no longer pending and nothing changes.
        int position = -1;
        // With an empty list the reply is ignored and no callback fires.
        if (PayManager.getPayList().size() != 0) {
            for (int i = 0; i < PayManager.getPayList().size(); i++) {
                if (PayManager.getPayList().get(i).getCpOrderId().equals(orderId)) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {
                return;
            }
            // code 1 means paid: success goes to the pay callback and the entry leaves the list.
            if (1 == jsonObject.optInt("code")) {
                // Success is reported with code 10000 and an empty Bundle before the two
                // ad-reporting calls.
                CallbackManager.getInstance().getCallback(PayManager.PAY_CALLBACK).onSuccess(10000, new Bundle());
                GDTReportManager.getInstance().reportGDTPayNumData();
                GDTReportManager.getInstance().reportGDTPayData();
                PayManager.getPayList().get(position).setIsSuccess(true);
                PayManager.getPayList().remove(position);
            } else if (jsonObject.optInt("code") == 0) {
                // Example with a maximum of 3: a reply at count 1 records the time in seconds,
                // fires one -10006 failure and makes the count 2; at count 2 it becomes 3; at
                // count 3 the entry is removed with no further callback.
                int lastCount = PayManager.getPayList().get(position).getRequestCount();
                if (lastCount == 1) {
                    PayManager.getPayList().get(position).setRequestTime((int)(System.currentTimeMillis() / 1000L));
                    CallbackManager.getInstance().getCallback(PayManager.PAY_CALLBACK).onFailure(-10006, msg);
                }
                PayManager.getPayList().get(position).setRequestCount(lastCount + 1);
                PayManager.getPayList().get(position).setIsSuccess(false);
                if (lastCount >= PayManager.getMaxRequestCount()) {
                    PayManager.getPayList().remove(position);
                }
            } else {
                // Any code other than 0 or 1 ends the order as failed.
                CallbackManager.getInstance().getCallback(PayManager.PAY_CALLBACK).onFailure(-10006, msg);
                PayManager.getPayList().get(position).setIsSuccess(true);
                PayManager.getPayList().remove(position);
            }
        }

    }

    @Override
    public void callbackError(String s) {
        Logger.printErrorLog("PayManager", " getPayResult type: ,callbackError: " + s);
        // Only the first entry with this order id is removed; the failure callback below fires
        // even when no entry matches.
        for (int i = 0; i < PayManager.getPayList().size(); i++) {
            if (PayManager.getPayList().get(i).getCpOrderId().equals(orderId)) {
                PayManager.getPayList().get(i).setIsSuccess(true);
                PayManager.getPayList().remove(i);
                break;
            }
        }
        CallbackManager.getInstance().getCallback(PayManager.PAY_CALLBACK).onFailure(-10006, s);
    }
}
