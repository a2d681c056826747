/*
 * Stand-in for the Samsung notice SDK (not the real SDK): no screens; the answers come through
 * the callbacks on the main looper.
 */
package com.samsung.sdk.notice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.samsung.sdk.notice.callback.SamsungNoticeLoginCallback;
import com.samsung.sdk.notice.callback.SamsungNoticeQuitCallback;

public class SamsungNoticeSdk {
	private static final Handler main = new Handler(Looper.getMainLooper());
	/** What the player picks in the next quit notice: 2 quits (the default), 1 stays. Tests set it. */
	public static int nextQuit = 2;
	/** How many login notices have been shown. */
	public static int loginNotices;

	public static void showQuitNotice(Activity activity, final SamsungNoticeQuitCallback callback) {
		final int code = activity == null ? -2 : nextQuit;
		nextQuit = 2;
		main.post(() -> callback.noticeQuitCallBack(code, code == -2 ? "activity is null" : code == 2 ? "quit" : "cancel"));
	}

	public static void showLoginNotice(Activity activity, String appId, String sign, final SamsungNoticeLoginCallback callback) {
		loginNotices++;
		main.post(() -> callback.noticeLoginCallBack(0, "no notice for " + appId));
	}
}
