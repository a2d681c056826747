/*
 * Adapts the xiao7 SDK's init result to the game's initCallback. Success becomes code 0; failure
 * becomes -1, with the SDK's error text appended after "init failed:".
 */
package com.beldelin.platform.android.gamecenter.xiao7;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.smwl.smsdk.abstrat.SMInitListener;

final class SmInitCallback extends SMInitListener {
    final BeldelinProxyStubImpl4xiao7 impl;
    final Beldelin.initCallback callback;

    SmInitCallback(BeldelinProxyStubImpl4xiao7 impl, Beldelin.initCallback callback) {
        this.impl = impl;
        this.callback = callback;
    }

    public final void onInitSuccess() {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onInitSuccess");
        callback.onComplete(0, "init success");
    }

    public final void onInitFailed(String error) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onInitFailed:" + error);
        // By string concatenation, a null error appears as the word "null" in the message.
        callback.onComplete(-1, "init failed:" + error);
    }
}
