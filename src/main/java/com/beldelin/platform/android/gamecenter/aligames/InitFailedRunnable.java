package com.beldelin.platform.android.gamecenter.aligames;

import com.beldelin.platform.android.BeldelinUtil;

/**
 * Logs the SDK's failure text, but the init callback always gets -1 with a fixed message rather
 * than that text.
 */
final class InitFailedRunnable implements Runnable {
	final String paramString;
	final AligamesEventReceiver paramAligamesEventReceiver;

	InitFailedRunnable(AligamesEventReceiver paramAligamesEventReceiver,
			String paramString) {
		this.paramAligamesEventReceiver = paramAligamesEventReceiver;
		this.paramString = paramString;
	}

	public final void run() {
		BeldelinUtil.logd("KunlunProxyStubImpl4aligames", "onInitFailed:"
				+ this.paramString);
		this.paramAligamesEventReceiver.impl.initCallback.onComplete(-1, "init error");
	}
}
