/*
 * Turns the platform's reply to a xiao7 order request into one of two outcomes. Either a channel
 * payment starts through startPay, carrying the price, product name and listener captured at
 * construction, or a failure is shown as a toast and also reported to the purchase listener.
 */
package com.beldelin.platform.android.gamecenter.xiao7;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hides the purchase's progress dialog. On 0 the order id, sign and ext of the reply go to
 * startPay; other codes reach the listener unchanged.
 */
final class OrderCallback implements Beldelin.GetOrderListener {
    final BeldelinProxyStubImpl4xiao7 impl;
    final Activity activity;
    final double priceYuan;
    final String productName;
    final Beldelin.PurchaseDialogListener listener;

    OrderCallback(BeldelinProxyStubImpl4xiao7 impl, Activity activity, double priceYuan, String productName,
            Beldelin.PurchaseDialogListener listener) {
        this.impl = impl;
        this.activity = activity;
        this.priceYuan = priceYuan;
        this.productName = productName;
        this.listener = listener;
    }

    @Override
    public final void onComplete(int code, String msg, BeldelinDataEntity dataEntity) {
        // Runs before the code check, so the progress dialog closes on every reply, success or
        // not.
        BeldelinToastUtil.hideProgressDialog();
        if (code != 0) {
            BeldelinToastUtil.showMessage(activity, msg);
            listener.onComplete(code, msg);
            return;
        }
        try {
            // getString throws JSONException when order_id, sign or ext is absent, so a reply
            // missing any of them ends in the catch with -1 instead of reaching startPay.
            JSONObject data = BeldelinUtil.parseJson(dataEntity.getData());
            BeldelinProxyStubImpl4xiao7.startPay(impl, activity, priceYuan, productName, data.getString("order_id"),
                    data.getString("sign"), data.getString("ext"), listener);
        } catch (JSONException e) {
            BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
            listener.onComplete(-1, "生成订单失败，请稍后再试");
        }
    }
}
