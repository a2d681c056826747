/*
 * Drives the impl's real-name dialog from handler messages: what 1 shows it, and any other what
 * dismisses it, but only if the impl has an activity and the dialog is showing.
 */
package com.beldelin.platform.android.gamecenter.aligames;

import android.os.Handler;
import android.os.Message;

final class AligamesMessageHandler extends Handler {
	final BeldelinProxyStubImpl4aligames impl;

	AligamesMessageHandler(BeldelinProxyStubImpl4aligames impl) {
		this.impl = impl;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			this.impl.showRealNameDialog();
		} else if ((this.impl.activity != null) && this.impl.realNameDialog.isShowing()) {
			this.impl.realNameDialog.dismiss();
		}
	}
}
