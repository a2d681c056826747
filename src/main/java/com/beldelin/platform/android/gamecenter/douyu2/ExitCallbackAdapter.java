/*
 * Built for one exit request with the stub and the game's ExitCallback. A confirmed exit arrives
 * as onSuccess and calls onComplete without reading the params. onError only logs Douyu's string
 * code and message, so after a cancel the game hears nothing and keeps running.
 */
package com.beldelin.platform.android.gamecenter.douyu2;

import com.douyu.gamesdk.DouyuCallback;
import com.douyu.gamesdk.DouyuSdkParams;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Answers Douyu's exit dialog: a confirmed exit tells the game's ExitCallback.
 */
final class ExitCallbackAdapter implements DouyuCallback {
    final BeldelinProxyStubImpl4douyu2 proxy;

    final Beldelin.ExitCallback callback;

    ExitCallbackAdapter(BeldelinProxyStubImpl4douyu2 proxy, Beldelin.ExitCallback callback) {
        super();
        this.proxy = proxy;

        this.callback = callback;
    }

    @Override
    public void onSuccess(DouyuSdkParams params) {
        callback.onComplete();
    }

    @Override
    public void onError(String code, String msg) {
        BeldelinUtil.logd("KunlunProxyStubImpl4douyu", "exit cancel:" + code + "," + msg);
    }
}
