/*
 * Adapts the xiao7 SDK's exit event to the game's Beldelin.ExitCallback: onExit logs and then
 * calls onComplete, and onNodialog is never called from this class.
 */
package com.beldelin.platform.android.gamecenter.xiao7;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.smwl.smsdk.abstrat.SMExitListener;

final class SmExitCallback extends SMExitListener {
    final BeldelinProxyStubImpl4xiao7 impl;
    final Beldelin.ExitCallback callback;

    SmExitCallback(BeldelinProxyStubImpl4xiao7 impl, Beldelin.ExitCallback callback) {
        this.impl = impl;
        this.callback = callback;
    }

    public final void onExit() {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiao7", "onExit");
        callback.onComplete();
    }
}
