/*
 * Registered by init with the activity passed to init. On SDK login success it logs the account in
 * to Beldelin; failure reports -2 and cancel reports -1 to the current stub.loginListener, both
 * with a null entity.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import android.app.Activity;

import com.archly.asdk.framework.entity.UserInfo;
import com.archly.asdk.framework.notifier.LoginNotifier;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a successful SDK login into a Beldelin third-party login for the mohunhui channel.
 */
final class SdkLoginListener
        implements LoginNotifier {
    final BeldelinProxyStubImpl4mohunhui stub;

    final Activity activity;

    SdkLoginListener(BeldelinProxyStubImpl4mohunhui stub, Activity activity) {
        this.stub = stub;
        this.activity = activity;
    }

    public final void onSuccess(UserInfo userInfo) {
        //登陆成功，userInfo包含账号信息
        stub.activity = activity;
        List<String> loginList = new ArrayList<String>();
        // Each entry joins a key and its value with the characters quote, colon, quote; for
        // example uid 123 gives uid":"123. listToJson turns the list into the string sent to
        // Beldelin.
        loginList.add("cp_token" + "\":\"" + userInfo.getCpToken());
        loginList.add("uid" + "\":\"" + userInfo.getuId());
        loginList.add("app_id" + "\":\"" + userInfo.getAppId());
        // stub.loginListener is captured now, so RegistCompleteListener reports to the listener
        // current at SDK success.
        Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(loginList), "mohunhui", Beldelin.isDebug(), new RegistCompleteListener(stub, stub.loginListener));

    }

    public final void onFailed(int errorCode, String errorMsg) {
        //游戏处理登陆失败结果
        stub.loginListener.onComplete(-2, "login failed.", null);

    }

    public final void onCancel() {
        //游戏处理登陆取消结果
        stub.loginListener.onComplete(-1, "login cancel.", null);

    }
}
