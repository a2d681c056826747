/*
 * Adapts the bbyx channel SDK, YTSDKManager, to the BeldelinProxyStub interface. init has to run
 * first, because it sets the proxy and SDK manager that login, purchase, the lifecycle methods and
 * doPay all use; it also shows a short splash and reports success. Login goes to the SDK's login
 * UI with settings read from the proxy metadata. Purchase requests an order from the Beldelin
 * server, and BbyxOrderListener handles the reply. submitRoleInfo stores the role id that doPay
 * sends to the SDK pay screen.
 */
package com.beldelin.platform.android.gamecenter.bbyx;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;

import com.game.sdk.YTSDKManager;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

public class BeldelinProxyStubImpl4bbyx implements BeldelinProxyStub{ 
	/**
	 * Set in init; doLogin and reLogin read metadata and the logout listener through it.
	 */
	private BeldelinProxy proxy;
	YTSDKManager sdkManager;
	/**
	 * Set by submitRoleInfo and sent by doPay; it stays null until a role is submitted.
	 */
	String roleId;
	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		proxy=BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "init");
		sdkManager = YTSDKManager.getInstance(activity);
		// getIdentifier returns 0 when no drawable of that name exists, and a 0 identifier skips
		// the splash below.
		int identifier = activity.getResources().getIdentifier(
				"landscape", "drawable", activity.getPackageName());
		int verticalIdentifier = activity.getResources().getIdentifier(
				"vertical", "drawable", activity.getPackageName());

		// getResources()获取资源文件对象  getConfiguration()资源文件的配置参数  orientation屏幕方向，值横向或纵向
		int orientation = activity.getResources().getConfiguration().orientation;
		// Any orientation but landscape picks the "vertical" drawable.
		if( orientation != Configuration.ORIENTATION_LANDSCAPE){
			identifier = verticalIdentifier;
		}
		if(identifier > 0 ){
			Dialog splash = new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			splash.setOwnerActivity(activity);
			ImageView imageView = new ImageView(activity);
			imageView.setBackgroundResource(identifier);
			splash.setContentView(imageView);
			splash.show();
			// The handler dismisses the splash about 2 seconds after it appears; init does not
			// wait for it and reports success at once.
			new BbyxDismissHandler(this, splash).sendEmptyMessageDelayed(0, 2000);
		}
		callback.onComplete(0, "初始化完成");
	}

	@Override
	public void doLogin(final Activity activity,
			final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "login");
		// Both values come from the proxy metadata Bundle; an absent key reads as false and 0
		// respectively.
		boolean isShowQuikLogin = proxy.getMetaData().getBoolean("Beldelin.bbyx.isShowQuikLogin");
		int hsAppId = proxy.getMetaData().getInt("HS_APPID");
		sdkManager.showLogin(activity,isShowQuikLogin,new BbyxLoginCallback(this, hsAppId, activity, listener));
	}

	@Override
	public void reLogin(final Activity activity,
			final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "relogin");
		// The game is told of a logout with the reason reLogin before the fresh login starts.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("reLogin");
		}
	 	doLogin(activity, listener);
	}

	@Override
	public void purchase(final Activity activity, String name,
			final int price, final int count, String gameExtra,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "purchase:"+name+","+price+","+count+","+gameExtra);
		Beldelin.prepareSingleChannelPurchase(activity, gameExtra, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// The order is requested with the channel key huahua; the price, name and count go only to
		// BbyxOrderListener, not into this request.
		Beldelin.getOrder("huahua",
				new BbyxOrderListener(this, activity, price, name,
						count, listener));
	}

	@Override
	public void purchase(final Activity activity, String productId,
			String name, final int price, final int count,
			String gameExtra,
			final Beldelin.PurchaseDialogListener listener) {
		//忽略productId参数
		purchase(activity, name, price, count, gameExtra,
				listener);
	}
	
	public void submitRoleInfo(Activity activity, Bundle data) {
		roleId = data.getString("roleId");
	}

	@Override
	public void exit(Activity activity,
			final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "exit");
		// The channel shows no exit dialog and signals that through callback.onNodialog.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		// The float view is removed on stop and shown again on resume, so it follows the visible
		// activity.
		sdkManager.removeFloatView();
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "onStop");
	}

	@Override
	public void onResume(Activity activity) {
		sdkManager.showFloatView();
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		sdkManager.recycle();
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx",
				"onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

	// 打开SDK支付界面
	void doPay(Activity activity, String productName, int price, String orderId,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "doPay");
		// The price is sent as a decimal string, so 600 becomes "600". productName fills two
		// argument positions followed by an empty string, and roleId comes from submitRoleInfo.
		sdkManager.showPay(activity, roleId, String.valueOf(price), Beldelin.getServerId(), productName, productName, "", orderId,
				new BbyxPayCallback(this, listener));
	}
}
