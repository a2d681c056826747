/*
 * Drives the real-name dialog on the Looper of the thread that created the proxy. Message what 1
 * builds a new BeldelinLoginAppDialog on the stored activity, blocks Back through BackKeyListener
 * and opens the real-name step with AuthDialogListener. Any other what dismisses the dialog if it
 * is showing.
 */
package com.beldelin.platform.android.gamecenter.douyu2;

import android.os.Handler;
import android.os.Message;

import com.beldelin.platform.android.BeldelinLoginAppDialog;

final class DialogHandler extends Handler {
    final BeldelinProxyStubImpl4douyu2 proxy;

    DialogHandler(BeldelinProxyStubImpl4douyu2 proxy) {
        super();
        this.proxy = proxy;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            if (proxy.activity != null) {
                this.proxy.loginDialog = new BeldelinLoginAppDialog(proxy.activity, null);

                proxy.loginDialog.isFromPurchase = true;
                this.proxy.loginDialog.setOnKeyListener(new BackKeyListener(proxy));

                // When the activity is finishing, the dialog is built but never shown, and
                // AuthDialogListener is never called.
                if (!proxy.activity.isFinishing()) {
                    this.proxy.loginDialog.show();

                    this.proxy.loginDialog.showRealName(proxy.dialogListener);
                }
            }
        } else if (this.proxy.activity != null && this.proxy.loginDialog.isShowing()) {
            proxy.loginDialog.dismiss();
        }
    }
}
