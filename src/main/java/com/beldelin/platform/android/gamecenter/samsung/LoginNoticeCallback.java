/*
 * Callback for the Samsung login notice that LoginNoticeHandler shows; it ignores the code and
 * message it receives.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import com.samsung.sdk.notice.callback.SamsungNoticeLoginCallback;

final class LoginNoticeCallback implements SamsungNoticeLoginCallback {

	final LoginNoticeHandler handler;

	LoginNoticeCallback(LoginNoticeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void noticeLoginCallBack(int code, String msg) {
		// 通知类登录回调
	}
}
