/*
 * Connects the Beldelin proxy to Tencent's YSDK. doLogin reuses a login record kept by YSDK or
 * lets the player choose QQ or Weixin. Either way, loginThirdParty copies the tokens into the
 * fields and trades them for a Beldelin account. A login left in entity is reported by
 * dialogComplete when the real-name or anti-addiction dialog closes, and onLoginSuccess then
 * clears it. Purchases open QQPayParamDialog, and the lifecycle hooks are passed to YSDK.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinLoginAppDialog;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.widget.BeldelinDialog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.ePlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel stub for YSDK: QQ or Weixin login traded for a Beldelin account, and purchases paid from
 * the player's game-coin balance (QQPayParamDialog). The helpers in this package read and write
 * these package-private fields directly.
 */
public class BeldelinProxyStubImpl4qq implements BeldelinProxyStub {
	static final String TAG = "KunlunProxyStubImpl4qq";
	/**
	 * Taken once when the stub is built; reLogin reads its logoutListener and checkNoticeLevel
	 * calls its setIndulgeTime.
	 */
	BeldelinProxy beldelinProxy = BeldelinProxy.getInstance();
	/** Bound to the looper of the thread that builds the stub. */
	Handler handler = new ProxyMessageHandler(this);
	/**
	 * Set by doLogin and read by dialogComplete and YsdkNotifyListener, so it must be set before
	 * any YSDK login notice arrives.
	 */
	Beldelin.LoginListener loginListener;
	/** The login waiting for the real-name dialog. */
	BeldelinEntity entity;
	/** The activity the login, real-name and anti-addiction dialogs are shown on. */
	Activity dialogHolder;
	BeldelinLoginAppDialog dialog;
	/** No pay icon is given: YSDK shows its own. */
	byte[] resData;
	/** 0 QQ, 1 Weixin. */
	int loginType;
	/**
	 * openId through pfKey hold the last login passed to loginThirdParty; appId comes from the
	 * manifest metadata in init instead.
	 */
	String openId;
	String appId;
	String payToken;
	String accessToken;
	String pf;
	String pfKey;

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		BeldelinUtil.logd(TAG, "init");
		appId = BeldelinUtil.getMetadata(activity, "Beldelin.qq.appId");
		YSDKApi.onCreate(activity);
		// One listener takes both the user and the anti-addiction notices. It is set in init,
		// before doLogin, because logins started by LoginTypeListener answer through its
		// OnLoginNotify.
		YsdkNotifyListener listener = new YsdkNotifyListener(this);
		YSDKApi.setUserListener(listener);
		YSDKApi.setAntiAddictListener(listener);
		callback.onComplete(0, "init success");
	}

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd(TAG, "doLogin");
		// Saved before either branch, because the login result and the real-name and
		// anti-addiction dialogs all use dialogHolder and loginListener.
		dialogHolder = activity;
		loginListener = listener;
		// A login kept on the device signs in again without asking the player.
		UserLoginRet record = YSDKApi.getLoginRecord();
		if (record != null) {
			// A stored record finishes through RegistCompleteAltListener, while a fresh login from
			// OnLoginNotify uses RegistCompleteListener.
			loginThirdParty(record, new RegistCompleteAltListener(this));
			return;
		}
		LoginTypeListener type = new LoginTypeListener();
		// Not cancelable, so the player must pick a button, and the login goes on through
		// OnLoginNotify.
		new BeldelinDialog(activity).setTitle("请选择登录方式").setCancelable(false)
				.setPositiveButton("QQ登录", type).setNegativeButton("微信登录", type).show();
	}

	/** Keeps the YSDK login for payments and trades it for a Beldelin account. */
	void loginThirdParty(UserLoginRet ret, Beldelin.RegistListener listener) {
		// Any platform other than QQ counts as Weixin.
		loginType = ret.platform == ePlatform.QQ ? 0 : 1;
		openId = ret.open_id;
		payToken = ret.getPayToken();
		accessToken = ret.getAccessToken();
		pf = ret.pf;
		pfKey = ret.pf_key;
		List<String> data = new ArrayList<String>();
		data.add("openid\":\"" + openId);
		// The openkey is the pay token for QQ and the access token for Weixin; for example,
		// loginType 1 sends accessToken with account_type wx.
		data.add("openkey\":\"" + (loginType == 0 ? payToken : accessToken));
		data.add("account_type\":\"" + (loginType == 0 ? "qq" : "wx"));
		data.add("appid\":\"" + appId);
		BeldelinToastUtil.showProgressDialog(dialogHolder, "", "登录中……");
		Beldelin.thirdPartyLogin(dialogHolder, BeldelinUtil.listToJson(data), "qq", Beldelin.isDebug(), listener);
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd(TAG, "reLogin");
		// The YSDK session ends, and the game's logout listener, when set, hears success before
		// doLogin runs again.
		YSDKApi.logout();
		if (beldelinProxy.logoutListener != null) {
			beldelinProxy.logoutListener.onLogout("success");
		}
		doLogin(activity, listener);
	}

	/** The real-name form of the login in entity; whatever it answers completes the login. */
	void showRealNameDialog() {
		dialog = new BeldelinLoginAppDialog(dialogHolder, null);
		dialog.isFromPurchase = true;
		dialog.setCancelable(false);
		dialog.show();
		dialog.showRealName(new DialogCompleteListener(this, 0));
	}

	/** The real-name or anti-addiction dialog is done: it closes, and a login held for it is reported. */
	void dialogComplete() {
		// Sent first, so the close request is queued even when no login is waiting.
		handler.sendEmptyMessage(2);
		BeldelinEntity user = entity;
		// With no waiting login or no listener, only the close message is sent; for example, once
		// onLoginSuccess has cleared entity, a later dialog only closes.
		if (user != null && loginListener != null) {
			loginListener.onComplete(0, "login success", user);
			// entity is cleared right after the report, so no later dialog reports the same login
			// twice.
			onLoginSuccess();
			YSDKApi.setAntiAddictGameStart();
			callFloatBoxInit(user);
			ysdkUserGetRelationInfo();
		}
	}

	/** A minor's play time starts counting. */
	void checkNoticeLevel() {
		// Uses Beldelin's current user rather than entity, which dialogComplete may already have
		// cleared.
		beldelinProxy.setIndulgeTime(Beldelin.getUserEntity());
	}

	/** The login is reported: no later dialog holds it. */
	void onLoginSuccess() {
		entity = null;
	}

	void callFloatBoxInit(BeldelinEntity user) {
		BeldelinUtil.logd(TAG, "float box for " + user.getUname());
	}

	void ysdkUserGetRelationInfo() {
		// The platform follows the login type; the answer reaches OnRelationNotify, which only
		// logs it.
		YSDKApi.queryUserInfo(loginType == 0 ? ePlatform.QQ : ePlatform.WX);
	}

	@Override
	public void purchase(Activity activity, String name, int price, int rate, String gameExtra,
			Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd(TAG, "purchase:" + name + "," + price + "," + rate + "," + gameExtra);
		Beldelin.prepareSingleChannelPurchase(activity, gameExtra, listener);
		// The count is taken as the game coins one yuan buys: price 600 at 10 costs 60 coins.
		new QQPayParamDialog(this, activity, name, price, rate, listener).show();
	}

	@Override
	public void purchase(Activity activity, String productId, String name, int price, int rate, String gameExtra,
			Beldelin.PurchaseDialogListener listener) {
		purchase(activity, name, price, rate, gameExtra, listener);
	}

	/** The YSDK share takes its screen image from the game's capturer. */
	public void setShareCapturer(Beldelin.TencentCapturer capturer) {
		ShareApi.getInstance().regScreenCapturer(new TencentImageCapturer(capturer));
	}

	/** The YSDK share sends the given image. */
	public void setShareImage(byte[] image) {
		ShareApi.getInstance().regScreenCapturer(new ByteArrayImageCapturer(image));
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd(TAG, "exit");
		// YSDK has no exit dialog.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd(TAG, "onCreate");
	}

	@Override
	public void onResume(Activity activity) {
		// Each lifecycle hook forwards to the matching YSDKApi call; onCreate only logs, since
		// YSDK is started in init.
		YSDKApi.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		YSDKApi.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		YSDKApi.onStop(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		YSDKApi.onRestart(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		YSDKApi.onDestroy(activity);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		YSDKApi.handleIntent(intent);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}
}
