/*
 * Receives the RocketCn payment result and reports it to the dialog listener. On success it also
 * reports to the proxy's purchase listener.
 */
package com.beldelin.platform.android.gamecenter.qianmian;

import android.app.Activity;

import com.bytedance.ugame.rocketapi.pay.IPayCallback;
import com.bytedance.ugame.rocketapi.pay.RocketPayResult;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;

final class QianmianPayCallback implements IPayCallback<RocketPayResult> {
    final Activity activity;

    final Beldelin.PurchaseDialogListener listener;

    final BeldelinProxyStubImpl4qianmian proxy;
    final String productId;

    QianmianPayCallback(BeldelinProxyStubImpl4qianmian proxy, String productId, Activity activity, Beldelin.PurchaseDialogListener listener) {
        this.proxy = proxy;
        this.productId = productId;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(RocketPayResult result) {
        // The purchase listener gets the product id passed to the constructor, not an order id. It
        // is notified before the toast and the dialog listener.
        if (proxy.proxy.purchaseListener != null) {
            proxy.proxy.purchaseListener.onComplete(0, productId);
        }
        BeldelinToastUtil.showMessage(activity, "\u5145\u503C\u5B8C\u6210");
        listener.onComplete(0, "qianmian onPaymentCompleted");
    }

    @Override
    public final void onFailed(RocketPayResult result) {
        // The result object is not read, so every failure reported here gives -1 with one fixed
        // message.
        listener.onComplete(-1, "qianmian onPaymentFailed.");
    }
}
