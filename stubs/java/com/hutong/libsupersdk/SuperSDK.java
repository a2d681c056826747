/*
 * Stand-in for the SuperSDK entry point (not the real SDK). It shows no UI; results reach the
 * listeners given to init on the main looper, as the SDK's would. Pay answers unpaid (cancel)
 * unless a test sets nextPayResult.
 */
package com.hutong.libsupersdk;

import android.os.Handler;
import android.os.Looper;

import com.hutong.libsupersdk.constants.PayAction;
import com.hutong.libsupersdk.constants.UserAction;
import com.hutong.libsupersdk.isdk.ISDKListener;
import com.hutong.libsupersdk.model.SSDKPayInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SuperSDK {
	/** Who signs in on the SDK's login or account screen; null: the player closes it. */
	public static String account = "player";
	/** The functions this channel's SDK has, and whether its exit shows its own dialog. */
	public static final Set<String> supported = new HashSet<>(Arrays.asList("logout", "switchAccount", "exit", "showFloatButton"));
	public static boolean exitDialog = true;
	/** The result of the next pay only; every other pay is cancelled. */
	public static PayAction nextPayResult = PayAction.PAY_CANCEL;
	/** The calls by name, and the maps they carried. */
	public static final List<String> calls = new ArrayList<>();
	public static final List<Map<?, ?>> data = new ArrayList<>();
	public static SSDKPayInfo payInfo;
	private static String appId;
	private static ISDKListener userListener;
	private static ISDKListener payListener;

	private static void send(final ISDKListener l, final int code, final String json) {
		new Handler(Looper.getMainLooper()).post(() -> l.onCallback(code, json));
	}

	private static void user(UserAction action, String json) {
		send(userListener, action.ordinal(), json);
	}

	/** The payload of a sign-in: ids and token made from the app and the account. */
	private static String signedIn(String who) {
		return "{\"superSDKUid\":\"" + appId + "_" + who + "\",\"superSDKToken\":\""
				+ Integer.toHexString((appId + ":" + who).hashCode()) + "\",\"sdkUid\":\"" + who + "\"}";
	}

	public static void init(String app, String appSecret, String privateKey, ISDKListener user, ISDKListener pay) {
		userListener = user;
		payListener = pay;
		appId = app == null || app.isEmpty() ? null : app;
		if (appId == null) {
			user(UserAction.INIT_FAIL, "{\"errorMsg\":\"appId为空\"}");
		} else {
			user(UserAction.INIT_SUCCESS, "{}");
		}
	}

	public static void login(String params) {
		if (appId == null) {
			user(UserAction.LOGIN_FAIL, "{\"errorMsg\":\"未初始化\"}");
		} else if (account == null) {
			user(UserAction.LOGIN_CANCEL, "{}");
		} else {
			user(UserAction.LOGIN_SUCCESS, signedIn(account));
		}
	}

	public static boolean isSupported(String name) {
		return supported.contains(name);
	}

	public static boolean hasExitDialog() {
		return exitDialog;
	}

	public static void call(String name) {
		call(name, null);
	}

	public static void call(String name, Map<?, ?> map) {
		calls.add(name);
		if (map != null) {
			data.add(map);
		}
		if ("logout".equals(name)) {
			user(UserAction.LOGOUT_SUCCESS, "{}");
		} else if ("switchAccount".equals(name)) {
			if (account == null) {
				user(UserAction.ACCOUNTSWITCH_FAIL, "{\"errorMsg\":\"取消切换\"}");
			} else {
				user(UserAction.ACCOUNTSWITCH_SUCCESS, signedIn(account));
			}
		} else if ("exit".equals(name)) {
			user(UserAction.EXIT_PAGE, "{}");
		}
	}

	public static void pay(SSDKPayInfo info) {
		payInfo = info;
		PayAction result = nextPayResult;
		nextPayResult = PayAction.PAY_CANCEL;
		send(payListener, result.ordinal(), "{}");
	}
}
