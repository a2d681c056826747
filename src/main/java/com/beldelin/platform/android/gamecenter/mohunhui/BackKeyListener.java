/*
 * Consumes the back key on the dialog it is set on, so back cannot close it; RealNameHandler sets
 * it on the real-name dialog.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 点击返回不执行任何操作
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {
    final BeldelinProxyStubImpl4mohunhui stub;

    BackKeyListener(BeldelinProxyStubImpl4mohunhui stub) {
        this.stub = stub;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Both the down and up events of back are consumed; any other key returns false and is
        // handled normally.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //点击返回不执行任何操作
            return true;
        } else {
            return false;
        }
    }
}
