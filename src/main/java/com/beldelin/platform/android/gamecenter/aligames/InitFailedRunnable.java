/*
 * Posted to the UI thread after the init-failed event: logs the SDK's message and reports -1 with
 * the fixed text "init error" to the impl's init callback, so the SDK's own message never reaches
 * that callback.
 */
package com.beldelin.platform.android.gamecenter.aligames;

import com.beldelin.platform.android.BeldelinUtil;

final class InitFailedRunnable implements Runnable {
	final String message;
	final AligamesEventReceiver receiver;

	InitFailedRunnable(AligamesEventReceiver receiver,
			String message) {
		this.receiver = receiver;
		this.message = message;
	}

	public final void run() {
		BeldelinUtil.logd("KunlunProxyStubImpl4aligames", "onInitFailed:"
				+ this.message);
		this.receiver.impl.initCallback.onComplete(-1, "init error");
	}
}
