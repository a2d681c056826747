/*
 * Receives the JugameSDK init result and reports it to the Beldelin init callback. Status 0
 * reports 0, and anything else reports -1 with the SDK message. After a success, if reLogin has
 * set reLoginPending, it runs doLogin with the stored login listener, which completes the logout →
 * init → login chain.
 */
package com.beldelin.platform.android.gamecenter.ju;

import android.app.Activity;

import cn.jugame.sdk.ISDKCallbackListener;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

final class InitSdkCallback implements ISDKCallbackListener<String> {
    final BeldelinProxyStubImpl4ju proxy;
    final Beldelin.initCallback initCallback;
    final Activity activity;

    InitSdkCallback(BeldelinProxyStubImpl4ju proxy, Beldelin.initCallback initCallback, Activity activity) {
        this.proxy = proxy;
        this.initCallback = initCallback;
        this.activity = activity;
    }

    @Override
    public final void callback(int status, String msg) {

        if (status == 0) {
            initCallback.onComplete(0, "success");
            BeldelinUtil.logd("KunlunProxyStubImpl4ju", "success");
            //如果是重新登陆需要在此进行登陆
            if (proxy.reLoginPending) {
                // The flag is not cleared here, so it stays true until a logout succeeds in
                // DestroyLogoutCallback.
                proxy.doLogin(activity, proxy.loginListener);
            }
        } else {
            initCallback.onComplete(-1, "error:" + msg);
            BeldelinUtil.logd("KunlunProxyStubImpl4ju", "error:" + msg);
        }
    }
}
