/*
 * Places an order with the backend and passes its order string to the Alipay SDK's blocking payV2.
 * On the main looper, onPayResult gets the status and the callback gets Alipay's memo. A failed
 * order reaches only the callback, with the exception message, and onPayResult is not called.
 */
package com.ta.util.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import bean.Order;

import business.InterfaceBz;

import com.alipay.sdk.app.PayTask;

import http.ICallback;
import http.IResult;

import java.util.Map;

/**
 * Buys a VIP plan: an order from the backend, handed to Alipay; onPayResult gets 0 only when
 * Alipay reports the payment as done ("9000"), 1 otherwise.
 */
public abstract class PayAliHelper {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PayAliHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(String price, String assetId, final ICallback<String> callback) {
        InterfaceBz.placeOrder(price, assetId, new IResult<Order>() {
            @Override
            public void onSuccess(Order order) {
                final Map<String, String> result = new PayTask(activity).payV2(order.getOrderInfo(), true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The hook sees the status before the callback sees the memo; status 9000
                        // maps to 0, and anything else, including a cancel, maps to 1.
                        onPayResult("9000".equals(result.get("resultStatus")) ? 0 : 1);
                        callback.onResult(result.get("memo"));
                    }
                });
            }

            @Override
            public void onError(final Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // e.getMessage() can be null, and the callback then receives null.
                        callback.onResult(e.getMessage());
                    }
                });
            }
        });
    }

    protected abstract void onPayResult(int status);
}
