/*
 * Opens the real-name dialog on message what 1 and dismisses it on any other message.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import android.os.Handler;
import android.os.Message;

import com.beldelin.platform.android.BeldelinLoginAppDialog;

final class RealNameHandler extends Handler {

	final BeldelinProxyStubImpl4samsung owner;

	/**
	 * The no-argument Handler constructor binds this handler to the looper of the thread that
	 * creates the stub.
	 */
	RealNameHandler(BeldelinProxyStubImpl4samsung stub) {
		owner = stub;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// A new dialog replaces any earlier one; Back is swallowed, the dialog is shown only while
		// the activity is not finishing, and DialogCallback receives its result.
		if (message.what == 1) {
			if (owner.activity != null) {
				owner.loginDialog = new BeldelinLoginAppDialog(
						owner.activity, null);
				owner.loginDialog.isFromPurchase = true;
				owner.loginDialog.setOnKeyListener(new BackKeyListener(owner));
				if (!owner.activity.isFinishing()) {
					owner.loginDialog.show();
					owner.loginDialog.showRealName(owner.dialogListener);
				}
			}
		} else if (owner.activity != null && owner.loginDialog.isShowing()) {
			owner.loginDialog.dismiss();
		}
	}
}
