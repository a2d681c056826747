/*
 * Moves showing and dismissing of the xiao7 real-name dialog onto the handler's looper. Callers
 * such as RealNameDialogListener only post a what code instead of touching the dialog themselves.
 */
package com.beldelin.platform.android.gamecenter.xiao7;

import android.os.Handler;
import android.os.Message;

/**
 * what 1 shows the real-name dialog; any other what dismisses it. Built without a looper, so it
 * uses the looper of the thread that constructs the stub.
 */
final class RealNameHandler extends Handler {
    final BeldelinProxyStubImpl4xiao7 impl;

    RealNameHandler(BeldelinProxyStubImpl4xiao7 impl) {
        this.impl = impl;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            BeldelinProxyStubImpl4xiao7.showRealNameDialog(impl);
        } else {
            BeldelinProxyStubImpl4xiao7.dismissRealNameDialog(impl);
        }
    }
}
