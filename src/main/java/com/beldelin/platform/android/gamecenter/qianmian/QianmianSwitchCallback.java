/*
 * Handles the RocketCn account switch flow. A successful switch is treated like a login through
 * handleLoginSuccess, and a failure goes to the login listener. A logout event may reach the
 * proxy's logout listener.
 */
package com.beldelin.platform.android.gamecenter.qianmian;

import android.app.Activity;

import com.bytedance.ugame.rocketapi.account.ISwitchCallback;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

final class QianmianSwitchCallback implements ISwitchCallback<UserInfoResult> {
    @Override
    public final void onSuccess(UserInfoResult result) {
        BeldelinProxyStubImpl4qianmian.handleLoginSuccess(proxy, activity, result, listener);
    }

    @Override
    public final void onFailed(UserInfoResult result) {
        // The failure text is "login err::" followed by the code and message with no separator. No
        // user is passed.
        listener.onComplete(-1, "login err::" + result.code + result.message, null);
    }

    @Override
    public final void onLogout(UserInfoResult result) {
        // Only a non-null result with code 0 raises "onForceReLogin", and only when a logout
        // listener is registered. Any other result is logged as a cancelled relogin.
        if (result != null && result.code == 0) {
            if (proxy.proxy.logoutListener != null)
                proxy.proxy.logoutListener.onLogout("onForceReLogin");
        } else {
            BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "relogin cancel.");
        }
    }
    
    final BeldelinProxyStubImpl4qianmian proxy;
    final Activity activity;
    final Beldelin.LoginListener listener;
    
    QianmianSwitchCallback(BeldelinProxyStubImpl4qianmian proxy, Activity activity, Beldelin.LoginListener listener) {
        this.proxy = proxy;
        this.activity = activity;
        this.listener = listener;
    }
}
