package com.beldelin.platform.android.gamecenter.qianmian;

import android.app.Activity;

import com.bytedance.ugame.rocketapi.account.IAccountCallback;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Login result from RocketCn. Success continues in handleLoginSuccess with the saved proxy,
 * activity and listener.
 */
final class QianmianLoginCallback implements IAccountCallback<UserInfoResult> {
    @Override
    public final void onSuccess(UserInfoResult userinforesult) {
        BeldelinProxyStubImpl4qianmian.handleLoginSuccess(proxy, activity, userinforesult, listener);
    }

    @Override
    public final void onFailed(UserInfoResult userinforesult) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qianmian", (new StringBuilder("Login err::")).append(userinforesult.code).append(userinforesult.message).toString());
        // Reports -1 with code and message joined without a separator, so code 5 and "err" give
        // "5err". The entity is null.
        listener.onComplete(-1, (new StringBuilder()).append(userinforesult.code).append(userinforesult.message).toString(), null);
    }
    
    final BeldelinProxyStubImpl4qianmian proxy;
    final Activity activity;
    final Beldelin.LoginListener listener;
    
    QianmianLoginCallback(BeldelinProxyStubImpl4qianmian kunlunproxystubimpl4qianmian, Activity activity1, Beldelin.LoginListener loginlistener) {
        proxy = kunlunproxystubimpl4qianmian;
        activity = activity1;
        listener = loginlistener;
    }
}
