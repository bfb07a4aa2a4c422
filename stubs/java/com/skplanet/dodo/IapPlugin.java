// Stand-in for the OneStore IAP SDK's com.skplanet.dodo.IapPlugin (not served). The OneStore billing service is
// not reachable here: a payment request is taken (the returned Bundle carries its request id) and answered on
// the main thread as not paid, with OneStore's "cancelled" result code.
package com.skplanet.dodo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;

public class IapPlugin {
    public static final String RESULT_CODE_CANCELLED = "9100";

    private static final AtomicInteger requestIds = new AtomicInteger();

    private final Context context;
    private final String mode;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean exited;

    public interface RequestCallback {
        void onResponse(IapResponse response);

        void onError(String reqid, String errcode, String errmsg);
    }

    private IapPlugin(Context context, String mode) {
        this.context = context;
        this.mode = mode;
    }

    public static IapPlugin getPlugin(Context context, String mode) {
        return new IapPlugin(context, mode);
    }

    public Bundle sendPaymentRequest(String request, RequestCallback callback) {
        return answerUnpaid(callback);
    }

    public Bundle sendPaymentRequest(String appId, String productId, String productName, String tid, String bpInfo,
                                     RequestCallback callback) {
        return answerUnpaid(callback);
    }

    public void exit() {
        exited = true;
    }

    /**
     * Both payment overloads end here and ignore every argument but the callback, so each request
     * gets the same cancelled answer; the real plugin sends the request to OneStore's billing
     * service.
     */
    private Bundle answerUnpaid(final RequestCallback callback) {
        final String requestId = "req-" + requestIds.incrementAndGet();
        final String body;
        try {
            JSONObject result = new JSONObject().put("code", RESULT_CODE_CANCELLED).put("message", "payment cancelled");
            body = new JSONObject().put("identifier", requestId).put("method", "purchase").put("result", result).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (exited) {
                    return;
                }
                callback.onResponse(new IapResponse(body.getBytes(Charset.forName("UTF-8"))));
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("req.id", requestId);
        return bundle;
    }
}
