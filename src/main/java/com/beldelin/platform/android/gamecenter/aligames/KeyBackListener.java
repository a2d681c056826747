package com.beldelin.platform.android.gamecenter.aligames;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyBackListener implements DialogInterface.OnKeyListener {
	final BeldelinProxyStubImpl4aligames impl;

	KeyBackListener(BeldelinProxyStubImpl4aligames paramBeldelinProxyStubImpl4aligames) {
		this.impl = paramBeldelinProxyStubImpl4aligames;
	}

	public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent) {
		// Key code 4 is KEYCODE_BACK. Returning true consumes it, so the back key never closes the
		// dialog.
		return paramKeyEvent.getKeyCode() == 4;
	}
}
