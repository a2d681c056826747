/*
 * Stand-in for the Samsung pay SDK's IAppPay, login and pay (not the real SDK): no screens; the
 * answers come through the callbacks on the main looper. A login signs in the account made from
 * the app id and the sign; a payment stays unpaid unless a test sets nextPayResult.
 */
package com.samsung.sdk.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.samsung.interfaces.callback.ILoginResultCallback;
import com.samsung.interfaces.callback.IPayResultCallback;

import java.util.HashMap;
import java.util.Map;

public class IAppPay {
	private static final Handler main = new Handler(Looper.getMainLooper());
	/** What the player does at the next login: 0 signs in (the default), 1 fails, 2 cancels. Tests set it. */
	public static int nextLogin = 0;
	/** The code of the next payment: 2, cancelled, unless a test sets 0 (paid) or a failure. */
	public static int nextPayResult = 2;
	/** The screen orientation and app of the last init. */
	public static int orientation;
	static String appId;

	public static void init(Activity activity, int screenOrientation, String app, String key) {
		orientation = screenOrientation;
		appId = app;
	}

	public static void startLogin(Activity activity, final String sign, final ILoginResultCallback callback) {
		final int what = nextLogin;
		nextLogin = 0;
		main.post(() -> {
			if (what == 2) {
				callback.onCanceled();
			} else if (what != 0 || sign == null || sign.isEmpty()) {
				callback.onFaild("1001", "login failed");
			} else {
				String uid = String.valueOf(Math.abs((appId + sign).hashCode()));
				String t = String.valueOf(System.currentTimeMillis());
				Map<String, String> map = new HashMap<>();
				map.put("UserID", uid);
				map.put("LoginName", "sam" + uid);
				callback.onSuccess("UserID=" + uid + "&LoginName=sam" + uid + "&t=" + t + "&Sign="
						+ Integer.toHexString((uid + t + sign).hashCode()), map);
			}
		});
	}

	public static void startPay(Activity activity, String sign, final String param, final IPayResultCallback callback) {
		final int code = nextPayResult;
		nextPayResult = 2;
		main.post(() -> callback.onPayResult(code, code == 0 ? Integer.toHexString((param + sign).hashCode()) : "", param));
	}
}
