/*
 * Serves as the single listener given to U8 init. Through owner it reaches the adapter's listeners
 * and fields. The init result goes to the init callback. A login success or account switch goes to
 * loginThirdParty. A logout notifies the proxy's logout listener and starts a new login. A pay
 * result is mapped to -2, -1 or 0 and sent to the latest purchase listener. Codes not named in a
 * switch produce no callback at all.
 */
package com.beldelin.platform.android.gamecenter.maowan;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

/**
 * A single listener for all U8 results. It turns U8 result codes into Beldelin codes: 0 means
 * success, negative means failure or cancel.
 */
final class U8ResultListener implements U8InitListener {
  U8ResultListener(BeldelinProxyStubImpl4maowan owner, Beldelin.initCallback callback, Activity activity)
  {
    this.owner=owner;
    this.callback=callback;
    this.activity=activity;
  }
  final BeldelinProxyStubImpl4maowan owner;
  final Beldelin.initCallback callback;
  final Activity activity;
  public final void onInitResult(int code, String msg){

    //U8初始化结果回调，将结果转换后回调KunLun初始化结果监听。
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "初始化结果：code：" + code + ";msg:" + msg);
    // 1 becomes 0 and 2 becomes -1. Any other code is only logged.
    switch (code) {
      case 2: // 初始化失败
      {
        callback.onComplete(-1, "初始化失败");
        break;
      }
      case 1: // 初始化成功
      {
        callback.onComplete(0, "初始化完成");
        break;
      }
    }
  }
  public final void onLoginResult(int code, UToken token){
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "登陆结果：code：" + code + ";uToken:" + token);
    switch (code) {
      case 5: // 登录失败
      {
        // The raw U8 code 5 is passed on as the Beldelin error code. Codes other than 4 and 5 are
        // ignored.
        owner.loginListener.onComplete(code, "登陆失败", null);
        break;
      }
      case 4:{ // 登录成功
        // The token goes to Beldelin third-party login; its result reaches the login listener
        // through ThirdPartyLoginListener.
        BeldelinProxyStubImpl4maowan.loginThirdParty(owner,owner.activity,token);
        break;
      }
    }
  }
  public final void onSwitchAccount( final UToken token){
    // No code is checked here: every switched token is treated like a fresh login success.
    BeldelinProxyStubImpl4maowan.loginThirdParty(owner,owner.activity,token);
  }
  public final void onLogout(){
    // The logout listener is optional, and its reason is always "reLogin".
    if (owner.proxy.logoutListener != null)owner.proxy.logoutListener.onLogout("reLogin");
    // A new login starts right away and reuses the listener from the last doLogin.
    owner.doLogin(activity, owner.loginListener);
  }
  public final void onPayResult(int code, String msg) {
    BeldelinUtil.logd("KunlunProxyStubImpl4maowan", "支付结果. code:" + code + ";msg:" + msg);
    switch (code) {
      // 34 gives -2, 33 gives -1 and 10 gives 0. Other codes reach no listener.
      case 34: { // 支付失败
        BeldelinToastUtil.showMessage(activity, "支付失败：" + msg);
        owner.purchaseDialogListener.onComplete(-2, "maowan purchase error");
        break;
      }
      case 33: { // 取消支付
        BeldelinToastUtil.showMessage(activity, "取消支付");
        owner.purchaseDialogListener.onComplete(-1, "maowan purchase cancel");
        break;
      }
      case 10: { // 支付成功
        BeldelinToastUtil.showMessage(activity, "支付成功:" + msg);
        // On success the proxy-wide purchaseListener, when set, is told first, and then the
        // per-purchase listener.
        if (owner.proxy.purchaseListener != null){
          owner.proxy.purchaseListener.onComplete(0, msg);
        }

        owner.purchaseDialogListener.onComplete(0, "maowan purchase finish");
        break;
      }
    }
  }
}
