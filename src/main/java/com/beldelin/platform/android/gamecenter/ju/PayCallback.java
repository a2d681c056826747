/*
 * Turns the JugameSDK payment status into a result for the purchase dialog listener. Status 0
 * reports code 0, and the proxy's purchaseListener, when set, also receives the Beldelin order id.
 * Statuses 5, 3 and 4 and any other value report code 1 with different messages, each after a
 * failure toast. result holds the same text that was last given to the listener.
 */
package com.beldelin.platform.android.gamecenter.ju;

import android.app.Activity;

import cn.jugame.sdk.ISDKCallbackListener;
import cn.jugame.sdk.entity.vo.OrderInfo;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;

final class PayCallback implements ISDKCallbackListener<OrderInfo> {
    final BeldelinProxyStubImpl4ju proxy;
    final Beldelin.PurchaseDialogListener listener;
    final Activity activity;
    final String orderId;
    /**
     * Starts empty and is overwritten on every callback with the message passed to the listener.
     */
    String result;

    PayCallback(BeldelinProxyStubImpl4ju proxy, Beldelin.PurchaseDialogListener listener, Activity activity, String orderId) {
        this.proxy = proxy;
        this.listener = listener;
        this.activity = activity;
        this.orderId = orderId;
        result = "";
    }

    @Override
    public final void callback(int status, OrderInfo orderInfo) {
        switch (status) {
            //支付成功
            case 0:
                result = "购买成功";
                listener.onComplete(0, "购买成功");
                BeldelinToastUtil.showMessage(activity, "充值完成");
                if (proxy.proxy.purchaseListener != null) {
                    // Reports the Beldelin order id kept since OrderCallback, not anything from
                    // orderInfo.
                    proxy.proxy.purchaseListener.onComplete(0, orderId);
                }
                break;
            //支付失败
            case 5:
                BeldelinToastUtil.showMessage(activity, "充值失败");
                result = "购买失败";
                listener.onComplete(1, "购买失败");
                break;

            //sdk未初始化
            case 3:
                BeldelinToastUtil.showMessage(activity, "充值失败");
                result = "SDK未初始化，无法进行支付操作";
                listener.onComplete(1, "SDK未初始化，无法进行支付操作");
                break;
            //用户未登陆
            case 4:
                BeldelinToastUtil.showMessage(activity, "充值失败");
                result = "无登陆";
                listener.onComplete(1, "无登陆");
                break;
            // An unlisted status is reported with its raw number; status 9, for example, ends the
            // message with 9.
            default:
                BeldelinToastUtil.showMessage(activity, "充值失败");
                result = "支付出现异常，状态码为:" + status;
                listener.onComplete(1, "支付出现异常，状态码为:" + status);
                break;
        }
    }
}
