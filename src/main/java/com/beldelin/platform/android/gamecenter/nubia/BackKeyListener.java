package com.beldelin.platform.android.gamecenter.nubia;

import android.content.DialogInterface;
import android.view.KeyEvent;

	// Consumes the back key so the real-name dialog cannot be dismissed with it
	final class BackKeyListener implements DialogInterface.OnKeyListener {
		/**
		 * 4 is KeyEvent.KEYCODE_BACK. Returning true for it consumes the key, and other keys pass
		 * through.
		 */
		BackKeyListener(final BeldelinProxyStubImpl4nubia proxyStub){
			this.proxyStub = proxyStub;
		}

    	final BeldelinProxyStubImpl4nubia proxyStub;
        public final boolean onKey(DialogInterface dialog, int keyCode,
                                   KeyEvent event) {
            return event.getKeyCode() == 4;
        }
    }
