/*
 * Joins the bbyx SDK login to the Beldelin platform login. A successful SDK login is sent on as a
 * third-party login with uid, token and app id, and the platform's answer reaches the game's
 * LoginListener unchanged, whether it succeeded or not. An SDK failure or cancel answers the game
 * at once with -2 or -1 and a null user. One instance is both the SDK listener and the
 * RegistListener, so its onComplete closes the progress dialog that onLoginSuccess opened.
 */
package com.beldelin.platform.android.gamecenter.bbyx;

import android.app.Activity;

import com.game.sdk.YTSDKManager;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Trades the SDK's user for a platform user and answers the login listener.
 */
final class BbyxLoginCallback implements YTSDKManager.OnLoginListener, Beldelin.RegistListener {
    final BeldelinProxyStubImpl4bbyx impl;
    final int hsAppId;
    final Activity activity;
    final Beldelin.LoginListener listener;

    BbyxLoginCallback(BeldelinProxyStubImpl4bbyx impl, int hsAppId, Activity activity, Beldelin.LoginListener listener) {
        this.impl = impl;
        this.hsAppId = hsAppId;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onLoginSuccess(String uid, String token) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "login success: " + uid);
        List<String> list = new ArrayList<String>();
        // Each entry has the form uid":"42, a key and value without their outer quotes, and
        // BeldelinUtil.listToJson receives them in that form.
        list.add("uid\":\"" + uid);
        list.add("token\":\"" + token);
        list.add("appid\":\"" + hsAppId);
        // Hidden again in onComplete when the platform answers.
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(list), "huahua", Beldelin.isDebug(), this);
    }

    @Override
    public final void onLoginFailure(String msg) {
        BeldelinUtil.logd("KunlunProxyStubImpl4bbyx", "login failure: " + msg);
        listener.onComplete(-2, "login error", null);
    }

    @Override
    public final void onLoginCancel() {
        listener.onComplete(-1, "login cancel", null);
    }

    @Override
    public final void onComplete(int code, String msg, BeldelinEntity user) {
        BeldelinToastUtil.hideProgressDialog();
        listener.onComplete(code, msg, user);
    }
}
