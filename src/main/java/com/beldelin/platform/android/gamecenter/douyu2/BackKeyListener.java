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
        // Returning true consumes both Back's down and up events, so Back cannot close the
        // dialog. Other keys keep default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return false;
    }
}
