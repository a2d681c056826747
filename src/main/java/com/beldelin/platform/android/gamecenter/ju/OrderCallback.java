/*
 * Created by purchase for each order request. It hides the progress dialog that purchase showed on
 * every path. On code 0 it reads order_id from the returned data and posts OpenPayRunnable with
 * runOnUiThread, so the SDK payment opens on the UI thread. A JSON error, including a missing
 * order_id, reports -1 to the purchase listener. A non-zero code shows the message and passes that
 * code and message on unchanged.
 */
package com.beldelin.platform.android.gamecenter.ju;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the Beldelin order. On success it opens the JugameSDK payment with the returned order_id.
 */
final class OrderCallback implements Beldelin.GetOrderListener {
    final BeldelinProxyStubImpl4ju proxy;
    final Activity activity;
    /**
     * Holds the skuId that purchase passes in, later sent as the SDK pay info.
     */
    final String payInfo;
    /**
     * In hundredths of the currency unit; OpenPayRunnable divides it by 100.
     */
    final int amount;
    final Beldelin.PurchaseDialogListener listener;

    OrderCallback(BeldelinProxyStubImpl4ju proxy, Activity activity, String payInfo, int amount, Beldelin.PurchaseDialogListener listener) {
        this.proxy = proxy;
        this.activity = activity;
        this.payInfo = payInfo;
        this.amount = amount;
        this.listener = listener;
    }

    @Override
    public final void onComplete(int code, String message, BeldelinDataEntity data) {
        BeldelinToastUtil.hideProgressDialog();
        if (code == 0) {
            //如果是个json对象
            try {
                JSONObject json = BeldelinUtil.parseJson(data.getData());
                // getString throws JSONException when order_id is absent, which lands in the catch
                // below.
                String orderId = json.getString("order_id");
                activity.runOnUiThread(new OpenPayRunnable(this,orderId));
            } catch (JSONException e) {
                BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                listener.onComplete(-1, "生成订单失败，请稍后再试");
            }
        } else {
            BeldelinToastUtil.showMessage(activity, message);
            listener.onComplete(code, message);
        }
    }
}
