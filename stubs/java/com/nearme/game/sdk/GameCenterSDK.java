/*
 * Stand-in for the oppo game center SDK (com.nearme.game.sdk), not the real SDK: only the members
 * this project calls. It shows no screens; results reach the callbacks on the main looper. A
 * payment is answered as cancelled (1004) unless a test sets nextPayResult.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.OnExitListener;
import com.nearme.game.sdk.common.model.biz.PayInfo;

public class GameCenterSDK {
	/** What the next payment answers: 1004 (the player cancels, the default), 0 pays, any other code fails. */
	public static int nextPayResult = 1004;
	private static GameCenterSDK instance;
	public final String appSecret;
	public final Application application;
	/** The payment last asked for. */
	public PayInfo payInfo;

	private GameCenterSDK(String appSecret, Application application) {
		this.appSecret = appSecret;
		this.application = application;
	}

	public static void init(String appSecret, Application application) {
		instance = new GameCenterSDK(appSecret, application);
	}

	/** The SDK made by init; null before it. */
	public static GameCenterSDK getInstance() {
		return instance;
	}

	/** The exit screen: the player confirms leaving the game. */
	public void onExit(Activity activity, final OnExitListener listener) {
		new Handler(Looper.getMainLooper()).post(listener::onExit);
	}

	public void doPay(Activity activity, final PayInfo payInfo, final ApiCallback callback) {
		this.payInfo = payInfo;
		final int result = nextPayResult;
		nextPayResult = 1004;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (result == 0) {
				callback.onSuccess("paid " + payInfo.amount + " for " + payInfo.orderId);
			} else {
				callback.onFailure(result == 1004 ? "cancelled" : "pay failed", result);
			}
		});
	}
}
