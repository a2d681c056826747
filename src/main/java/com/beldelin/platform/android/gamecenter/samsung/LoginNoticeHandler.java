/*
 * Main-looper handler that, for any message it receives, shows the Samsung login notice using the
 * stub's activity, appId and stored sign; SamsungLoginResultCallback sends it message 1 after a
 * Samsung login succeeds.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.sdk.notice.SamsungNoticeSdk;

final class LoginNoticeHandler extends Handler {

	final BeldelinProxyStubImpl4samsung owner;

	LoginNoticeHandler(BeldelinProxyStubImpl4samsung stub,
			Looper looper) {
		super(looper);
		owner = stub;
	}

	@Override
	public final void handleMessage(Message message) {
		// 处理通知类登录入口的Handler
		super.handleMessage(message);
		SamsungNoticeSdk.showLoginNotice(owner.activity, owner.appId,
				owner.sign, new LoginNoticeCallback(this));
	}

}
