/* Stand-in for the Archly SDK (mohunhui channel), not the real SDK: the game's pay notifier. */
package com.archly.asdk.framework.notifier;

public interface PayNotifier {
	void onSuccess(String uId, String cpOrderId, String orderId);

	void onFailed(String uId, int code, String msg);

	void onCancel(String uId);
}
