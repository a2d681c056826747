/* Stand-in for the Samsung notice SDK's quit-notice callback (not the real SDK). */
package com.samsung.sdk.notice.callback;

public interface SamsungNoticeQuitCallback {
	/** Code 2 quits, 1 cancelled, -2 bad parameters. */
	void noticeQuitCallBack(int code, String msg);
}
