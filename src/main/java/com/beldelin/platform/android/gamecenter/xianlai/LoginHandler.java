/*
 * Runs on the main looper and handles the outcome of an auth request: every message first clears
 * loginState and releases the sdk, which finishes the auth activity; then what -1 reports a cancel
 * and what 1 carries a SendAuth.Resp.
 */
package com.beldelin.platform.android.gamecenter.xianlai;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

final class LoginHandler extends Handler {
    final WeixinSdk4xianlai sdk;

    LoginHandler(WeixinSdk4xianlai sdk, Looper looper) {
        super(looper);
        this.sdk = sdk;
    }

    @Override
    public final void handleMessage(Message msg) {
        BeldelinUtil.logd("beldelin.xianlai", "msg:" + msg);
        WeixinSdk4xianlai.resetLoginState(sdk);
        WeixinSdk4xianlai.release(sdk);
        if (msg.what == -1) {
            sdk.loginListener.onComplete(-2, "取消登录", null);
        }
        if (msg.what == 1) {
            SendAuth.Resp resp = (SendAuth.Resp) msg.obj;
            // A code is accepted only when errCode is 0 and state equals the hash sendAuthRequest
            // built from the same lastClickTime; a state mismatch, or an errCode other than 0, -2
            // and -4, leads to no listener call.
            if ((resp.errCode == 0) && (BeldelinUtil.md5("weixin_sdk_" + sdk.lastClickTime).equals(resp.state)))
                sdk.loginWithCode(resp.code);
            else if (resp.errCode == -2)
                sdk.loginListener.onComplete(resp.errCode, "取消登录", null);
            else if (resp.errCode == -4)
                sdk.loginListener.onComplete(resp.errCode, "拒绝授权", null);
        }
    }
}
