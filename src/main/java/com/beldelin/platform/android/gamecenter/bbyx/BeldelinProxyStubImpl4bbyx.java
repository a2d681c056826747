package com.beldelin.platform.android.gamecenter.bbyx;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.game.sdk.YTSDKManager;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Channel stub for the bbyx SDK. The roleId stored by submitRoleInfo goes into showPay, so it is
 * null until a role has been submitted.
 */
public class BeldelinProxyStubImpl4bbyx implements BeldelinProxyStub{ 
	private BeldelinProxy proxy;
	YTSDKManager sdkManager;
	String roleId;
	@Override
	public void init(final Activity paramActivity, final Beldelin.initCallback paramInitCallback) {
		// proxy and sdkManager are set only here, so init must run before login, purchase or the
		// lifecycle hooks.
		proxy=BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "init");
		sdkManager = YTSDKManager.getInstance(paramActivity);
		// getIdentifier returns 0 when the drawable does not exist.
		int identifier = paramActivity.getResources().getIdentifier(
				"landscape", "drawable", paramActivity.getPackageName());
		int identifier2 = paramActivity.getResources().getIdentifier(
				"vertical", "drawable", paramActivity.getPackageName());

		// getResources()获取资源文件对象  getConfiguration()资源文件的配置参数  orientation屏幕方向，值横向或纵向
		int orientation = paramActivity.getResources().getConfiguration().orientation;
		// Orientation 2 is ORIENTATION_LANDSCAPE; any other value picks the "vertical" drawable.
		if( orientation != 2){
			identifier = identifier2;
		}
		// The splash is shown only when the chosen drawable exists; otherwise init goes straight
		// to the callback.
		if(identifier > 0 ){
			Dialog create = new Dialog(paramActivity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			create.setOwnerActivity(paramActivity);
			ImageView imageView = new ImageView(paramActivity);
			imageView.setBackgroundResource(identifier);
			create.setContentView(imageView);
			create.show();
			// The handler dismisses the splash after 2000 ms.
			new BbyxDismissHandler(this, create).sendEmptyMessageDelayed(0, 2000);
		}
		// Success is reported at once, without waiting for the splash to close.
		paramInitCallback.onComplete(0, "初始化完成");
	}

	@Override
	public void doLogin(final Activity paramActivity,
			final Beldelin.LoginListener paramLoginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "login");
		boolean isShowQuikLogin = proxy.getMetaData().getBoolean("Beldelin.bbyx.isShowQuikLogin");
		int hsAppId = proxy.getMetaData().getInt("HS_APPID");
		sdkManager.showLogin(paramActivity,isShowQuikLogin,new BbyxLoginCallback(this, hsAppId, paramActivity, paramLoginListener));
	}

	@Override
	public void reLogin(final Activity paramActivity,
			final Beldelin.LoginListener paramLoginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "relogin");
		// The logout listener is told "reLogin" before the login screen opens again.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("reLogin");
		}
	 	doLogin(paramActivity, paramLoginListener);
	}

	@Override
	public void purchase(final Activity paramActivity, String paramString1,
			final int paramInt1, final int paramInt2, String paramString2,
			final Beldelin.PurchaseDialogListener paramPurchaseDialogListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "purchase:"+paramString1+","+paramInt1+","+paramInt2+","+paramString2);
		// prepareSingleChannelPurchase runs before the order is requested. BbyxOrderListener hides
		// the progress dialog shown next.
		Beldelin.prepareSingleChannelPurchase(paramActivity, paramString2, paramPurchaseDialogListener);
		BeldelinToastUtil.showProgressDialog(paramActivity, "", "加载中……");
		// The order listener receives paramInt1 as price and paramInt2 as quantity.
		Beldelin.getOrder("huahua",
				new BbyxOrderListener(this, paramActivity, paramInt1, paramString1,
						paramInt2, paramPurchaseDialogListener));
	}

	/**
	 * The remaining arguments shift one place left into the shorter overload.
	 */
	@Override
	public void purchase(final Activity paramActivity, String paramString1,
			String paramString2, final int paramInt1, final int paramInt2,
			String paramString3,
			final Beldelin.PurchaseDialogListener paramPurchaseDialogListener) {
		//忽略paramString1参数
		purchase(paramActivity, paramString2, paramInt1, paramInt2, paramString3,
				paramPurchaseDialogListener);
	}
	
	public void submitRoleInfo(Activity paramActivity, Bundle data) {
		data.containsKey("roleId");
		// roleId becomes null when the bundle has no "roleId" key.
		roleId = data.getString("roleId");
	}

	@Override
	public void exit(Activity paramActivity,
			final Beldelin.ExitCallback paramExitListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "exit");
		// This channel shows no exit dialog of its own.
		paramExitListener.onNodialog();
	}

	@Override
	public void onCreate(Application paramApplication) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "onCreate");
	}

	@Override
	public void onStop(Activity paramActivity) {
		// The float view is removed on stop and shown again in onResume.
		sdkManager.removeFloatView();
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "onStop");
	}

	@Override
	public void onResume(Activity paramActivity) {
		sdkManager.showFloatView();
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "onResume");
	}

	@Override
	public void onPause(Activity paramActivity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "onPause");
	}

	@Override
	public void onRestart(Activity paramActivity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "onRestart");
	}

	@Override
	public void onDestroy(Activity paramActivity) {
		// After recycle, sdkManager is not used again by these hooks.
		sdkManager.recycle();
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity paramActivity, int paramInt1,
			int paramInt2, Intent paramIntent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx",
				"onActivityResult: requestCode=" + paramInt1 + ",resultCode=" + paramInt2 + ",data=" + paramIntent);
	}

	// 打开SDK支付界面
	void doPay(Activity paramActivity, String productName, int price, String orderId,
			final Beldelin.PurchaseDialogListener paramPurchaseDialogListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "doPay");
		// The price is sent as a decimal string, e.g. 600 becomes "600". productName fills two
		// slots and an empty string fills the slot after them.
		sdkManager.showPay(paramActivity, roleId, String.valueOf(price), Beldelin.getServerId(), productName, productName, "", orderId,
				new BbyxPayCallback(this, paramPurchaseDialogListener));
	}
}
