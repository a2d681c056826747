/*
 * Built per exit request with the stub and the game's callback. onExit is the only event this
 * object hears: it logs and calls onComplete, so a player who stays in the game sends nothing
 * here.
 */
package com.beldelin.platform.android.gamecenter.oppoOversea;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.nearme.game.sdk.callback.OnExitListener;

/**
 * Relays the game center's exit confirmation to the game's exit callback.
 */
final class OppoExitCallback implements OnExitListener {
    final BeldelinProxyStubImpl4oppoOversea proxy;

    final Beldelin.ExitCallback callback;

    OppoExitCallback(BeldelinProxyStubImpl4oppoOversea proxy, Beldelin.ExitCallback callback) {
        this.proxy = proxy;
        this.callback = callback;
    }

    @Override
    public final void onExit() {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "exit confirmed");
        callback.onComplete();
    }
}
