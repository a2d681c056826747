/*
 * Stand-in for the nubia game SDK, not the real SDK: no screens, answers on the main thread. Init
 * checks the app id and key. The person at the login screen signs in as `account` (uid made from
 * it and the app id, a new session each time). The pay screen answers cancelled (10001) unless a
 * test has set the next pay code. The exit screen answers as a person who confirms.
 */
package cn.nubia.nbgame.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.nubia.nbgame.sdk.entities.AppInfo;
import cn.nubia.nbgame.sdk.interfaces.CallbackListener;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public class GameSdk {
	/** The account the person signs in with. */
	public static String account = "nubia_player";
	/** Set by a test for the next login screen only: 0 signs in, 22 no nubia service, other fails. */
	public static int nextLoginCode;
	/** Set by a test for the next payment only: 0 pays, 10001 cancels, other fails. */
	public static int nextPayCode = 10001;
	/** The app info of the last init and the order on the last pay screen. */
	public static AppInfo appInfo;
	public static HashMap<String, String> payOrder;
	private static CallbackListener<Bundle> quitListener;
	private static String uid;
	private static String sessionId;

	public static void initSdk(Activity activity, AppInfo info, CallbackListener<Bundle> cb) {
		appInfo = info;
		uid = null;
		sessionId = null;
		post(cb, info.appId > 0 && !TextUtils.isEmpty(info.appKey) ? 0 : 1, new Bundle());
	}

	public static void setQuitListener(CallbackListener<Bundle> listener) {
		quitListener = listener;
	}

	public static boolean isLogined() {
		return sessionId != null;
	}

	public static void openLoginActivity(Activity activity, CallbackListener<Bundle> cb) {
		int code = nextLoginCode;
		nextLoginCode = 0;
		if (code == 0) {
			uid = hash(appInfo.appId + "/" + account).substring(0, 10);
			sessionId = hash(uid + appInfo.appKey + System.nanoTime());
		}
		post(cb, code, new Bundle());
	}

	public static String getLoginUid() {
		return uid;
	}

	public static String getLoginGameId() {
		return String.valueOf(appInfo.appId);
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static String getNickName() {
		return account;
	}

	public static void openExitActivity(Activity activity) {
		post(quitListener, 0, new Bundle());
	}

	public static void doPay(Activity activity, HashMap<String, String> order, CallbackListener<String> cb) {
		int code = nextPayCode;
		nextPayCode = 10001;
		payOrder = order;
		post(cb, code, code == 0 ? "支付成功" : code == 10001 ? "用户取消" : "支付失败");
	}

	private static <T> void post(final CallbackListener<T> cb, final int code, final T data) {
		new Handler(Looper.getMainLooper()).post(() -> cb.callback(code, data));
	}

	private static String hash(String s) {
		return UUID.nameUUIDFromBytes(s.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
	}
}
