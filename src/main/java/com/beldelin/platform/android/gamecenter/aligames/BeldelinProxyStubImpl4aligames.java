/*
 * Adapts the platform calls to UCGameSdk. init registers the event receiver and the handler that
 * later answer through the package-private fields, and these fields hold the listeners, activity
 * and order state of the calls in progress. A purchase first calls
 * Beldelin.prepareSingleChannelPurchase, shows a progress dialog, and then creates the server
 * order with channel "aligames". The real-name dialog, the anti-addiction timer and exit go
 * through BeldelinLoginAppDialog, BeldelinProxy.setIndulgeTime and the UC SDK. The lifecycle calls
 * only log.
 */
package com.beldelin.platform.android.gamecenter.aligames;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParamKey;
import cn.uc.gamesdk.param.SDKParams;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinLoginAppDialog;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Aligames (UC) channel adapter. The UC SDK answers through bus events, which
 * AligamesEventReceiver turns into calls on these package-private fields.
 */
public class BeldelinProxyStubImpl4aligames implements BeldelinProxyStub {
	private static final String TAG = "KunlunProxyStubImpl4aligames";
	/**
	 * Replaced by init and doLogin, so the real-name dialog opens on the latest activity.
	 */
	Activity activity;
	BeldelinProxy beldelinProxy;
	Beldelin.initCallback initCallback;
	Beldelin.LoginListener loginListener;
	Beldelin.PurchaseDialogListener purchaseListener;
	Beldelin.ExitCallback exitCallback;
	/** The order id of the running purchase, set by InitOrderRunnable. */
	String orderId;
	String sid;
	String sign;
	Handler handler;
	BeldelinLoginAppDialog realNameDialog;

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		BeldelinUtil.logd(TAG, "init");
		this.activity = activity;
		beldelinProxy = BeldelinProxy.getInstance();
		initCallback = callback;
		// Built here, on the UI thread, because it shows the real-name dialog.
		handler = new AligamesMessageHandler(this);
		// The receiver and the handler are in place before initSdk starts the SDK.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(new AligamesEventReceiver(this));
		SDKParams params = new SDKParams();
		// Bundle.getInt gives 0 when the meta-data has no such key.
		params.put(SDKParamKey.GAME_ID, beldelinProxy.getMetaData().getInt("Beldelin.uc.gameId"));
		UCGameSdk.defaultSdk().initSdk(activity, params);
	}

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd(TAG, "login");
		this.activity = activity;
		loginListener = listener;
		// The result does not come back from this call; loginListener is kept for the event side
		// to answer.
		UCGameSdk.defaultSdk().login(activity, null);
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd(TAG, "relogin");
		// The logout result reaches the logout listener (events 13 and 14); a new login follows.
		UCGameSdk.defaultSdk().logout(activity, null);
		doLogin(activity, listener);
	}

	@Override
	public void purchase(Activity activity, String name, int price, int count, String gameExtra, Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd(TAG, "purchase:" + name + "," + price + "," + count + "," + gameExtra);
		// This must come before getOrder, which reads the reference and resets the ext list.
		Beldelin.prepareSingleChannelPurchase(activity, gameExtra, listener);
		// AligamesOrderListener hides the progress dialog. The UC pay takes the amount in yuan.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// price is divided by 100: 600 gives "6.0" and 1 gives "0.01". name and count are only
		// logged.
		Beldelin.getOrder("aligames", new AligamesOrderListener(this, activity, String.valueOf(price / 100.0), listener));
	}

	@Override
	public void purchase(Activity activity, String productId, String name, int price, int count, String gameExtra, Beldelin.PurchaseDialogListener listener) {
		// productId is dropped here; BeldelinProxy has already stored it in goodsID.
		purchase(activity, name, price, count, gameExtra, listener);
	}

	void finishPurchase() {
		BeldelinUtil.logd(TAG, "finishPurchase:" + orderId);
	}

	/** Shows the real-name form; Back cannot close it and LoginDialogListener hears the result. */
	void showRealNameDialog() {
		// A null listener builds a bare dialog, so only the real-name form is filled in.
		realNameDialog = new BeldelinLoginAppDialog(activity, null);
		realNameDialog.isFromPurchase = true;
		// The key listener is set before show, and the form content is set after it. showRealName
		// replaces the content of a dialog that is already visible.
		realNameDialog.setOnKeyListener(new KeyBackListener(this));
		realNameDialog.show();
		realNameDialog.showRealName(new LoginDialogListener(this));
	}

	/** A user who is not an adult (indulge other than "3") starts the anti-addiction timer. */
	void checkCertification(BeldelinEntity entity) {
		// An empty indulge starts nothing, and neither does "3"; any other value, for example "1",
		// starts the timer.
		if (!TextUtils.isEmpty(entity.getIndulge()) && !"3".equals(entity.getIndulge())) {
			BeldelinUtil.logd(TAG, "实名认证失败，启动防沉迷");
			beldelinProxy.setIndulgeTime(entity);
		}
	}

	/** The login outcome is reported: the real-name form closes. */
	void onRealNameComplete() {
		// Dismisses only a dialog that is still showing, so a second call does nothing.
		if (realNameDialog.isShowing())
			realNameDialog.dismiss();
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd(TAG, "exit");
		// ExitRunnable calls it back when the UC exit is confirmed (event 15).
		exitCallback = callback;
		// The UC exit runs on the activity's UI thread, whichever thread called exit.
		activity.runOnUiThread(new SdkExitRunnable(this, activity));
	}

	/**
	 * The lifecycle calls below only log; nothing is forwarded to the UC SDK.
	 */
	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd(TAG, "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd(TAG, "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd(TAG, "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd(TAG, "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd(TAG, "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd(TAG, "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd(TAG, "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}
}
