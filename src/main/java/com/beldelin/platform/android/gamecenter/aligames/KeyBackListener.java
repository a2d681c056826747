package com.beldelin.platform.android.gamecenter.aligames;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyBackListener implements DialogInterface.OnKeyListener {
	final BeldelinProxyStubImpl4aligames impl;

	KeyBackListener(BeldelinProxyStubImpl4aligames impl) {
		this.impl = impl;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the back key never closes the dialog.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
	}
}
