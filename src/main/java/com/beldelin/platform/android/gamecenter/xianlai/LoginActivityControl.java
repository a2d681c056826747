/*
 * Hosts the activity that sends the auth request: onCreate stores this activity on the sdk so
 * release can finish it, rebinds the API to it and registers the app id, then sends the request
 * while loginState is 1.
 */
package com.beldelin.platform.android.gamecenter.xianlai;

import android.os.Bundle;

import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

final class LoginActivityControl extends BeldelinActivityControl {
    private boolean firstResume = false;
    final WeixinSdk4xianlai sdk;

    LoginActivityControl(WeixinSdk4xianlai sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstResume = false;

        sdk.activity = activity;
        sdk.api = WXAPIFactory.createWXAPI(activity, WeixinSdk4xianlai.weixinAppId);
        sdk.api.registerApp(WeixinSdk4xianlai.weixinAppId);

        if (sdk.loginState == 1) {
            WeixinSdk4xianlai.sendAuthRequest(sdk);
        }
    }

    @Override
    public final void onResume() {
        BeldelinUtil.logd("beldelin.xianlai", "onResume");
        // The first resume comes straight after onCreate and only sets the flag; each later resume
        // posts a check to run 5000 ms later.
        if (firstResume) {
            sdk.handler.postDelayed(new ResumeCheckRunnable(this), 5000);
        } else
            firstResume = true;
    }
}
