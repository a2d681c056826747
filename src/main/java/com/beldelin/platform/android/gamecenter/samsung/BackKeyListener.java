/*
 * Dialog key listener that consumes every Back key event, press and release alike, so the
 * real-name dialog RealNameHandler opens cannot be closed with Back, while other keys pass
 * through.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements android.content.DialogInterface.OnKeyListener {

	final BeldelinProxyStubImpl4samsung owner;

	BackKeyListener(BeldelinProxyStubImpl4samsung stub) {
		owner = stub;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return false;
		}
	}
}
