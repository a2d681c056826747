/*
 * Handles messages on the stub's handler. Message what 1 builds a new BeldelinLoginAppDialog on
 * stub.activity, blocks the back key on it, and opens the real-name form wired to
 * stub.realNameListener. Any other message dismisses stub.loginAppDialog if it is showing.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import android.os.Handler;
import android.os.Message;

import com.beldelin.platform.android.BeldelinLoginAppDialog;

final class RealNameHandler extends Handler {
    final BeldelinProxyStubImpl4mohunhui stub;

    RealNameHandler(BeldelinProxyStubImpl4mohunhui stub) {
        this.stub = stub;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (stub.activity != null) {
                // A new dialog replaces the stored reference each time, even when the activity is
                // finishing and nothing is shown.
                stub.loginAppDialog = new BeldelinLoginAppDialog(stub.activity, null);
                stub.loginAppDialog.isFromPurchase = true;
                stub.loginAppDialog.setOnKeyListener(new BackKeyListener(stub));
                if (!stub.activity.isFinishing()) {
                    stub.loginAppDialog.show();
                    stub.loginAppDialog.showRealName(stub.realNameListener);
                }
                return;
            }
        }
        // Reached for every message except 1. It is also reached for message 1 when activity is
        // null, and the activity check then skips the dismissal.
        if (stub.activity != null && stub.loginAppDialog.isShowing()) {
            stub.loginAppDialog.dismiss();
        }
    }
}
