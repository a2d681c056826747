/*
 * Stand-in for the bbyx game SDK's manager (com.game.sdk), not the real SDK: only the members this
 * project calls. It shows no screens; results reach the callbacks on the main looper. The login
 * signs in this app's account on the device with a fresh token; a payment is answered as
 * cancelled unless a test sets nextPayResult.
 */
package com.game.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class YTSDKManager {
	public interface OnLoginListener {
		void onLoginSuccess(String uid, String token);

		void onLoginFailure(String msg);

		void onLoginCancel();
	}

	public interface OnPayListener {
		void onPaySuccess(String orderId);

		/** code 1: the player closed the pay screen. */
		void onPayFailure(int code, String msg);
	}

	/** What the next payment answers: 1 (the player cancels, the default), 0 pays, any other code fails. */
	public static int nextPayResult = 1;
	private static YTSDKManager instance;
	private final Handler main = new Handler(Looper.getMainLooper());
	public boolean floatViewShowing;
	/** The payment last asked for: roleId, price, serverId, name, desc, ext, orderId. */
	public List<String> payRequest;

	public static YTSDKManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new YTSDKManager();
		}
		return instance;
	}

	public void showLogin(Activity activity, boolean quickLogin, final OnLoginListener listener) {
		final String uid = "yt" + Integer.toHexString(activity.getPackageName().hashCode());
		final String token = UUID.randomUUID().toString();
		main.post(() -> listener.onLoginSuccess(uid, token));
	}

	public void showPay(Activity activity, String roleId, String price, String serverId, String name, String desc,
			String ext, final String orderId, final OnPayListener listener) {
		payRequest = Arrays.asList(roleId, price, serverId, name, desc, ext, orderId);
		final int result = nextPayResult;
		nextPayResult = 1;
		main.post(() -> {
			if (result == 0) {
				listener.onPaySuccess(orderId);
			} else {
				listener.onPayFailure(result, result == 1 ? "cancelled" : "pay failed");
			}
		});
	}

	public void showFloatView() {
		floatViewShowing = true;
	}

	public void removeFloatView() {
		floatViewShowing = false;
	}

	/** Releases the SDK; the next getInstance makes a new one. */
	public void recycle() {
		floatViewShowing = false;
		instance = null;
	}
}
