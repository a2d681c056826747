package com.beldelin.platform.android.gamecenter.aligames;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles server order creation. On success it stores the sign on the impl and starts the SDK
 * order on the UI thread.
 */
final class AligamesOrderListener implements Beldelin.GetOrderListener {
	final BeldelinProxyStubImpl4aligames impl;
	final String paramString;
	final Activity paramActivity;
	final Beldelin.PurchaseDialogListener paramPurchaseDialogListener;

	AligamesOrderListener(BeldelinProxyStubImpl4aligames paramBeldelinProxyStubImpl4aligames, Activity paramActivity,
			String paramString,Beldelin.PurchaseDialogListener paramPurchaseDialogListener) {
		this.impl = paramBeldelinProxyStubImpl4aligames;
		this.paramActivity = paramActivity;
		this.paramString = paramString;
		this.paramPurchaseDialogListener = paramPurchaseDialogListener;
	}

	public final void onComplete(int paramInt, String paramString,
			BeldelinDataEntity paramBeldelinDataEntity) {
		// The progress dialog is hidden for every outcome.
		BeldelinToastUtil.hideProgressDialog();
		if (paramInt == 0) {
			String str = paramBeldelinDataEntity.getData();
			try {
				JSONObject localJSONObject = BeldelinUtil
						.parseJson(str);
				// getString throws if order_id or sign is absent, which leads to the -1 branch.
				// The sign is stored before the runnable is posted.
				String order_id = localJSONObject.getString("order_id");
				this.impl.sign = localJSONObject.getString("sign");
				Runnable r = new InitOrderRunnable(this, order_id);
				this.paramActivity.runOnUiThread(r);
			} catch (JSONException paramJSONException) {
				BeldelinToastUtil.showMessage(this.paramActivity, "生成订单失败，请稍后再试");
				this.paramPurchaseDialogListener.onComplete(-1,	"生成订单失败，请稍后再试");
			}
		} else {
			// For a nonzero code, the server message is shown and passed on with the same code.
			BeldelinToastUtil.showMessage(this.paramActivity, paramString);
			this.paramPurchaseDialogListener.onComplete(paramInt, paramString);
		}
	}
}
