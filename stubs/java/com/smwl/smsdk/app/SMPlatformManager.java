/*
 * Stand-in for the xiao7 SDK's SMPlatformManager (not the real SDK): no screens; the answers come
 * through the listeners on the main looper. A login signs in with a session token made from the
 * app key; a payment stays unpaid unless a test sets nextPay.
 */
package com.smwl.smsdk.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.smwl.smsdk.abstrat.SMExitListener;
import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.SMUserInfo;

public class SMPlatformManager {
	private static final SMPlatformManager instance = new SMPlatformManager();
	private static final Handler main = new Handler(Looper.getMainLooper());
	/** What the player does at the next login: 0 signs in (the default), 1 fails, 2 cancels. Tests set it. */
	public static int nextLogin = 0;
	/** The next payment: 2 cancels (the default), 1 fails, 0 pays. Tests set it. */
	public static int nextPay = 2;
	/** The last payment asked for. */
	public static PayInfo lastPay;
	private String appKey;
	private SMLoginListener loginListener;
	private int sessions;

	public static SMPlatformManager getInstance() {
		return instance;
	}

	public void init(Activity activity, final String key, final SMInitListener listener) {
		appKey = key;
		main.post(() -> {
			if (key == null || key.isEmpty()) {
				listener.onInitFailed("appKey is empty");
			} else {
				listener.onInitSuccess();
			}
		});
	}

	public void Login(Activity activity, final SMLoginListener listener) {
		loginListener = listener;
		final int what = nextLogin;
		nextLogin = 0;
		final String token = appKey + "." + (++sessions);
		main.post(() -> {
			if (what == 1) {
				listener.onLoginFailed("login failed");
			} else if (what == 2) {
				listener.onLoginCancell("login cancelled");
			} else {
				listener.onLoginSuccess(new SMUserInfo(token));
			}
		});
	}

	/** Logs the player out; the listener of the last login hears it. */
	public void loginOut() {
		final SMLoginListener listener = loginListener;
		main.post(listener::onLogoutSuccess);
	}

	public void exitApp(SMExitListener listener) {
		main.post(listener::onExit);
	}

	public void Pay(Activity activity, final PayInfo info, final SMPayListener listener) {
		lastPay = info;
		final int result = nextPay;
		nextPay = 2;
		main.post(() -> {
			if (result == 0) {
				listener.onPaySuccess(info.game_orderid);
			} else if (result == 1) {
				listener.onPayFailed("pay failed");
			} else {
				listener.onPayCancell("pay cancelled");
			}
		});
	}
}
