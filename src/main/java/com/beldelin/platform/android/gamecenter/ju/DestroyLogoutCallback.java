/*
 * Handles the JugameSDK logout started by onDestroy. Status 3 and 4 only show a toast. Any other
 * status counts as success: it clears reLoginPending and notifies the proxy's logout listener when
 * one is set. Unlike the relogin path, it never calls init again.
 */
package com.beldelin.platform.android.gamecenter.ju;

import android.app.Activity;

import cn.jugame.sdk.ISDKCallbackListener;

import com.beldelin.platform.android.BeldelinToastUtil;

final class DestroyLogoutCallback implements ISDKCallbackListener<String> {
    final BeldelinProxyStubImpl4ju proxy;
    final Activity activity;
    DestroyLogoutCallback(BeldelinProxyStubImpl4ju proxy,Activity activity) {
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
            // Clearing the flag stops a later successful init from starting a login by itself.
            proxy.reLoginPending = false;
            //注销成功
            if (proxy.proxy.logoutListener != null) {
                proxy.proxy.logoutListener.onLogout("success");
            }
        }
    }
}
