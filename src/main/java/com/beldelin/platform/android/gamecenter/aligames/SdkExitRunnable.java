/*
 * Runs UCGameSdk.defaultSdk().exit for the stored activity with null as the second argument; any
 * exception is only logged, so nothing is reported back to the caller.
 */
package com.beldelin.platform.android.gamecenter.aligames;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;

import com.beldelin.platform.android.BeldelinUtil;

final class SdkExitRunnable implements Runnable {
	final BeldelinProxyStubImpl4aligames impl;
	final Activity activity;

	SdkExitRunnable(BeldelinProxyStubImpl4aligames impl, Activity activity) {
		this.impl = impl;
		this.activity = activity;
	}

	public final void run() {
		try {
			UCGameSdk.defaultSdk().exit(this.activity, null);
		} catch (Exception e) {
			BeldelinUtil.logd("KunlunProxyStubImpl4aligames",	e.getMessage());
		}
	}
}
