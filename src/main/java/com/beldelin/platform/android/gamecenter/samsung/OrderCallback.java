/*
 * Handles the server order reply for a purchase: on code 0 it builds the Samsung payment query
 * from the returned transid and the stub's appId and posts PayRunnable to the UI thread. Otherwise
 * it shows the message as a toast and passes the code on to the purchase listener unchanged.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

final class OrderCallback implements Beldelin.GetOrderListener {

	final BeldelinProxyStubImpl4samsung owner;
	final Activity activity;
	final Beldelin.PurchaseDialogListener listener;

	OrderCallback(BeldelinProxyStubImpl4samsung stub,
			Activity activity, Beldelin.PurchaseDialogListener purchaseDialogListener) {
		owner = stub;
		this.activity = activity;
		listener = purchaseDialogListener;
	}

	@Override
	public final void onComplete(int code, String msg, BeldelinDataEntity dataEntity) {
		// Runs first on every path, closing the progress dialog that purchase opened.
		BeldelinToastUtil.hideProgressDialog();
		if (code == 0) {
			// 获取成功,直接使用此dataEntity中的data
			String data = dataEntity.getData();
			try {
				JSONObject jsonObject = BeldelinUtil.parseJson(data);
				// A missing order_id or transid throws JSONException, which becomes the -1 result
				// below; order_id is only logged.
				String orderId = jsonObject.getString("order_id");
				String transid = jsonObject.getString("transid");
				// Both values are URL-encoded, e.g. a transid of "a b" gives transid=a+b followed
				// by &appid= and the encoded appId.
				String param = "transid="
						+ URLEncoder.encode(transid, "UTF-8") + "&appid="
						+ URLEncoder.encode(owner.appId, "UTF-8");
				BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "orderId:"
						+ orderId + ";param:" + param);
				activity.runOnUiThread(new PayRunnable(this, param));
			} catch (Exception exception) {
				BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
				listener.onComplete(-1, "生成订单失败，请稍后再试");
			}
		} else {
			BeldelinToastUtil.showMessage(activity, msg);
			listener.onComplete(code, msg);
		}
	}

}
