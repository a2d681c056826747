/*
 * Maps the xiao7 SDK's payment outcome onto the purchase dialog listener. On success it also tells
 * the proxy-wide purchaseListener which game order was paid.
 */
package com.beldelin.platform.android.gamecenter.xiao7;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.smwl.smsdk.abstrat.SMPayListener;

/**
 * Success reaches the optional proxy purchase listener with the game order id, then the dialog
 * listener with 0. Failure reports -1 and cancel -2.
 */
final class PayCallback extends SMPayListener {
    final BeldelinProxyStubImpl4xiao7 impl;
    final Beldelin.PurchaseDialogListener listener;
    final String gameOrderId;

    PayCallback(BeldelinProxyStubImpl4xiao7 impl, Beldelin.PurchaseDialogListener listener, String gameOrderId) {
        this.impl = impl;
        this.listener = listener;
        this.gameOrderId = gameOrderId;
    }

    /**
     * The SDK's orderId is only logged; the order id reported onward is the gameOrderId fixed when
     * this callback was built.
     */
    public final void onPaySuccess(String orderId) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onPaySuccess:" + orderId);
        // purchaseListener is optional, so it is checked each time; the dialog listener below is
        // called either way.
        if (impl.proxy.purchaseListener != null) {
            impl.proxy.purchaseListener.onComplete(0, gameOrderId);
        }
        listener.onComplete(0, "支付成功");
    }

    public final void onPayFailed(String error) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onPayFailed:" + error);
        // String concatenation turns a null error into the text "null", here and in onPayCancell.
        listener.onComplete(-1, "支付失败:" + error);
    }

    public final void onPayCancell(String error) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onPayCancell:" + error);
        listener.onComplete(-2, "支付取消:" + error);
    }
}
