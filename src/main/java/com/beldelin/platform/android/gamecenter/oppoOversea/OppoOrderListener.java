/*
 * Receives the reply to Beldelin.getOrder and turns a successful one into a payment. It does this
 * by posting OppoPurchaseRunnable, which calls doPay with the fields stored here and the new order
 * id.
 */
package com.beldelin.platform.android.gamecenter.oppoOversea;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the Beldelin order reply for an oppo purchase. The progress dialog is hidden first,
 * whatever the result.
 */
final class OppoOrderListener implements Beldelin.GetOrderListener {
    final Activity activity;
    final int amount;

    final Beldelin.PurchaseDialogListener listener;

    final BeldelinProxyStubImpl4oppoOversea proxy;
    final String productId;
    final int type;

    OppoOrderListener(BeldelinProxyStubImpl4oppoOversea proxy, Activity activity, int amount, String productId, int type, Beldelin.PurchaseDialogListener listener) {
        this.proxy = proxy;
        this.activity = activity;
        this.amount = amount;
        this.productId = productId;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onComplete(int code, String msg, BeldelinDataEntity data) {
        BeldelinToastUtil.hideProgressDialog();
        // A zero code is expected to carry JSON data with an order_id string. Any other code shows
        // the server message as a toast and passes the code and message to the dialog listener
        // unchanged.
        if (code == 0) {
            try {
                JSONObject json = BeldelinUtil.parseJson(data.getData());
                // A missing order_id throws JSONException, which leads to the toast and the -1
                // result below.
                String orderId = json.getString("order_id");
                // The payment starts on the activity's UI thread, whichever thread delivers this
                // reply.
                activity.runOnUiThread(new OppoPurchaseRunnable(this, orderId));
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
}
