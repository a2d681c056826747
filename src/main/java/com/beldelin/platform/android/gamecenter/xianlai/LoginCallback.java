/*
 * Receives the server's answer to a xianlai third-party login. It either falls back to the auth
 * activity or passes the result to the login listener on the main-looper handler.
 */
package com.beldelin.platform.android.gamecenter.xianlai;

import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.common.BeldelinActivityUtil;

final class LoginCallback implements Beldelin.RegistListener {
    final String loginToken;
    final WeixinSdk4xianlai sdk;

    LoginCallback(WeixinSdk4xianlai sdk, String loginToken) {
        this.sdk = sdk;
        this.loginToken = loginToken;
    }

    @Override
    public final void onComplete(final int errcode, String errMsg, final BeldelinEntity data) {
        BeldelinToastUtil.hideProgressDialog();
        // An empty loginToken means the stored token was sent instead of a code; a positive error
        // then starts the auth activity, and on this path loginState is still 1 from doLogin, so
        // onCreate sends a request.
        if (TextUtils.isEmpty(loginToken) && errcode > 0) {
            BeldelinActivityUtil.start(sdk.context, sdk.activityControl);
            return;
        }
        if (sdk.loginListener != null) {
            sdk.handler.post(new LoginResultRunnable(this, errcode, errMsg, data));
        }
    }
}
