package com.lanrato.h5gamessdk.manager;

import android.os.Bundle;

import com.lanrato.h5gamessdk.callback.CallbackManager;
import com.lanrato.h5gamessdk.model.SQPayInfo;
import com.gamesdk.baselibs.network.DataCallback;
import com.gamesdk.baselibs.utils.Logger;

import org.json.JSONObject;

/**
 * Handles one pay-result query for finalOrderId and updates its entry in PayManager's pending
 * list.
 */
class PayResultCallback implements DataCallback<JSONObject> {
    final PayResultTask outer;
    final String finalOrderId;

    PayResultCallback(PayResultTask outer, String orderId) {
        this.outer = outer;

        this.finalOrderId = orderId;
    }

    @Override
    public void callbackSuccess(JSONObject jsonObject) {
        Logger.printLog("PayManager", " getPayResult type: ,callbackSuccess:" + jsonObject.toString());
        String msg = jsonObject.optString("msg");
        // If no entry matches finalOrderId, the order is no longer pending and nothing changes.
        int position = -1;
        if (PayManager.getableList().size() != 0) {
            for (int i = 0; i < PayManager.getableList().size(); i++) {
                if (((SQPayInfo) PayManager.getableList().get(i)).getCpOrderId().equals(finalOrderId)) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {
                return;
            }
            // code 1 means paid: success goes to callback 5 and the entry leaves the list.
            if (1 == jsonObject.optInt("code")) {
                CallbackManager.getInstance().getCallback(5).onSuccess(10000, new Bundle());
                GDTReportManager.getInstance().reportGDTPayNumData();
                GDTReportManager.getInstance().reportGDTPayData();
                ((SQPayInfo)PayManager.getableList().get(position)).setIsSuccess(true);
                PayManager.getableList().remove(position);
            } else if (jsonObject.optInt("code") == 0) {
                int lastCount = ((SQPayInfo)PayManager.getableList().get(position)).getRequestCount();
                // The failure callback and the time stamp happen only after the first query, not
                // on later retries.
                if (lastCount == 1) {
                    ((SQPayInfo)PayManager.getableList().get(position)).setRequestTime((int)(System.currentTimeMillis() / 1000L));
                    CallbackManager.getInstance().getCallback(5).onFailure(-10006, msg);
                }
                ((SQPayInfo)PayManager.getableList().get(position)).setRequestConunt(lastCount + 1);
                ((SQPayInfo)PayManager.getableList().get(position)).setIsSuccess(false);
                // lastCount is the value before the increment; the entry is dropped once it
                // reaches the limit.
                if (lastCount >= PayManager.getMaxRequestCount()) {
                    PayManager.getableList().remove(position);
                }
            } else {
                CallbackManager.getInstance().getCallback(5).onFailure(-10006, msg);
                ((SQPayInfo)PayManager.getableList().get(position)).setIsSuccess(true);
                PayManager.getableList().remove(position);
            }
        }

    }

    @Override
    public void callbackError(String s) {
        Logger.printErrorLog("PayManager", " getPayResult type: ,callbackError: " + s);
        // A transport error ends polling for this order; failure is reported even when no entry
        // matches.
        for (int i = 0; i < PayManager.getableList().size(); i++) {
            if (((SQPayInfo)PayManager.getableList().get(i)).getCpOrderId().equals(finalOrderId)) {
                ((SQPayInfo)PayManager.getableList().get(i)).setIsSuccess(true);
                PayManager.getableList().remove(i);
                break;
            }
        }
        CallbackManager.getInstance().getCallback(5).onFailure(-10006, s);
    }
}
