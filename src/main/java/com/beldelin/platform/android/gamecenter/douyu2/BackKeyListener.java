package com.beldelin.platform.android.gamecenter.douyu2;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final BeldelinProxyStubImpl4douyu2 proxy;

    BackKeyListener(BeldelinProxyStubImpl4douyu2 proxy) {
        super();
        this.proxy = proxy;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key code 4 is Android's Back key. Returning true consumes both its down and up events,
        // so Back cannot close the dialog. Other keys keep default handling.
        if (event.getKeyCode() == 4) {
            return true;
        }

        return false;
    }
}
