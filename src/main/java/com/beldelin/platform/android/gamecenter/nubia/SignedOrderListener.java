/*
 * Receives the server's reply to the nubia order request. On success it parses order_id and sign
 * from the data and posts a SignedPayRunnable to the UI thread. That runnable reads this
 * listener's fields to start the SDK payment. On a parse error or a nonzero code it shows a toast
 * and reports to the purchase listener.
 */
package com.beldelin.platform.android.gamecenter.nubia;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class SignedOrderListener
    implements Beldelin.GetOrderListener {
		SignedOrderListener(final BeldelinProxyStubImpl4nubia proxyStub,final Activity activity,final String productName,final String amount, final int mark,final Beldelin.PurchaseDialogListener purchaseListener){
			this.proxyStub = proxyStub;
			this.activity = activity;
			this.productName = productName;
			this.amount = amount;
			// The mark argument is kept under the name payFlag.
			payFlag = mark;
			this.purchaseListener = purchaseListener;
		}

		final BeldelinProxyStubImpl4nubia proxyStub;
		final Activity activity;
	    final String productName;
	    final String amount;
	    final int payFlag;
	    final Beldelin.PurchaseDialogListener purchaseListener;
        
        public final void onComplete(int code, String msg, BeldelinDataEntity entity)
        {
            // Closes the progress dialog opened in purchase before the code is checked.
            BeldelinToastUtil.hideProgressDialog();
            if(code == 0)
            {
                try
                {
                    JSONObject json = BeldelinUtil.parseJson(entity.getData());
                    
                    String orderId = json.getString("order_id");
                    // A missing sign fails the same way as a missing order_id, reported as -1.
                    String sign = json.getString("sign");
                    BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "sign:" + sign);
                    // The order id and sign travel with a reference to this listener, from which
                    // the runnable reads the stub, activity, amount, product name and listener.
                    activity.runOnUiThread(new SignedPayRunnable(this, orderId, sign));
                }
                
                catch (JSONException e) {
                	BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                	purchaseListener.onComplete(-1, "生成订单失败，请稍后再试");
                	return;
                }
            } else
            {
            	BeldelinToastUtil.showMessage(activity, msg);
            	// The server's code and message pass through unchanged.
            	purchaseListener.onComplete(code, msg);
            }
        }
}
