/*
 * Receives callbacks from the game SDK's event bus and turns them into calls on the impl's
 * listeners, with each @Subscribe method chosen by its event id. Init results and exit are posted
 * to the impl's activity UI thread through small Runnables. A login token is exchanged through
 * Beldelin.thirdPartyLogin and finished in RegistCompleteListener. Logout results reach the
 * proxy's logoutListener only when one is set, and pay-dialog results go to both the proxy and the
 * impl purchase listeners. Every handler reads its activity, listeners and order state from the
 * one impl passed in.
 */
package com.beldelin.platform.android.gamecenter.aligames;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

final class AligamesEventReceiver extends SDKEventReceiver {
	/**
	 * The shared impl holding the activity, listeners and order state that the handlers read and
	 * the Runnables reach through this field.
	 */
	final BeldelinProxyStubImpl4aligames impl;
	
	AligamesEventReceiver(BeldelinProxyStubImpl4aligames impl)
	  {
	    this.impl = impl;
	  }

	  @Subscribe(event=1)
	  private void onInitSucc() {
	    this.impl.activity.runOnUiThread(new InitSuccessRunnable(this));
	  }

	  @Subscribe(event=2)
	  private void onInitFailed(String message) {
	    this.impl.activity.runOnUiThread(new InitFailedRunnable(this, message));
	  }

	  @Subscribe(event=4)
	  private void onLoginSucc(String sid)
	  {
	    List params = new ArrayList();
	    // Each entry is the key, a quote-colon-quote separator and then the value, passed to
	    // BeldelinUtil.listToJson; the app id comes from the proxy metadata key Beldelin.uc.gameId
	    // and the token is the sid the SDK delivers.
	    params.add("appid\":\"" + this.impl.beldelinProxy.getMetaData().getInt("Beldelin.uc.gameId"));
	    params.add("token\":\"" + sid);
	    // RegistCompleteListener hides this progress dialog as its first step when the login call
	    // returns.
	    BeldelinToastUtil.showProgressDialog(this.impl.activity, "", "加载中……");
	    Beldelin.thirdPartyLogin(this.impl.activity, BeldelinUtil.listToJson(params), "aligames", Beldelin.isDebug(), new RegistCompleteListener(this));
	  }

	  @Subscribe(event=5)
	  private void onLoginFailed(String message)
	  {
	    this.impl.loginListener.onComplete(-104, "登录失败", null);
	  }

	  @Subscribe(event=13)
	  private void onLogoutSucc() {
	    // With no logoutListener on the proxy, the logout event is dropped without any report.
	    if (this.impl.beldelinProxy.logoutListener != null)
	      this.impl.beldelinProxy.logoutListener.onLogout("success");
	  }

	  @Subscribe(event=14)
	  private void onLogoutFailed() {
	    if (this.impl.beldelinProxy.logoutListener != null)
	      this.impl.beldelinProxy.logoutListener.onLogout("fail");
	  }

	  @Subscribe(event=15)
	  private void onExit(String message) {
	    this.impl.activity.runOnUiThread(new ExitRunnable(this));
	  }

	  @Subscribe(event=7)
	  private void onCreateOrderSucc(OrderInfo orderInfo)
	  {
	    BeldelinUtil.logd("KunlunProxyStubImpl4aligames", "uc on create order success");
	  }

	  @Subscribe(event=8)
	  private void onPayUserExit(OrderInfo orderInfo) {
	    // A non-null order means the pay dialog was closed. The purchase is finished, then the
	    // proxy listener gets the stored orderId, then the impl listener gets 0. A null
	    // order is reported as -1.
	    if (orderInfo != null) {
	      this.impl.finishPurchase();
	      if (this.impl.beldelinProxy.purchaseListener != null)
	        this.impl.beldelinProxy.purchaseListener.onComplete(0, this.impl.orderId);
	      this.impl.purchaseListener.onComplete(0, "uc onPaymentClose");
	      BeldelinUtil.logd("KunlunProxyStubImpl4aligames", "uc pay_dialog close");
	    }
	    else {
	      BeldelinUtil.logd("KunlunProxyStubImpl4aligames", "uc pay error");
	      this.impl.purchaseListener.onComplete(-1, "uc onPaymentError");
	    }
	  }

	  @Subscribe(event=16)
	  private void onExitCanceled(String message)
	  {
	  }
}
