package com.beldelin.platform.android.gamecenter.aligames;

import android.os.Handler;
import android.os.Message;

final class AligamesMessageHandler extends Handler {
	final BeldelinProxyStubImpl4aligames impl;

	AligamesMessageHandler(BeldelinProxyStubImpl4aligames paramBeldelinProxyStubImpl4aligames) {
		this.impl = paramBeldelinProxyStubImpl4aligames;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// RegistCompleteListener sends 1 to show the real-name dialog. Any other code, such as 2
		// from LoginDialogListener, dismisses the dialog if it is showing.
		if (paramMessage.what == 1) {
			this.impl.showRealNameDialog();
		} else if ((this.impl.activity != null) && (this.impl.realNameDialog.isShowing() == true)) {
			this.impl.realNameDialog.dismiss();
		}
	}
}
