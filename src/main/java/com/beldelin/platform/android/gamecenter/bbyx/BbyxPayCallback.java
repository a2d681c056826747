/*
 * Turns the bbyx SDK's pay callbacks into the codes the game's PurchaseDialogListener gets: 0 on
 * success, -1 for SDK code 1, and -2 for every other code.
 */
package com.beldelin.platform.android.gamecenter.bbyx;

import com.game.sdk.YTSDKManager;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Relays the SDK's payment result. On success the optional proxy purchase listener hears the
 * order id before the dialog listener hears 0.
 */
final class BbyxPayCallback implements YTSDKManager.OnPayListener {
    final BeldelinProxyStubImpl4bbyx impl;
    final Beldelin.PurchaseDialogListener listener;

    BbyxPayCallback(BeldelinProxyStubImpl4bbyx impl, Beldelin.PurchaseDialogListener listener) {
        this.impl = impl;
        this.listener = listener;
    }

    @Override
    public final void onPaySuccess(String orderId) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "pay success: " + orderId);
        BeldelinProxy proxy = BeldelinProxy.getInstance();
        // The proxy's listener is optional and hears only successes; failures go to the dialog
        // listener alone.
        if (proxy.purchaseListener != null) {
            proxy.purchaseListener.onComplete(0, orderId);
        }
        // The dialog listener always hears the result, and it hears it after the proxy listener.
        listener.onComplete(0, "购买成功");
    }

    @Override
    public final void onPayFailure(int code, String msg) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "pay failure: " + code + "," + msg);
        // 1: the player closed the pay screen
        if (code == 1) {
            listener.onComplete(-1, "支付取消");
        } else {
            // Every other code counts as a failure, 0 and negative codes included; msg is only
            // logged.
            listener.onComplete(-2, "支付失败");
        }
    }
}
