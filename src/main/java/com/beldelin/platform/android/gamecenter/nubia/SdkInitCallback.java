package com.beldelin.platform.android.gamecenter.nubia;

import android.os.Bundle;

import cn.nubia.nbgame.sdk.interfaces.CallbackListener;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Maps the SDK init result onto Beldelin's codes. 0 stays 0 and any other code becomes -1, with the
 * raw code kept only in the message.
 */
final class SdkInitCallback extends CallbackListener<Bundle> {
	SdkInitCallback(final BeldelinProxyStubImpl4nubia proxyStub, Beldelin.initCallback initCallback) {
		this.proxyStub = proxyStub;
		this.initCallback = initCallback;
	}
	final BeldelinProxyStubImpl4nubia proxyStub;
	final Beldelin.initCallback initCallback;
	@Override
	public final void callback(int code, Bundle bundle) {
		String logMsg = "";
		if (code == 0) {
			logMsg = "初始化成功：" + code;
			initCallback.onComplete(0, logMsg);
		}else{
			logMsg = "sdk初始化失败,errorCode:" + code;
			initCallback.onComplete(-1, logMsg);
		}
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", logMsg);
	}
}
