/*
 * Stand-in for the U8 SDK's platform entry point (not the real SDK). It shows no UI; results reach
 * the listener given to init on the main looper, as the SDK's would. Pay answers unpaid (cancel)
 * unless a test sets nextPayResult.
 */
package com.u8.sdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

public class U8Platform {
	private static final U8Platform instance = new U8Platform();
	/** Who signs in on the SDK's login screen; null: the player closes it. */
	public static String account = "player";
	/** The result of the next pay only (10 paid, 34 fail); every other pay is cancelled (33). */
	public static int nextPayResult = 33;
	public U8InitListener listener;
	public UserExtraData extraData;
	public PayParams payParams;

	public static U8Platform getInstance() {
		return instance;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public void init(Activity activity, U8InitListener l) {
		listener = l;
		post(() -> l.onInitResult(1, "init success"));
	}

	public void login(Activity activity) {
		final String who = account;
		post(() -> {
			if (who == null) {
				listener.onLoginResult(5, null);
			} else {
				listener.onLoginResult(4, new UToken(Math.abs(who.hashCode()), Integer.toHexString(("u8:" + who).hashCode())));
			}
		});
	}

	public void logout() {
		post(() -> listener.onLogout());
	}

	public void submitExtraData(UserExtraData data) {
		extraData = data;
	}

	public void exitSDK(U8ExitListener exitListener) {
		post(exitListener::onGameExit);
	}

	public void pay(Activity activity, PayParams params) {
		payParams = params;
		final int result = nextPayResult;
		nextPayResult = 33;
		post(() -> listener.onPayResult(result, result == 10 ? "paid " + params.orderID : "unpaid"));
	}
}
