/*
 * Receives the RocketCn login result. Success goes to handleLoginSuccess in the qianmian stub
 * along with the proxy, activity and login listener kept here. Failure goes straight to the login
 * listener.
 */
package com.beldelin.platform.android.gamecenter.qianmian;

import android.app.Activity;

import com.bytedance.ugame.rocketapi.account.IAccountCallback;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

final class QianmianLoginCallback implements IAccountCallback<UserInfoResult> {
    @Override
    public final void onSuccess(UserInfoResult result) {
        BeldelinProxyStubImpl4qianmian.handleLoginSuccess(proxy, activity, result, listener);
    }

    @Override
    public final void onFailed(UserInfoResult result) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", "Login err::" + result.code + result.message);
        // The message joins the code and message with no separator, so code 5 with message "err"
        // gives "5err". No user is passed.
        listener.onComplete(-1, "" + result.code + result.message, null);
    }
    
    final BeldelinProxyStubImpl4qianmian proxy;
    final Activity activity;
    final Beldelin.LoginListener listener;
    
    QianmianLoginCallback(BeldelinProxyStubImpl4qianmian proxy, Activity activity, Beldelin.LoginListener listener) {
        this.proxy = proxy;
        this.activity = activity;
        this.listener = listener;
    }
}
