/*
 * Receives the reply to a Beldelin order request. When the reply carries an order id, it posts
 * QianmianPurchaseRunnable to the UI thread so that doPay runs with the product id, amount and
 * listener stored here.
 */
package com.beldelin.platform.android.gamecenter.qianmian;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the Beldelin order reply for a qianmian purchase. The progress dialog is hidden first,
 * whatever the result.
 */
final class QianmianOrderListener implements Beldelin.GetOrderListener {
    @Override
    public final void onComplete(int code, String msg, BeldelinDataEntity data) {
        BeldelinToastUtil.hideProgressDialog();
        // A non-zero code shows the server message as a toast and hands the code and message to
        // the dialog listener unchanged.
        if (code == 0) {
            try {
                JSONObject json = BeldelinUtil.parseJson(data.getData());
                // A missing order_id throws JSONException. The catch then shows a fixed toast and
                // reports -1, and no payment starts.
                String orderId = json.getString("order_id");
                // The payment call runs on the activity's UI thread, whichever thread delivered
                // this reply.
                activity.runOnUiThread(new QianmianPurchaseRunnable(this, orderId));
                return;
            } catch (JSONException e) {
                BeldelinToastUtil.showMessage(activity, "\u751F\u6210\u8BA2\u5355\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
                listener.onComplete(-1, "\u751F\u6210\u8BA2\u5355\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
            }
        } else {
            BeldelinToastUtil.showMessage(activity, msg);
            listener.onComplete(code, msg);
            return;
        }
    }
    
    final Activity activity;
    final int amount;
    final Beldelin.PurchaseDialogListener listener;
    final BeldelinProxyStubImpl4qianmian proxy;
    final String productId;
    
    QianmianOrderListener(BeldelinProxyStubImpl4qianmian proxy, Activity activity, String productId, int amount, Beldelin.PurchaseDialogListener listener) {
        this.proxy = proxy;
        this.activity = activity;
        this.productId = productId;
        this.amount = amount;
        this.listener = listener;
    }
}
