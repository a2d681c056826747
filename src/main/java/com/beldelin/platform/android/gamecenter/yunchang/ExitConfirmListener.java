/*
 * Forwards the confirm click to the stub's exitCallback. dialog and which are ignored, and
 * AlertDialog closes itself after a button click, so nothing here dismisses it.
 */
package com.beldelin.platform.android.gamecenter.yunchang;

import android.content.DialogInterface;

/**
 * The positive button of the local exit dialog: the player confirmed leaving the game.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final BeldelinProxyStubImpl4yunchang stub;

    ExitConfirmListener(BeldelinProxyStubImpl4yunchang stub) {
        this.stub = stub;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // exitCallback is read when the click happens, so it must be set by then.
        stub.exitCallback.onComplete();
    }
}
