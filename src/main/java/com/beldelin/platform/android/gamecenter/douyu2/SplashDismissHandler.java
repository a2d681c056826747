package com.beldelin.platform.android.gamecenter.douyu2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

/**
 * Dismisses init's splash dialog on any message it receives. init sends a single message 3000 ms
 * after showing the splash, on the Looper of the thread that created this handler.
 */
final class SplashDismissHandler extends Handler {
    final BeldelinProxyStubImpl4douyu2 proxy;

    final Dialog splashDialog;

    SplashDismissHandler(BeldelinProxyStubImpl4douyu2 proxy, Dialog splashDialog) {
        super();
        this.proxy = proxy;

        this.splashDialog = splashDialog;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        this.splashDialog.dismiss();
    }
}
