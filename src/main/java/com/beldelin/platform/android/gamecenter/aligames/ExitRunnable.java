/*
 * Tells the impl's exit callback that exit is done, then ends the process with System.exit(0), so
 * the callback has to run first.
 */
package com.beldelin.platform.android.gamecenter.aligames;

final class ExitRunnable implements Runnable {
	final AligamesEventReceiver receiver;

	ExitRunnable(AligamesEventReceiver receiver) {
		this.receiver = receiver;
	}

	public final void run() {
		this.receiver.impl.exitCallback.onComplete();
		System.exit(0);
	}
}
