/*
 * Handles the server reply to an order request for the mohunhui channel. On success it reads
 * order_id from the response data and posts a PayRunnable to the UI thread, which calls the stub's
 * startPay with the amount, product name, pay flag and listener held in these fields. On failure
 * it shows a toast and reports to the purchase listener.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server order response into a launch of the purchase flow on the UI thread. Every outcome
 * ends in exactly one purchaseListener.onComplete call, either here or inside startPay.
 */
final class OrderCallback
    implements Beldelin.GetOrderListener {
    	 
        final BeldelinProxyStubImpl4mohunhui proxyStub;
        final Activity activity;
        final int amount;
        final String productName;
        final int payFlag;
        final Beldelin.PurchaseDialogListener purchaseListener;

        OrderCallback(final BeldelinProxyStubImpl4mohunhui proxyStub, Activity activity, int amount, String productName, int payFlag, Beldelin.PurchaseDialogListener purchaseListener)
        {
            this.proxyStub = proxyStub;
            this.activity = activity;
            this.amount = amount;
            this.productName = productName;
            this.payFlag = payFlag;
            this.purchaseListener = purchaseListener;
        }

        public final void onComplete(int code, String msg, BeldelinDataEntity entity)
        {
            // Hidden before the code is checked, so the progress dialog closes on success and on
            // both failure paths.
            BeldelinToastUtil.hideProgressDialog();
            if(code == 0)
            {
                try
                {
                    // A parse failure or a missing order_id key throws JSONException, which the
                    // catch turns into code -1 with a fixed message.
                    JSONObject json = BeldelinUtil.parseJson(entity.getData());
                    String orderId = json.getString("order_id");
                    // The order id travels with a reference to this callback, so PayRunnable reads
                    // the remaining purchase details from these fields.
                    activity.runOnUiThread(new PayRunnable(this, orderId));
                }catch(JSONException e){    	
                	BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                	purchaseListener.onComplete(-1, "生成订单失败，请稍后再试");
                }
            } else
            {
                BeldelinToastUtil.showMessage(activity, msg);
                // The server's code and message are passed through unchanged.
                purchaseListener.onComplete(code, msg);
            }
        }
}
