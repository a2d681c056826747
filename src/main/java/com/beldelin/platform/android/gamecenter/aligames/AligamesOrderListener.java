/*
 * Handles the server's order-creation reply for an aligames purchase. On code 0 it reads order_id
 * and sign from the response JSON, keeps the sign on the impl, and posts InitOrderRunnable with
 * the order id to the activity's UI thread. A JSONException while reading either field is toasted
 * and reported to the purchase listener as -1. Any non-zero code is toasted and passed to the
 * listener unchanged.
 */
package com.beldelin.platform.android.gamecenter.aligames;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class AligamesOrderListener implements Beldelin.GetOrderListener {
	final BeldelinProxyStubImpl4aligames impl;
	final String amount;
	final Activity activity;
	final Beldelin.PurchaseDialogListener listener;

	AligamesOrderListener(BeldelinProxyStubImpl4aligames impl, Activity activity,
			String amount,Beldelin.PurchaseDialogListener listener) {
		this.impl = impl;
		this.activity = activity;
		this.amount = amount;
		this.listener = listener;
	}

	public final void onComplete(int code, String msg,
			BeldelinDataEntity data) {
		BeldelinToastUtil.hideProgressDialog();
		if (code == 0) {
			try {
				JSONObject json = BeldelinUtil
						.parseJson(data.getData());
				String orderId = json.getString("order_id");
				this.impl.sign = json.getString("sign");
				this.activity.runOnUiThread(new InitOrderRunnable(this, orderId));
			} catch (JSONException e) {
				BeldelinToastUtil.showMessage(this.activity, "生成订单失败，请稍后再试");
				this.listener.onComplete(-1,	"生成订单失败，请稍后再试");
			}
		} else {
			BeldelinToastUtil.showMessage(this.activity, msg);
			this.listener.onComplete(code, msg);
		}
	}
}
