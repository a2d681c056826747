/*
 * Maps the Samsung payment result onto the purchase listener: 0 becomes success 0, 2 becomes
 * cancel -2, and every other code becomes failure -1. signValue and resultInfo are only logged;
 * nothing here checks the returned sign.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.samsung.interfaces.callback.IPayResultCallback;

final class PayResultCallback implements IPayResultCallback {

	final BeldelinProxyStubImpl4samsung owner;
	final Beldelin.PurchaseDialogListener listener;

	PayResultCallback(BeldelinProxyStubImpl4samsung stub,
			Beldelin.PurchaseDialogListener purchaseDialogListener) {
		owner = stub;
		listener = purchaseDialogListener;
	}

	@Override
	public final void onPayResult(int resultCode, String signValue, String resultInfo) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "resultCode:" + resultCode
				+ ";signvalue:" + signValue + ";resultInfo:" + resultInfo);
		switch (resultCode) {
		case 0:
			listener.onComplete(0, "支付成功");
			break;

		case 2:
			listener.onComplete(-2, "支付取消");
			break;

		default:
			listener.onComplete(-1, "支付失败");
			break;
		}
	}

}
