/*
 * Receives Archly payment results for the order started by startPay and reports each one to
 * stub.purchaseDialogListener. On success it also notifies BeldelinProxy's purchaseListener with
 * the game's order id. It then fires pay_success with the stub's roleInfo and the eventParams
 * saved by startPay.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import com.archly.asdk.framework.User;
import com.archly.asdk.framework.notifier.PayNotifier;
import com.archly.asdk.trackersdk.framework.entity.EventData;
import com.beldelin.platform.android.BeldelinProxy;

/**
 * Every outcome clears BeldelinProxy.goodsID, so each purchase must set it again before startPay.
 * Failure and cancel both report -2.
 */
final class SdkPayListener
        implements PayNotifier {
    final BeldelinProxyStubImpl4mohunhui stub;

    SdkPayListener(BeldelinProxyStubImpl4mohunhui stub) {
        this.stub = stub;
    }

    public final void onSuccess(String uId, String cpOrderId, String orderId) {
        //支付成功

        BeldelinProxy.goodsID="";
        // This listener is optional and receives cpOrderId, the order id the game passed to pay,
        // not the SDK's own orderId.
        if (stub.proxy.purchaseListener != null) {
            stub.proxy.purchaseListener.onComplete(0, cpOrderId);
        }
        stub.purchaseDialogListener.onComplete(0, "pay success");
        EventData eventData = new EventData("pay_success", "pay_success");
        eventData.setRoleInfo(stub.roleInfo);
        // The event fires only when startPay has stored parameters; roleInfo may still be null if
        // no role was submitted.
        if (stub.eventParams != null) {
            eventData.setEventParams(stub.eventParams);
            User.getInstance().fireGameEvent(eventData);
        }

    }

    public final void onFailed(String uId, int errorCode, String errorMsg) {
        //支付失败
        BeldelinProxy.goodsID="";
        stub.purchaseDialogListener.onComplete(-2, "pay failed");
    }

    public final void onCancel(String msg) {
        //支付取消
        BeldelinProxy.goodsID="";
        stub.purchaseDialogListener.onComplete(-2, "pay Cancel");

    }
}
