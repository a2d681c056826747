package com.beldelin.platform.android.gamecenter.nubia;

import android.content.DialogInterface;
import android.view.KeyEvent;

	// Consumes the back key so the real-name dialog cannot be dismissed with it
	final class BackKeyListener implements DialogInterface.OnKeyListener {
		/**
		 * Returning true for Back consumes the key, and other keys pass through.
		 */
		BackKeyListener(final BeldelinProxyStubImpl4nubia proxyStub){
			this.proxyStub = proxyStub;
		}

    	final BeldelinProxyStubImpl4nubia proxyStub;
        public final boolean onKey(DialogInterface dialog, int keyCode,
                                   KeyEvent event) {
            return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
        }
    }
