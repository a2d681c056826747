/*
 * Stand-in for the Archly SDK (mohunhui channel), not the real SDK: the pay screen. It answers
 * cancelled unless a test has set how the person ends the next payment.
 */
package com.archly.asdk.framework;

import android.app.Activity;

import com.archly.asdk.framework.entity.OrderInfo;
import com.archly.asdk.trackersdk.framework.entity.RoleInfo;

public class Payment {
	private static final Payment instance = new Payment();
	/** Set by a test for the next payment only: "success" pays, "failed" fails, else cancelled. */
	public static String nextResult = "cancel";
	private int sequence;

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, final OrderInfo order, RoleInfo role) {
		final String result = nextResult;
		nextResult = "cancel";
		final String uid = User.getInstance().uid;
		final String orderId = "AR" + (++sequence);
		ArchlySDK.post(() -> {
			if ("success".equals(result)) {
				ArchlySDK.getInstance().pay.onSuccess(uid, order.cpOrderId, orderId);
			} else if ("failed".equals(result)) {
				ArchlySDK.getInstance().pay.onFailed(uid, -2, "支付失败");
			} else {
				ArchlySDK.getInstance().pay.onCancel(uid);
			}
		});
	}
}
