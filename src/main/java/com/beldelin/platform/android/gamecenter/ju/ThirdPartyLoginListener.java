/*
 * Ends the platform third-party login for the ju channel. The game's listener is read from the
 * LoginSdkCallback that built this object at the moment the answer arrives. The dialog is hidden
 * before that listener runs, on success and failure alike, and the code and message are logged in
 * between.
 */
package com.beldelin.platform.android.gamecenter.ju;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Receives the Beldelin third-party login: hides the doLogin progress dialog and passes the
 * result to the game's LoginListener unchanged.
 */
final class ThirdPartyLoginListener implements Beldelin.RegistListener {
    final LoginSdkCallback loginCallback;

    ThirdPartyLoginListener(LoginSdkCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public final void onComplete(int code, String msg, BeldelinEntity user) {
        BeldelinToastUtil.hideProgressDialog();
        BeldelinUtil.logd("KunlunProxyStubImpl4ju", "thirdPartyLogin:" + code + "," + msg);
        loginCallback.listener.onComplete(code, msg, user);
    }
}
