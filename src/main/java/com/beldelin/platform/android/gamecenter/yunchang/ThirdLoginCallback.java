/*
 * Passes the platform's answer to a third-party login unchanged to the stub's loginListener, so a
 * failure keeps its code and a null user stays null. superSdkUid is kept only to appear in the log
 * line.
 */
package com.beldelin.platform.android.gamecenter.yunchang;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Hands the Beldelin result of a SuperSDK login or account switch to the stub's login listener.
 */
final class ThirdLoginCallback implements Beldelin.RegistListener {
    final BeldelinProxyStubImpl4yunchang stub;
    final String superSdkUid;

    ThirdLoginCallback(BeldelinProxyStubImpl4yunchang stub, String superSdkUid) {
        this.stub = stub;
        this.superSdkUid = superSdkUid;
    }

    @Override
    public final void onComplete(int code, String msg, BeldelinEntity user) {
        BeldelinUtil.logd(BeldelinProxyStubImpl4yunchang.TAG, "thirdPartyLogin:" + code + ";msg:" + msg + ";superSdkUid:" + superSdkUid);
        stub.loginListener.onComplete(code, msg, user);
    }
}
