/*
 * Receives the game center payment result started by doPay. It reports the result to the dialog
 * listener and, on success, also to the proxy's purchase listener.
 */
package com.beldelin.platform.android.gamecenter.oppoOversea;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.nearme.game.sdk.callback.ApiCallback;

final class OppoPayCallback implements ApiCallback {
    final Activity activity;

    final Beldelin.PurchaseDialogListener listener;

    final BeldelinProxyStubImpl4oppoOversea proxy;
    /**
     * The order id that doPay passes in; the purchase listener receives this value.
     */
    final String orderId;

    OppoPayCallback(BeldelinProxyStubImpl4oppoOversea proxy, String orderId, Activity activity, Beldelin.PurchaseDialogListener listener) {
        this.proxy = proxy;
        this.orderId = orderId;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String msg) {
        // The purchase listener, when registered, is notified before the toast and the dialog
        // listener. It gets the order id rather than the SDK message.
        if (proxy.proxy.purchaseListener != null) {
            proxy.proxy.purchaseListener.onComplete(0, orderId);
        }
        BeldelinToastUtil.showMessage(activity, "\u5145\u503C\u5B8C\u6210");
        listener.onComplete(0, "oppo onPaymentCompleted");
    }

    @Override
    public final void onFailure(String msg, int code) {
        // 1004: the user cancelled the payment
        if (1004 != code) {
            // Failure and cancellation both report -1, and only the message text tells them apart.
            listener.onComplete(-1, "oppo onPaymentFailure");
        } else
            listener.onComplete(-1, "oppo onPaymentCancel");
    }
}
