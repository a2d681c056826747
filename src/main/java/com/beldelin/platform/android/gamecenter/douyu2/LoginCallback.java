/*
 * Receives the Douyu SDK login result. On success it sends the session id, the SDK version and
 * appId to Beldelin.thirdPartyLogin as channel "douyu2", and RealNameCallback handles the reply.
 * On error, code "-100" becomes -1 "login cancel" and every other code becomes -2 "login error",
 * both with a null entity.
 */
package com.beldelin.platform.android.gamecenter.douyu2;

import android.app.Activity;

import com.douyu.gamesdk.DouyuCallback;
import com.douyu.gamesdk.DouyuGameSdk;
import com.douyu.gamesdk.DouyuSdkParams;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

final class LoginCallback implements DouyuCallback {
    final BeldelinProxyStubImpl4douyu2 proxy;

    final Activity activity;

    final Beldelin.LoginListener listener;

    LoginCallback(BeldelinProxyStubImpl4douyu2 proxy, Activity activity,
                  Beldelin.LoginListener listener) {
        super();
        this.proxy = proxy;

        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(DouyuSdkParams params) {
        // sid defaults to empty when missing.
        String sid = params.get("sid", "");
        List<String> list = new ArrayList();
        list.add("sid\":\"" + sid);
        list.add("sdk_version\":\"" + DouyuGameSdk.getSDKVersion());
        list.add("oauth2id\":\"" + proxy.appId);
        // This progress dialog stays up until RealNameCallback hides it.
        BeldelinToastUtil.showProgressDialog(this.activity, "", "加载中……");
        Beldelin.thirdPartyLogin(this.activity, BeldelinUtil.listToJson(list), "douyu2", Beldelin.isDebug(), new RealNameCallback(this));
    }

    @Override
    public void onError(String code, String msg) {
        // code must not be null, because equals is called on it.
        if (code.equals("-100")) {
            this.listener.onComplete(-1, "login cancel", null);
        } else {
            this.listener.onComplete(-2, "login error", null);
        }
    }
}
