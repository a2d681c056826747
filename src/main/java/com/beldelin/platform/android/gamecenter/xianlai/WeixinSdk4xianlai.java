/*
 * Drives the xianlai login through the auth flow of the OpenSDK. doLogin rejects repeat taps,
 * checks the installed app and calls loginWithCode with no code, which logs in with the stored
 * token or, when that is empty, starts the auth activity. That activity sends the request,
 * LoginHandler checks the reply and calls loginWithCode with the returned code, and LoginCallback
 * delivers the server result. All of this state lives on one shared instance that release
 * discards.
 */
package com.beldelin.platform.android.gamecenter.xianlai;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.beldelin.platform.android.common.BeldelinActivityUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class WeixinSdk4xianlai {

	/**
	 * The app id and the xianlai ids are read once from the proxy's metadata when the class loads.
	 */
	static final String weixinAppId = BeldelinProxy.getInstance()
			.getMetaData().getString("Beldelin.weixin_appid");
	private static final String xlAppid = BeldelinProxy.getInstance()
			.getMetaData().getString("Beldelin.xlAppid");
	private static final String xlClientId = BeldelinProxy.getInstance()
			.getMetaData().getString("Beldelin.xlClientId");
	private static final String xlChId = BeldelinProxy.getInstance()
			.getMetaData().getString("Beldelin.xlChId");
	private static final String xlSubChId = BeldelinProxy.getInstance()
			.getMetaData().getString("Beldelin.xlSubChId");

	Context context;
	IWXAPI api;
	Activity activity;
	/**
	 * doLogin sets this to 1 and LoginHandler resets it; LoginActivityControl sends a request only
	 * while it is 1.
	 */
	int loginState = 0;
	/**
	 * Holds the time of the last accepted doLogin; it both guards against repeat taps and seeds
	 * the auth state hash.
	 */
	Long lastClickTime = 0L;
	BeldelinActivityControl activityControl = new LoginActivityControl(this);
	Beldelin.LoginListener loginListener;

	static WeixinSdk4xianlai instance = null;

	private WeixinSdk4xianlai() {
	}

	public static WeixinSdk4xianlai instance() {
		if (instance == null)
			instance = new WeixinSdk4xianlai();
		return instance;
	}

	public Handler handler = new LoginHandler(this, Looper.getMainLooper());

	static int resetLoginState(WeixinSdk4xianlai sdk) {
		sdk.loginState = 0;
		return 0;
	}

	public void doLogin(final Context context, Beldelin.LoginListener listener) {
		synchronized ("beldelin.xianlai") {
			long timeMs = System.currentTimeMillis() - lastClickTime;
			// A call within 1000 ms of the previous accepted one fails with -1000, for example
			// taps at 5000 and 5800 ms; the check against 0 lets the very first call through.
			if (lastClickTime > 0 && timeMs <= 1000) {
				listener.onComplete(-1000, "连续点击错误", null);
				return;
			}
			lastClickTime = System.currentTimeMillis();
		}
		this.loginState = 1;
		this.context = context;
		this.loginListener = listener;

		api = WXAPIFactory.createWXAPI(context, weixinAppId);
		if (!api.isWXAppInstalled()) {
			loginListener.onComplete(-100, "微信没有安装或者版本太低，请下载安装新版后重试。", null);
			return;
		} else if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.SDK_INT) {
			loginListener.onComplete(-101, "微信版本太低，请下载安装新版后重试。", null);
			return;
		}
		loginWithCode("");
	}

	final void loginWithCode(String code) {
		BeldelinToastUtil.showProgressDialog(context, "", "请稍后...");

		// Boot time is wall clock minus uptime, cut to 10-second units so that small timing
		// differences between calls give the same key; for example 123456 ms gives 12. The key is
		// combined with board and product to decrypt the stored token.
		long bootTime = System.currentTimeMillis()
				- SystemClock.uptimeMillis();
		long key = bootTime / (10 * 1000);
		String xorKey = BeldelinUtil.md5(Build.BOARD + Build.PRODUCT + key);

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"beldelin.xianlai", Context.MODE_PRIVATE);
		String wxToken = sharedPreferences.getString("wxToken", null);

		wxToken = BeldelinUtil.decrypt(wxToken, xorKey);

		// With no code and no token there is nothing to log in with, so the auth activity is
		// started instead.
		if (TextUtils.isEmpty(code) && TextUtils.isEmpty(wxToken)) {
			BeldelinActivityUtil.start(context, activityControl);
			return;
		}

		List<Object> loginSign = new ArrayList<Object>();
		loginSign.add("appId\":\"" + xlAppid);
		loginSign.add("code\":\"" + code);
		loginSign.add("deviceType\":\"0");
		loginSign.add("clientType\":\"2");
		loginSign.add("deviceId\":\"" + BeldelinUtil.getDeviceUuid(context));
		loginSign.add("clientId\":\"" + xlClientId);
		loginSign.add("chId\":\"" + xlChId);
		loginSign.add("subChId\":\"" + xlSubChId);
		// The stored token is sent only on the first attempt, the one made without a code.
		if (TextUtils.isEmpty(code))
			loginSign.add("token\":\"" + wxToken);
		String loginJson = listToJson(loginSign, "wx");

		BeldelinUtil.logd("beldelin.xianlai", "xianlai_login_sign:" + loginJson);

		Beldelin.thirdPartyLogin(context, loginJson, "xianlai", Beldelin.isDebug(),
				new LoginCallback(this, code));
	}

	/**
	 * Wraps the entries under one key: entries A and B give
	 * {"key":{objectToJson(A),objectToJson(B)}}, with the trailing comma replaced by the brace;
	 * null or empty data gives {"key":{}}.
	 */
	public static String listToJson(List<?> data, String key) {
		StringBuilder str = new StringBuilder();
		str.append("{\"" + key + "\":{");
		if (data != null && data.size() > 0) {
			for (Object o : data) {
				str.append(BeldelinUtil.objectToJson(o)).append(",");
			}
			str.setCharAt(str.length() - 1, '}');
		} else {
			str.append("}");
		}
		str.append("}");

		return str.toString();
	}

	public void logout(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"beldelin.xianlai", Context.MODE_PRIVATE);
		sharedPreferences.edit().remove("wxToken").commit();
	}

	static void sendAuthRequest(WeixinSdk4xianlai sdk) {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = BeldelinUtil.md5("weixin_sdk_" + sdk.lastClickTime);
		sdk.api.sendReq(req);
	}

	/**
	 * Clears the API and the shared instance, so the next instance() call builds a new one, then
	 * hides the progress dialog and finishes the auth activity if it is still open.
	 */
	static boolean release(WeixinSdk4xianlai sdk) {
		sdk.api = null;
		instance = null;
		BeldelinToastUtil.hideProgressDialog();
		Activity activity = sdk.activity;
		if (activity != null && !activity.isFinishing()) {
			sdk.activity.finish();
		}
		return false;
	}
}
