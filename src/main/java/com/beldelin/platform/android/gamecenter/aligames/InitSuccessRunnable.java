/*
 * Posted to the UI thread after the init-success event: logs it and reports code 0 with "success"
 * to the impl's init callback.
 */
package com.beldelin.platform.android.gamecenter.aligames;

import com.beldelin.platform.android.BeldelinUtil;

final class InitSuccessRunnable implements Runnable {
	final AligamesEventReceiver receiver;

	InitSuccessRunnable(AligamesEventReceiver receiver) {
		this.receiver = receiver;
	}

	public final void run() {
		BeldelinUtil.logd("KunlunProxyStubImpl4aligames", "beldelin init success");
		this.receiver.impl.initCallback.onComplete(0, "success");
	}
}
