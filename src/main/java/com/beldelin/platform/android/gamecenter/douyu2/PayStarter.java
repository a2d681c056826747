/*
 * Runs on the UI thread after OrderCallback gets an order. It builds the version "v2" pay
 * parameters from the order id, the sign and the purchase's title and amount, then starts the SDK
 * payment with a PayCallback for the same order and listener.
 */
package com.beldelin.platform.android.gamecenter.douyu2;

import com.douyu.gamesdk.DouyuGameSdk;
import com.douyu.gamesdk.DouyuSdkParams;
import com.beldelin.platform.android.Beldelin;

final class PayStarter implements Runnable {
    final OrderCallback orderCallback;

    final String orderId;

    final String sign;

    PayStarter(OrderCallback orderCallback, String orderId, String sign) {
        super();
        this.orderCallback = orderCallback;

        this.orderId = orderId;
        this.sign = sign;
    }

    @Override
    public void run() {
        // amount is the integer price as text. The callback value joins the order id and appId
        // with three underscores, so order "A1" with appId "9" gives "A1___9".
        DouyuSdkParams douyuSdkParams = new DouyuSdkParams().put("method_version", "v2")
                .put("third_order_id", this.orderId)
                .put("area_id", Beldelin.getServerId())
                .put("role_name", Beldelin.getUserId())
                .put("title", orderCallback.title)
                .put("amount", String.valueOf(orderCallback.amount))
                .put("sign", this.sign)
                .put("callback", this.orderId + "___" + orderCallback.proxy.appId);
        DouyuGameSdk.getInstance().pay(douyuSdkParams,
                new PayCallback(orderCallback.proxy, orderCallback.activity, this.orderId, orderCallback.listener));

    }
}
