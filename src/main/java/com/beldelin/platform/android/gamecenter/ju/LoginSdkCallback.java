/*
 * Handles the JugameSDK login result. Status 0 collects the game id and the SDK session id into
 * JSON attributes and passes them to Beldelin.thirdPartyLogin, whose answer goes to
 * ThirdPartyLoginListener. Status 7 is reported as a cancel with -1, and every other status as a
 * failure with -2. The progress dialog from doLogin is hidden only in those two failure paths.
 */
package com.beldelin.platform.android.gamecenter.ju;

import cn.jugame.sdk.ISDKCallbackListener;
import cn.jugame.sdk.JugameSDK;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

final class LoginSdkCallback implements ISDKCallbackListener<String> {
    final BeldelinProxyStubImpl4ju proxy;
    final Beldelin.LoginListener listener;

    LoginSdkCallback(BeldelinProxyStubImpl4ju proxy, Beldelin.LoginListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public final void callback(int status, String msg) {
        if (status == 0) {
            //登陆成功
            List<String> attrs = new ArrayList<String>();
            String sid = JugameSDK.getInstance().getSid();
            // Each entry already contains the quotes that separate key and value; gameId 12, for
            // example, becomes the text gameId":"12 before listToJson turns the list into a
            // string.
            attrs.add("channelId\":\"0");
            attrs.add("serverId\":\"0");
            attrs.add("gameId\":\"" + proxy.gameId);
            attrs.add("sid\":\"" + sid);
            Beldelin.thirdPartyLogin(proxy.activity, BeldelinUtil.listToJson(attrs), "8868", Beldelin.isDebug(), new ThirdPartyLoginListener(this));
        } else if (status == 7) {
            BeldelinToastUtil.hideProgressDialog();
            listener.onComplete(-1, "取消登录", null);
        } else {
            BeldelinToastUtil.hideProgressDialog();
            listener.onComplete(-2, "登陆失败", null);
        }
    }
}
