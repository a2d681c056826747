/*
 * Handles the Samsung quit notice result: only code 2 calls the game's exit callback, while -2, 1
 * and every other code are just logged and the game keeps running.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.samsung.sdk.notice.callback.SamsungNoticeQuitCallback;

final class QuitCallback implements SamsungNoticeQuitCallback {

	final BeldelinProxyStubImpl4samsung owner;
	final Beldelin.ExitCallback callback;
	
	QuitCallback(BeldelinProxyStubImpl4samsung stub, Beldelin.ExitCallback exitCallback) {
		owner = stub;
		callback = exitCallback;
	}

	// 通知类退出回调
	@Override
	public void noticeQuitCallBack(int code, String msg) {
		// The default label comes first, but a switch still matches the case labels, so its
		// position changes nothing.
		switch (code) {
		default:
			BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "code:" + code
					+ ";s:" + msg);
			return;
		case -2:
			// 传入参数问题
			BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "传入参数问题：" + msg);
			return;

		case 1:
			// 取消退出操作
			BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "取消退出操作：" + msg);
			return;
		case 2:
			callback.onComplete();
			break;
		}
	}
}
