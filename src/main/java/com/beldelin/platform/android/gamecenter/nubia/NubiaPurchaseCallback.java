/*
 * Reports the result of a game center payment back to Beldelin. The SDK calls callback with a
 * response code and message, and the code picks one of three outcomes for the dialog listener.
 * Only a zero code shows the fixed success toast and notifies the proxy's purchase listener, which
 * gets the stored order id rather than the SDK message.
 */
package com.beldelin.platform.android.gamecenter.nubia;

import android.app.Activity;

import cn.nubia.nbgame.sdk.interfaces.CallbackListener;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

final class NubiaPurchaseCallback extends CallbackListener<String> {
    final Activity activity;

    final Beldelin.PurchaseDialogListener listener;

    final BeldelinProxyStubImpl4nubia impl;

    final String orderId;

    NubiaPurchaseCallback(BeldelinProxyStubImpl4nubia impl, Beldelin.PurchaseDialogListener listener, Activity activity, String orderId) {
        this.impl = impl;
        this.listener = listener;
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public final void callback(int code, String msg) {
        BeldelinUtil.logd("KunlunProxyStubImpl4nubia", (new StringBuilder()).append("responseCode:").append(code).append(";msg:").append(msg).toString());
        // On success the dialog listener is told first, then the toast is shown, then the purchase
        // listener is informed. The purchase listener is skipped when none is registered on the
        // proxy.
        if (code == 0) {
            listener.onComplete(0, msg);
            BeldelinToastUtil.showMessage(activity, "\u5145\u503C\u5B8C\u6210");
            if (impl.proxy.purchaseListener != null)
                impl.proxy.purchaseListener.onComplete(0, orderId);
            return;
        }
        // 10001: the user cancelled the payment
        if (code == 10001)
            listener.onComplete(-1, (new StringBuilder("\u652F\u4ED8\u53D6\u6D88\uFF1A")).append(msg).toString());
        else
            listener.onComplete(-2, (new StringBuilder("\u652F\u4ED8\u5931\u8D25,responseCode:")).append(code).append(",msg:").append(msg).toString());
    }
}
