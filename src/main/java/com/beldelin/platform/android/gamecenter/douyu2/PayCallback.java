/*
 * Reports the Douyu pay result for one order. On success it shows a toast, gives beldelinProxy's
 * purchaseListener code 0 and the order id if that listener is set, and then gives the
 * per-purchase listener code 0. On error, "-100" maps to -1 and every other code maps to -2.
 */
package com.beldelin.platform.android.gamecenter.douyu2;

import android.app.Activity;

import com.douyu.gamesdk.DouyuCallback;
import com.douyu.gamesdk.DouyuSdkParams;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;

final class PayCallback implements DouyuCallback {
    final BeldelinProxyStubImpl4douyu2 proxy;

    final Activity activity;

    final String orderId;

    final Beldelin.PurchaseDialogListener listener;

    PayCallback(BeldelinProxyStubImpl4douyu2 proxy, Activity activity, String orderId,
                Beldelin.PurchaseDialogListener listener) {
        super();
        this.proxy = proxy;

        this.activity = activity;
        this.orderId = orderId;
        this.listener = listener;
    }

    @Override  //充值成功
    public void onSuccess(DouyuSdkParams params) {
        BeldelinToastUtil.showMessage(this.activity, "充值完成");
        // purchaseListener is optional. The per-purchase listener below is notified whether or not
        // it is set.
        if (proxy.beldelinProxy.purchaseListener != null) {
            proxy.beldelinProxy.purchaseListener.onComplete(0, this.orderId);
        }
        this.listener.onComplete(0, "douyu pay success");
    }

    @Override
    public void onError(String code, String msg) {
        // code must not be null, because equals is called on it.
        if (code.equals("-100")) {
            this.listener.onComplete(-1, "douyu onPaymentCancel");
        } else {
            this.listener.onComplete(-2, "oppo onPaymentFailure");
        }
    }
}
