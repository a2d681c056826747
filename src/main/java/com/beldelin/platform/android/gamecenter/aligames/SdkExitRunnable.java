package com.beldelin.platform.android.gamecenter.aligames;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;

import com.beldelin.platform.android.BeldelinUtil;

final class SdkExitRunnable implements Runnable {
	final BeldelinProxyStubImpl4aligames impl;
	final Activity paramActivity;

	SdkExitRunnable(BeldelinProxyStubImpl4aligames paramBeldelinProxyStubImpl4aligames, Activity paramActivity) {
		this.impl = paramBeldelinProxyStubImpl4aligames;
		this.paramActivity = paramActivity;
	}

	public final void run() {
		try {
			// Any exception is logged and swallowed, so this runnable never reports a failed exit
			// to a caller.
			UCGameSdk.defaultSdk().exit(this.paramActivity, null);
		} catch (Exception localException) {
			BeldelinUtil.logd("KunlunProxyStubImpl4aligames",	localException.getMessage());
		}
	}
}
