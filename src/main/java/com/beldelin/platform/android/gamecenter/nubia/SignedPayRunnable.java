/*
 * Builds the parameter map for GameSdk.doPay and starts the payment. The map combines the current
 * SDK session, the stub's appId, appKey and dataTimestamp, and the order details captured by
 * SignedOrderListener. The result goes to a NubiaPurchaseCallback that carries the order id.
 */
package com.beldelin.platform.android.gamecenter.nubia;

import android.app.Activity;

import cn.nubia.nbgame.sdk.GameSdk;

import com.beldelin.platform.android.Beldelin;

import java.util.HashMap;

final class SignedPayRunnable
    implements Runnable {
    final String orderId;
    final String sign;

    SignedPayRunnable(final SignedOrderListener orderListener, String orderId, String sign)
    {
        this.orderListener = orderListener;
        this.orderId = orderId;
        this.sign = sign;
    }
    
    final SignedOrderListener orderListener;
    
    public final void run()
    {
    	BeldelinProxyStubImpl4nubia proxyStub = orderListener.proxyStub;
    	Activity activity = orderListener.activity;
    	Beldelin.PurchaseDialogListener listener = orderListener.purchaseListener;
        HashMap<String, String> hashmap = new HashMap<String, String>();
        // Session, uid and game id are read from the SDK at pay time, not from the order reply.
        hashmap.put("token_id", GameSdk.getSessionId());
        hashmap.put("uid", GameSdk.getLoginUid());
        hashmap.put("app_id", proxyStub.appId + "");
        // The same decimal string, for example "6.0", fills both amount and price, and number is
        // fixed at "1".
        hashmap.put("amount", orderListener.amount);
        hashmap.put("price", orderListener.amount);
        hashmap.put("number", "1");
        hashmap.put("product_name", orderListener.productName);
        hashmap.put("product_des", orderListener.productName);
        // The Beldelin order id becomes the cp order id. The same id is passed to
        // NubiaPurchaseCallback to match the result.
        hashmap.put("cp_order_id", orderId);
        hashmap.put("app_key", proxyStub.appKey);
        hashmap.put("cp_order_sign", sign);
        // This equals the data_timestamp sent with the order arguments, unless a later purchase
        // call has replaced it.
        hashmap.put("data_timestamp", proxyStub.dataTimestamp);
        hashmap.put("game_id", GameSdk.getLoginGameId());

        GameSdk.doPay(activity, hashmap, new NubiaPurchaseCallback(proxyStub, listener, activity, orderId));
    }
}
