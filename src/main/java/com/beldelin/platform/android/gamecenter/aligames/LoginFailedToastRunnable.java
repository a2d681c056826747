/*
 * LoginDialogListener posts this with runOnUiThread for positive result codes; it shows the
 * message as a toast on the impl's activity.
 */
package com.beldelin.platform.android.gamecenter.aligames;

import com.beldelin.platform.android.BeldelinToastUtil;

final class LoginFailedToastRunnable implements Runnable {
	final String message;
	
	final LoginDialogListener dialogListener;

	LoginFailedToastRunnable(LoginDialogListener dialogListener,
			String message) {
		this.dialogListener = dialogListener;
		this.message = message;
	}

	public final void run() {
		BeldelinToastUtil.showMessage(
				this.dialogListener.impl.activity, this.message);
	}
}
