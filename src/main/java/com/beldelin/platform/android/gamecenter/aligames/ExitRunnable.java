package com.beldelin.platform.android.gamecenter.aligames;

final class ExitRunnable implements Runnable {
	final AligamesEventReceiver paramAligamesEventReceiver;

	ExitRunnable(AligamesEventReceiver paramAligamesEventReceiver) {
		this.paramAligamesEventReceiver = paramAligamesEventReceiver;
	}

	public final void run() {
		this.paramAligamesEventReceiver.impl.exitCallback.onComplete();
		// The exit callback runs first; nothing after System.exit runs.
		System.exit(0);
	}
}
