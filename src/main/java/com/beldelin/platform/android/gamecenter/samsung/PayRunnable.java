/*
 * Starts the Samsung payment on the UI thread with the stub's stored sign and the transid/appid
 * query from OrderCallback, reporting the outcome through PayResultCallback.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import com.samsung.sdk.main.IAppPay;

final class PayRunnable implements Runnable {

	final OrderCallback orderCallback;
	final String param;

	PayRunnable(OrderCallback orderCallback, String param) {
		this.orderCallback = orderCallback;
		this.param = param;
	}

	@Override
	public final void run() {
		IAppPay.startPay(orderCallback.activity,
				orderCallback.owner.sign,
				param,
				new PayResultCallback(orderCallback.owner,
						orderCallback.listener));
	}
}
