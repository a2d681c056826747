/*
 * Dismisses its dialog on any message; init sends an empty message 4000 ms after showing the
 * splash, so the splash closes itself.
 */
package com.beldelin.platform.android.gamecenter.xiao7;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

final class DelayedDismissHandler extends Handler {
    final BeldelinProxyStubImpl4xiao7 impl;
    final Dialog dialog;

    DelayedDismissHandler(BeldelinProxyStubImpl4xiao7 impl, Dialog dialog) {
        this.impl = impl;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        dialog.dismiss();
    }
}
