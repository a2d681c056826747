package com.beldelin.platform.android.gamecenter.aligames;

import com.beldelin.platform.android.BeldelinUtil;

/**
 * Runs on the UI thread and reports init success to the impl's init callback as code 0.
 */
final class InitSuccessRunnable implements Runnable {
	final AligamesEventReceiver paramAligamesEventReceiver;

	InitSuccessRunnable(AligamesEventReceiver paramAligamesEventReceiver) {
		this.paramAligamesEventReceiver = paramAligamesEventReceiver;
	}

	public final void run() {
		BeldelinUtil.logd("KunlunProxyStubImpl4aligames", "beldelin init success");
		this.paramAligamesEventReceiver.impl.initCallback.onComplete(0, "success");
	}
}
