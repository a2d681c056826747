/*
 * Builds JugameSDK payment parameters for one Beldelin order and opens the SDK payment screen.
 * OrderCallback posts it to the UI thread. payInfo is the purchase skuId, and the role id is the
 * one from submitRoleInfo. The Beldelin order id travels as the ext field, and PayCallback reports
 * it back on success.
 */
package com.beldelin.platform.android.gamecenter.ju;

import java.text.DecimalFormat;

import cn.jugame.sdk.JugameSDK;
import cn.jugame.sdk.entity.PayParams;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

final class OpenPayRunnable implements Runnable {
    final OrderCallback orderCallback;
    final String orderId;

    OpenPayRunnable(OrderCallback orderCallback,String orderId) {
        this.orderCallback = orderCallback;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        DecimalFormat df = new DecimalFormat("######0.00");
        PayParams payParams = new PayParams();
        // The amount is in hundredths: 1999 becomes 19.99 and 5 becomes 0.05. The two-decimal
        // format and re-parse fix the double at two places.
        payParams.setAmount(Double.parseDouble(df.format(orderCallback.amount / 100.0)));
        payParams.setPayInfo(orderCallback.payInfo);
        //游戏内角色id
        payParams.setRoleId(orderCallback.proxy.roleId);
        //游戏内服务器id
        payParams.setServerId(Integer.parseInt(Beldelin.getServerId()));
        //外部订单号
        payParams.setExt(orderId);
        //调起支付界面
        try {
            // An exception from pay is reported as -1; otherwise the outcome arrives through
            // PayCallback, which gets the same order id.
            JugameSDK.getInstance().pay(orderCallback.activity, payParams, new PayCallback(orderCallback.proxy, orderCallback.listener, orderCallback.activity, orderId));
        } catch (Exception e) {
            BeldelinUtil.logd("KunlunProxyStubImpl4ju", "支付异常:" + e.getMessage());
            orderCallback.listener.onComplete(-1, "异常");
        }
    }
}
