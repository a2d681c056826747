/*
 * Dismisses the dialog it was built with on any message it handles; the bbyx init uses it to close
 * its splash dialog 2000 ms after showing it.
 */
package com.beldelin.platform.android.gamecenter.bbyx;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

final class BbyxDismissHandler extends Handler{
    final  BeldelinProxyStubImpl4bbyx impl;
    final  Dialog dialog;
    
    BbyxDismissHandler(BeldelinProxyStubImpl4bbyx impl, Dialog dialog) {
        this.impl = impl;
        this.dialog=dialog;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.dialog.dismiss();
    }
}
