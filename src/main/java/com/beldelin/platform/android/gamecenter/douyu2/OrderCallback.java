/*
 * Handles the Beldelin order reply for one purchase. Every path first hides the progress dialog
 * that purchase opened. On code 0 the data string is parsed for "order_id" and "sign", and
 * PayStarter is posted to the activity's UI thread. Bad JSON or a missing key reports -1. A
 * non-zero code is shown as a toast and passed to the listener unchanged.
 */
package com.beldelin.platform.android.gamecenter.douyu2;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderCallback implements Beldelin.GetOrderListener {
    final BeldelinProxyStubImpl4douyu2 proxy;

    final Activity activity;

    /**
     * title and amount are read back by PayStarter when it builds the pay parameters.
     */
    final String title;

    final int amount;

    final Beldelin.PurchaseDialogListener listener;

    OrderCallback(BeldelinProxyStubImpl4douyu2 proxy, Activity activity, String title, int amount,
                  Beldelin.PurchaseDialogListener listener) {
        super();
        this.proxy = proxy;

        this.activity = activity;
        this.title = title;
        this.amount = amount;
        this.listener = listener;
    }

    @Override
    public void onComplete(int code, String msg, BeldelinDataEntity beldelinDataEntity) {
        BeldelinToastUtil.hideProgressDialog();
        if (code == 0) {
            String data = beldelinDataEntity.getData();
            try {
                JSONObject jsonObject = BeldelinUtil.parseJson(data);
                // getString throws JSONException when a key is absent, and that exception leads to
                // the -1 report below.
                String orderId = jsonObject.getString("order_id");
                String sign = jsonObject.getString("sign");
                BeldelinUtil.logd("beldelin", "orderId:" + orderId);
                // The SDK pay call runs on the UI thread.
                activity.runOnUiThread(new PayStarter(this, orderId, sign));
            } catch (JSONException e) {
                BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                listener.onComplete(-1, "生成订单失败，请稍后再试");
            }
        } else {
            BeldelinToastUtil.showMessage(activity, msg);
            listener.onComplete(code, msg);//下单失败
        }
    }
}
