/*
 * Implements the channel hooks on top of the Samsung SDKs by handing each step to a small callback
 * class that reads and writes this object's fields. Login runs a server sign request, then the
 * Samsung login on the UI thread, then the platform's third-party login, optionally followed by a
 * real-name dialog, and then a login notice. Purchase runs a price lookup, then a server order,
 * then the Samsung payment on the UI thread. Because init alone assigns proxy and appId, it must
 * run first, and the sign stored during login is reused by payment.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinLoginAppDialog;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.samsung.sdk.main.IAppPay;
import com.samsung.sdk.notice.SamsungNoticeSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects the Beldelin channel interface to the Samsung login, pay and notice SDKs. The helper
 * callbacks read and write this class's package-private fields directly.
 */
public class BeldelinProxyStubImpl4samsung implements BeldelinProxyStub {
	Activity activity;
	String appId;
	/**
	 * Empty until LoginRequestListener stores the sign returned by the server; the Samsung login,
	 * payment and login notice all read it from here.
	 */
	String sign = "";
	Beldelin.LoginListener loginListener;
	BeldelinProxy proxy;
	/**
	 * Bound to the main looper, so the login notice is shown on the UI thread whichever thread
	 * sends the message.
	 */
	Handler uiHandler = new LoginNoticeHandler(this, Looper.getMainLooper());
	/**
	 * Uses the no-argument Handler constructor, so it runs on the looper of the thread that
	 * constructs this object; it opens and dismisses the real-name dialog.
	 */
	Handler handler = new RealNameHandler(this);
	Beldelin.DialogListener dialogListener = new DialogCallback(this);
	/**
	 * Assigned only by RealNameHandler when it opens the real-name dialog; DialogCallback and
	 * RealNameHandler dismiss it.
	 */
	BeldelinLoginAppDialog loginDialog;
	
	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "init");
		this.activity = activity;
		proxy = BeldelinProxy.getInstance();
		// Account switching is turned off for this channel through the shared metadata bundle.
		proxy.getMetaData().putBoolean("Beldelin.canChangeAccount", false);
		// Bundle.getInt returns 0 for a missing key, so an unset screenType gives fixed landscape;
		// 1 gives portrait, and any other value, such as 2, keeps sensor landscape.
		int screenType = proxy.getMetaData().getInt("Beldelin.samsung.screenType");
		int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		switch (screenType) {
		case 0:
			orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			break;
			
		case 1:
			orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			break;
		}
		appId = proxy.getMetaData().getString("Beldelin.samsung.appId");
		// The appId read here is also kept on the stub for the login request, login parameters and
		// order query.
		IAppPay.init(activity, orientation, appId, "");
		// Success is reported unconditionally; nothing from IAppPay.init is checked.
		callback.onComplete(0, "init success");
	}

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "login");
		this.activity = activity;
		loginListener = listener;
		// Entries are key\":\"value fragments, which is the form BeldelinUtil.listToJson takes.
		List<String> sparams = new ArrayList<String>();
		sparams.add("init\":\"2");
		sparams.add("appid\":\"" + appId);
		sparams.add("package\":\"" + activity.getPackageName());
		// Sent to the server as checkSign; the sign inside the reply's retdata is what
		// LoginRequestListener keeps.
		String json = BeldelinUtil.listToJson(sparams);
		Bundle params = new Bundle();
		params.putString("checkSign", json);
		params.putString("suffix", "samsung");
		params.putString("isDebug", String.valueOf(Beldelin.isDebug()));
		// The host comes from Beldelin.getDomain(), so the endpoint follows the configured domain.
		String thirdPartyLogin = "https://sdk.api." + Beldelin.getDomain()
				+ "/?act=user.thirdpartylogin";
		// The listener keeps the activity and login listener because the Samsung login started
		// from its reply needs both.
		Beldelin.asyncRequest(thirdPartyLogin, params, "GET",
				new LoginRequestListener(this, activity, listener));
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "relogin");
		// The game hears a logout before the new login starts; doLogin then overwrites the stored
		// activity and login listener.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
		doLogin(activity, listener);
	}

	@Override
	public void purchase(Activity activity, String productName,
			int productPrice, int count, String gameExtra,
			Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd(
				"KunlunProxyStubImpl4samsung",
				"purchase:" + productName + "," + productPrice + "," + count
						+ "," + gameExtra);
		// Stays empty when no price in the goods list matches productPrice.
		String waresid = "";
		// This progress dialog is hidden by OrderCallback once the order request returns.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.prepareSingleChannelPurchase(activity, gameExtra, listener);
		String payMap = proxy.getMetaData().getString("Beldelin.samsung.goods");
		// Beldelin.samsung.goods is a comma list of price=waresid pairs, e.g. "600=1,3000=2". If two
		// prices match, the last one wins. A non-numeric price throws NumberFormatException, and
		// an entry without "=" throws ArrayIndexOutOfBoundsException.
		String[] goods = payMap.split(",");
		for (String entry : goods) {
			String[] good = entry.split("=");
			if (productPrice == Integer.parseInt(good[0])) {
				waresid = good[1];
			}
		}
		// Price is in hundredths and becomes a float here: 600 gives 6.0, so with the goods
		// example above the fragment reads waresid":1,"price":6.0,"appid":" followed by the appId.
		List<String> params = new ArrayList<String>();
		params.add("waresid\":" + waresid + ",\"price\":" + productPrice
				/ (float) 100 + ",\"appid\":\"" + appId);
		Beldelin.setPayOrderExt(params);
		// Order creation continues in OrderCallback, which builds the payment query and starts the
		// Samsung payment.
		Beldelin.getOrder("samsung", new OrderCallback(this, activity,
				listener));
	}

	/**
	 * The extra string argument is not used; this form only forwards to the other purchase.
	 */
	@Override
	public void purchase(Activity activity, String ignored,
			String productName, int productPrice, int count, String gameExtra,
			Beldelin.PurchaseDialogListener listener) {
		purchase(activity, productName, productPrice, count, gameExtra,
				listener);
	}

	/**
	 * Role info only goes to the debug log; nothing is sent to Samsung.
	 */
	public void submitRoleInfo(Activity activity, Bundle bundle) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", bundle.toString());
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "exit");
		// The game's exit callback runs only when QuitCallback receives code 2.
		SamsungNoticeSdk.showQuitNotice(activity,new QuitCallback(this, callback) );
	}
	
	/**
	 * This and the remaining lifecycle hooks only log; none of them forwards to a Samsung SDK.
	 */
	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onCreate");
		
	}

	public void onStart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onStart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onPause");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onStop");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onActivityResult: requestCode="
						+ requestCode + ",resultCode=" + resultCode + ",data="
						+ data);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "onNewIntent");
	}

}
