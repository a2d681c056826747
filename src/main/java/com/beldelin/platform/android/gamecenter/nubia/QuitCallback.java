/*
 * Runs when the nubia SDK reports a quit. It calls the exit callback stored by the stub's exit, if
 * one was set. It then ends the process with System.exit(0) whatever code arrives.
 */
package com.beldelin.platform.android.gamecenter.nubia;

import android.os.Bundle;

import cn.nubia.nbgame.sdk.interfaces.CallbackListener;

import com.beldelin.platform.android.BeldelinUtil;

final class QuitCallback extends CallbackListener<Bundle> {
	QuitCallback(BeldelinProxyStubImpl4nubia proxyStub) {
		this.proxyStub = proxyStub;
	}
	final BeldelinProxyStubImpl4nubia proxyStub;
	@Override
	public final void callback(int code, Bundle bundle) {
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", "GameSdk游戏退出回调");
		if (proxyStub.exitCallback != null) {
			proxyStub.exitCallback.onComplete();
		}
		System.exit(0);
	}
}
