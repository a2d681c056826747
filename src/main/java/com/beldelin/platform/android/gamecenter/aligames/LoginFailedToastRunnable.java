package com.beldelin.platform.android.gamecenter.aligames;

import com.beldelin.platform.android.BeldelinToastUtil;

/**
 * Shows the login-failure text on the impl's activity. LoginDialogListener posts it to the UI
 * thread.
 */
final class LoginFailedToastRunnable implements Runnable {
	final String message;
	
	final LoginDialogListener paramLoginDialogListener;

	LoginFailedToastRunnable(LoginDialogListener paramLoginDialogListener,
			String paramString) {
		this.paramLoginDialogListener = paramLoginDialogListener;
		this.message = paramString;
	}

	public final void run() {
		BeldelinToastUtil.showMessage(
				this.paramLoginDialogListener.impl.activity, this.message);
	}
}
