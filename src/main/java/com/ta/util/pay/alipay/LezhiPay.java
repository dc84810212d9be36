/*
 * Runs a purchase as a chain of callbacks: pay loads the goods only when the caller has none,
 * placeOrder asks the backend for an order, and the order string goes to the Alipay SDK. The
 * outcome is posted to the main looper. There the onPaySuccess hook runs, or a toast shows
 * Alipay's memo.
 */
package com.ta.util.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import bean.Goods;
import bean.Order;

import business.InterfaceBz;

import com.alipay.sdk.app.PayTask;
import com.ta.common.ToastUtil;

import http.IResult;

import java.util.Map;

/**
 * Buys one source: its goods (loaded first when not known yet), an order from the backend, and
 * the order handed to Alipay. Only a payment Alipay reports as done ("9000") counts.
 */
public abstract class LezhiPay {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LezhiPay(Activity activity) {
        this.activity = activity;
    }

    public void pay(Goods goods, final String sourceId) {
        if (goods != null) {
            placeOrder(goods, sourceId);
            return;
        }
        InterfaceBz.loadGoodsDetail(sourceId, new IResult<Goods>() {
            @Override
            public void onSuccess(Goods result) {
                // The hook gets the loaded goods before the order is placed.
                onGoodsLoaded(result);
                placeOrder(result, sourceId);
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.show(activity, e.getMessage());
            }
        });
    }

    private void placeOrder(Goods goods, String sourceId) {
        // The goods' asset id is used when present; goods without one are bought under the
        // sourceId.
        String assetId = goods.getAssetId() != null ? goods.getAssetId() + "" : sourceId;
        InterfaceBz.placeOrder(goods.getPrice() + "", assetId, new IResult<Order>() {
            @Override
            public void onSuccess(Order order) {
                // payV2 blocks until the Alipay screen returns, and it gives a map whose
                // resultStatus and memo are read below.
                final Map<String, String> result = new PayTask(activity).payV2(order.getOrderInfo(), true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any status other than 9000, such as a cancel, only shows the memo.
                        if ("9000".equals(result.get("resultStatus"))) {
                            onPaySuccess();
                        } else {
                            ToastUtil.show(activity, result.get("memo"));
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.show(activity, e.getMessage());
            }
        });
    }

    protected abstract void onPaySuccess();

    protected abstract void onGoodsLoaded(Goods goods);
}
