/*
 * Handles the JugameSDK logout started by reLogin. Status 3 and 4 only show a toast and leave
 * reLoginPending true. Any other status notifies the proxy's logout listener and then runs init
 * again. InitSdkCallback then sees the pending flag and logs in with the listener that reLogin
 * stored.
 */
package com.beldelin.platform.android.gamecenter.ju;

import android.app.Activity;

import cn.jugame.sdk.ISDKCallbackListener;

import com.beldelin.platform.android.BeldelinToastUtil;

final class ReloginLogoutCallback implements ISDKCallbackListener<String> {
    final BeldelinProxyStubImpl4ju proxy;
    final Activity activity;

    ReloginLogoutCallback(BeldelinProxyStubImpl4ju proxy, Activity activity) {
        this.proxy = proxy;
        this.activity = activity;
    }

    @Override
    public final void callback(int status, String msg) {
        if (status == 3) {
            BeldelinToastUtil.showMessage(activity, "SDK未初始化，无法进行登出操作");
        } else if (status == 4) {
            // 用户未登录，无法进行注销操作
            BeldelinToastUtil.showMessage(activity, "用户未登录，无法进行登出操作");
        } else {
            BeldelinToastUtil.showMessage(activity,"注销成功");
            //注销成功
            if (proxy.proxy.logoutListener != null) {
                proxy.proxy.logoutListener.onLogout("success");
            }
            // Reuses the init callback stored by the first init, so the game's init callback
            // receives another onComplete for this re-init.
            proxy.init(activity, proxy.initCallback);

        }
    }
}
