package com.beldelin.platform.android.gamecenter.aligames;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParamKey;
import cn.uc.gamesdk.param.SDKParams;

/**
 * Starts the UC pay for the server order. The result comes back as event 8, which reports to the
 * purchase listener kept here and passes the order id on as purchaseResult.
 */
final class InitOrderRunnable implements Runnable {
	final AligamesOrderListener paramAligamesOrderListener;
	final String orderId;

	InitOrderRunnable(AligamesOrderListener paramAligamesOrderListener, String orderId) {
		this.paramAligamesOrderListener = paramAligamesOrderListener;
		this.orderId = orderId;
	}

	public final void run() {
		BeldelinProxyStubImpl4aligames impl = this.paramAligamesOrderListener.impl;
		impl.purchaseListener = this.paramAligamesOrderListener.paramPurchaseDialogListener;
		impl.purchaseResult = this.orderId;
		SDKParams params = new SDKParams();
		params.put(SDKParamKey.CP_ORDER_ID, this.orderId);
		params.put(SDKParamKey.AMOUNT, this.paramAligamesOrderListener.paramString);
		params.put(SDKParamKey.SIGN, impl.sign);
		UCGameSdk.defaultSdk().pay(this.paramAligamesOrderListener.paramActivity, params);
	}
}
