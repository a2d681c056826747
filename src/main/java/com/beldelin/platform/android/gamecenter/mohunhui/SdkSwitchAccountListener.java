package com.beldelin.platform.android.gamecenter.mohunhui;

import android.app.Activity;

import com.archly.asdk.framework.entity.UserInfo;
import com.archly.asdk.framework.notifier.SwitchAccountNotifier;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * On a switch, the game is first told "onForceReLogin", and then the new account is logged in to
 * Beldelin the same way as in SdkLoginListener. Failure and cancel change nothing.
 */
final class SdkSwitchAccountListener
        implements SwitchAccountNotifier {
    final BeldelinProxyStubImpl4mohunhui stub;

    final Activity activity;

    SdkSwitchAccountListener(BeldelinProxyStubImpl4mohunhui stub, Activity activity) {
        this.stub = stub;
        this.activity = activity;
    }

    public final void onSuccess(UserInfo userInfo) {

        //切换账号成功，userInfo包含账号信息
        if (stub.proxy.logoutListener != null) {
            stub.proxy.logoutListener.onLogout("onForceReLogin");
        }
        stub.activity = activity;
        List<String> loginList = new ArrayList<String>();
        loginList.add("cp_token" + "\":\"" + userInfo.getCpToken());
        loginList.add("uid" + "\":\"" + userInfo.getuId());
        loginList.add("app_id" + "\":\"" + userInfo.getAppId());


        // The result goes to the loginListener stored by the last doLogin or reLogin call, read at
        // this moment.
        Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(loginList), "mohunhui", Beldelin.isDebug(), new RegistCompleteListener(stub, stub.loginListener));

    }

    public final void onFailed(int errorCode, String errorMsg) {
        //切换账号失败
    }

    public final void onCancel() {
        //切换账号取消
    }
}
