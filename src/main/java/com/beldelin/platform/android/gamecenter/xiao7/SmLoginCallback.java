/*
 * Receives the SDK's login and logout events for one doLogin call. Success turns the SDK token
 * into a xiao7 server login whose result goes to SmRegistCallback. Failure and cancel report -1
 * and -2 straight to the listener.
 */
package com.beldelin.platform.android.gamecenter.xiao7;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.bean.SMUserInfo;

import java.util.ArrayList;
import java.util.List;

final class SmLoginCallback extends SMLoginListener {
    final BeldelinProxyStubImpl4xiao7 impl;
    final Activity activity;
    final Beldelin.LoginListener listener;

    SmLoginCallback(BeldelinProxyStubImpl4xiao7 impl, Activity activity, Beldelin.LoginListener listener) {
        this.impl = impl;
        this.activity = activity;
        this.listener = listener;
    }

    public final void onLoginSuccess(final SMUserInfo user) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onLoginSuccess");
        List<Object> loginSign = new ArrayList<Object>();
        // listToJson joins the token and payId entries into the login sign sent to the server.
        loginSign.add("token\":\"" + user.getTokenkey());
        loginSign.add("payId\":\"" + impl.payId);
        Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(loginSign), "xiao7",
                Beldelin.isDebug(), new SmRegistCallback(this));
    }

    public final void onLoginFailed(String error) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "LoginFailed:" + error);
        listener.onComplete(-1, "loginFailed:" + error, null);
    }

    public final void onLoginCancell(String error) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "LoginCancell:" + error);
        listener.onComplete(-2, "loginCancle:" + error, null);
    }

    public final void onLogoutSuccess() {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "LogoutSuccess");
        // Without a proxy, which init sets, neither the logout listener nor a new login is
        // triggered; otherwise the listener hears "success" and doLogin restarts the login with
        // the same activity and listener.
        if (impl.proxy != null) {
            if (impl.proxy.logoutListener != null) {
                impl.proxy.logoutListener.onLogout("success");
            }
            impl.doLogin(activity, listener);
        }
    }
}
