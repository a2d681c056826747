/*
 * Starts one UC SDK payment from the amount, activity and stub that an AligamesOrderListener
 * holds, once the server order id is known.
 */
package com.beldelin.platform.android.gamecenter.aligames;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParamKey;
import cn.uc.gamesdk.param.SDKParams;

/**
 * Starts the UC pay for the server order. The result comes back as event 8, which reports to the
 * purchase listener kept here and hands the order id to the proxy listener.
 */
final class InitOrderRunnable implements Runnable {
	final AligamesOrderListener orderListener;
	final String orderId;

	InitOrderRunnable(AligamesOrderListener orderListener, String orderId) {
		this.orderListener = orderListener;
		this.orderId = orderId;
	}

	public final void run() {
		BeldelinProxyStubImpl4aligames impl = this.orderListener.impl;
		// Both are stored on the stub before pay is called, so the result event can reach this
		// purchase listener and this order id.
		impl.purchaseListener = this.orderListener.listener;
		impl.orderId = this.orderId;
		SDKParams params = new SDKParams();
		params.put(SDKParamKey.CP_ORDER_ID, this.orderId);
		params.put(SDKParamKey.AMOUNT, this.orderListener.amount);
		// The sign comes from the stub, not from the order listener.
		params.put(SDKParamKey.SIGN, impl.sign);
		UCGameSdk.defaultSdk().pay(this.orderListener.activity, params);
	}
}
