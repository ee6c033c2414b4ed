// Stand-in for the game server's pay-result query: every order is unpaid unless a test set another answer.
package com.lanrato.h5gamessdk.network;

import com.gamesdk.baselibs.network.DataCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayServer {
    private static final Map<String, JSONObject> answers = new HashMap<String, JSONObject>();
    private static final Map<String, String> errors = new HashMap<String, String>();

    public static void getPayResult(String orderId, DataCallback<JSONObject> callback) {
        if (errors.containsKey(orderId)) {
            callback.callbackError(errors.get(orderId));
        } else if (answers.containsKey(orderId)) {
            callback.callbackSuccess(answers.get(orderId));
        } else {
            callback.callbackSuccess(answer(0, "unpaid"));
        }
    }

    /** Answers the order's later queries with code (1 is paid) and msg. */
    public static void setAnswer(String orderId, int code, String msg) {
        answers.put(orderId, answer(code, msg));
    }

    /** Fails the order's later queries with a transport error. */
    public static void setError(String orderId, String error) {
        errors.put(orderId, error);
    }

    private static JSONObject answer(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
