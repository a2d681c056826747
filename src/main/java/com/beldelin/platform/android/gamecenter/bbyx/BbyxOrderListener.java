/*
 * Handles the server's order-creation reply for a bbyx purchase. On code 0 it reads order_id from
 * the response JSON and posts PayRunnable with it to the activity's UI thread. The price, product
 * name and quantity captured at construction travel with this listener for that step. A
 * JSONException while reading order_id is toasted and reported as -1, and any non-zero code is
 * toasted and passed to the purchase listener unchanged.
 */
package com.beldelin.platform.android.gamecenter.bbyx;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class BbyxOrderListener implements Beldelin.GetOrderListener{
    final  BeldelinProxyStubImpl4bbyx impl;
    final  Beldelin.PurchaseDialogListener listener;
    final  int price;
    final  Activity activity;
    final  String productName;
    final  int quantity;
    
    BbyxOrderListener(BeldelinProxyStubImpl4bbyx impl, Activity activity, int price, String productName, int quantity, Beldelin.PurchaseDialogListener listener) {
        this.impl = impl;
        this.activity=activity;
        this.price=price;
        this.productName=productName;
        this.quantity=quantity;
        this.listener=listener;
    }
    
    public final void onComplete(int code,
            String msg,
            BeldelinDataEntity data) {
        // Hiding the dialog before branching closes the progress dialog from purchase on every
        // path.
        BeldelinToastUtil.hideProgressDialog();
        if (code == 0) {
            try {
                JSONObject json = BeldelinUtil.parseJson(data.getData());
             String orderId = json.getString("order_id");
              this.activity.runOnUiThread(new PayRunnable(this,
                       orderId));
            } catch (JSONException e) {
                System.out.println(e.getMessage());
                BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                this.listener.onComplete(-1, "生成订单失败，请稍后再试");
            }
            
        } else {
            BeldelinToastUtil.showMessage(activity, msg);
            listener.onComplete(code, msg);

        }
    }
}
