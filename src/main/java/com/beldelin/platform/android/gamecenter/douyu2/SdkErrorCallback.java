/*
 * Registered in init for SDK-wide events, and success events are ignored. Every error calls
 * beldelinProxy's logoutListener with "success" if that listener is set. Code "-107" also restarts
 * doLogin when a login listener has been stored.
 */
package com.beldelin.platform.android.gamecenter.douyu2;

import android.app.Activity;

import com.douyu.gamesdk.DouyuCallback;
import com.douyu.gamesdk.DouyuSdkParams;

final class SdkErrorCallback implements DouyuCallback {
    final BeldelinProxyStubImpl4douyu2 proxy;

    final Activity activity;

    SdkErrorCallback(BeldelinProxyStubImpl4douyu2 proxy, Activity activity) {
        super();
        this.proxy = proxy;

        // This activity comes from init, not from doLogin, so a restarted login runs on the init
        // activity.
        this.activity = activity;
    }

    @Override
    public void onSuccess(DouyuSdkParams params) {
    }
    @Override
    public void onError(String code, String msg) {
        if ("-107".equals(code)) {
            if (proxy.beldelinProxy.logoutListener != null) {
                proxy.beldelinProxy.logoutListener.onLogout("success");
            }
            if (proxy.loginListener != null) {
                proxy.doLogin(this.activity, proxy.loginListener);//执行一次登录流程
            }
        } else if (proxy.beldelinProxy.logoutListener != null) {
            proxy.beldelinProxy.logoutListener.onLogout("success");
        }
    }
}
