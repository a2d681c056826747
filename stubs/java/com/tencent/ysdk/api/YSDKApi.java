/*
 * Stand-in for YSDK (Tencent's game SDK for Android), not the real one: the entry points the qq
 * adapter calls. It keeps the login on the device, answers logins, recharges and anti-addiction
 * through the listeners on the main looper, and shows no UI.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.ePlatform;

import java.util.UUID;

public class YSDKApi {
	/** Minutes the account may still play today; -1, an adult's account, has no limit. */
	public static int playMinutesLeft = -1;
	/** The next recharge is paid only when a test sets this; otherwise the player closes the pay screen. */
	public static boolean payNext;

	private static final Handler main = new Handler(Looper.getMainLooper());
	private static String packageName = "";
	private static UserListener userListener;
	private static AntiAddictListener antiAddictListener;
	private static UserLoginRet record;

	public static void onCreate(Activity activity) {
		packageName = activity.getPackageName();
	}

	public static void setUserListener(UserListener listener) {
		userListener = listener;
	}

	public static void setAntiAddictListener(AntiAddictListener listener) {
		antiAddictListener = listener;
	}

	/** The player signs in with the platform's app: the open id is the account's for this app, the tokens are new. */
	public static void login(ePlatform platform) {
		String openId = UUID.nameUUIDFromBytes((platform + packageName).getBytes()).toString().replace("-", "").toUpperCase();
		final UserLoginRet ret = new UserLoginRet(platform, openId, UUID.randomUUID().toString(),
				platform == ePlatform.QQ ? UUID.randomUUID().toString() : "", "desktop_m_" + platform.name().toLowerCase(),
				Integer.toHexString(openId.hashCode()));
		record = ret;
		main.post(() -> userListener.OnLoginNotify(ret));
	}

	/** The login kept on the device, or null. */
	public static UserLoginRet getLoginRecord() {
		return record;
	}

	public static void logout() {
		record = null;
	}

	public static void queryUserInfo(ePlatform platform) {
		final UserRelationRet ret = new UserRelationRet();
		ret.flag = record == null ? 1 : 0;
		ret.nickName = record == null ? "" : platform + "_" + record.open_id.substring(0, 6);
		main.post(() -> userListener.OnRelationNotify(ret));
	}

	/** A minor's account hears its time left now and must stop when it runs out. */
	public static void setAntiAddictGameStart() {
		if (playMinutesLeft < 0) {
			return;
		}
		main.post(() -> antiAddictListener.onTimeLimitNotify(new AntiAddictRet(1, "今日剩余游戏时间" + playMinutesLeft + "分钟")));
		main.postDelayed(() -> antiAddictListener.onTimeLimitNotify(new AntiAddictRet(2, "今日游戏时间已用完，请下线休息")),
				playMinutesLeft * 60000L);
	}

	/** Buys saveValue game coins in the zone: 3100 without a login, paid when a test set payNext, else cancelled. */
	public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ysdkExt,
			final PayListener listener) {
		final PayRet ret = new PayRet();
		if (record == null) {
			ret.ret = 1;
			ret.flag = 3100;
		} else {
			ret.payState = payNext ? 0 : 1;
			payNext = false;
		}
		main.post(() -> listener.OnPayNotify(ret));
	}

	// Lifecycle: the real SDK follows its own screens here; the stand-in shows none.
	public static void onResume(Activity activity) {}
	public static void onPause(Activity activity) {}
	public static void onStop(Activity activity) {}
	public static void onRestart(Activity activity) {}
	public static void onDestroy(Activity activity) {}
	public static void handleIntent(Intent intent) {}
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
