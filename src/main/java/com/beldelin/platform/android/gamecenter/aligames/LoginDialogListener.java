/*
 * Routes a Beldelin login dialog result. Code 0 reports success, a positive code only shows msg as
 * a toast, and a negative code is settled by a type lookup. Each success path reports the user
 * entity, checks certification and marks real-name handling complete on the impl.
 */
package com.beldelin.platform.android.gamecenter.aligames;

import android.os.Message;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

final class LoginDialogListener implements Beldelin.DialogListener {
	final BeldelinProxyStubImpl4aligames impl;

	LoginDialogListener(
			BeldelinProxyStubImpl4aligames impl) {
		this.impl = impl;
	}

	public final void onComplete(int code, String msg) {
		if (code == 0) {
			Message message = Message.obtain();
			// AligamesMessageHandler treats any what other than 1 as a request to dismiss the
			// real-name dialog.
			message.what = 2;
			this.impl.handler.sendMessage(message);
			this.impl.loginListener.onComplete(code, msg,
					Beldelin.getUserEntity());
			this.impl.checkCertification(Beldelin.getUserEntity());
			this.impl.onRealNameComplete();
		} else if (code > 0) {
			this.impl.activity.runOnUiThread(new LoginFailedToastRunnable(this, msg));
		} else {
			String type =  BeldelinUtil
					.getTypeFromMark2(1000);
			// Types 2, 6 and 7 count as a successful login and type 1 fails it with -102; any
			// other type leaves the login listener uncalled.
			if (("2".equals(type)) || ("7".equals(type))
					|| ("6".equals(type))) {
				this.impl.loginListener.onComplete(0, "login success",
						Beldelin.getUserEntity());
				this.impl.checkCertification(Beldelin.getUserEntity());
				this.impl.onRealNameComplete();
			}
			if ("1".equals(type)) {
				this.impl.loginListener.onComplete(-102,
						"登录失败，需要实名认证", null);
				this.impl.onRealNameComplete();
			}
		}
	}
}
