/*
 * Returning true from onKey marks the key as handled, so the dialog's default Back action of
 * cancelling never runs.
 */
package com.beldelin.platform.android.gamecenter.xiao7;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes Back, so the real-name dialog cannot be closed with it; other keys fall through.
 */
final class RealNameKeyListener implements DialogInterface.OnKeyListener {
    final BeldelinProxyStubImpl4xiao7 impl;

    RealNameKeyListener(BeldelinProxyStubImpl4xiao7 impl) {
        this.impl = impl;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The action is not checked, so both the down and the up event of Back are consumed.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
