/*
 * Finishes the aligames login after Beldelin's third-party login call returns. It hides the
 * progress dialog and stores the sid from the user's third-party JSON on the impl. If real-name
 * verification is needed, it sends the user to the impl's handler to show the real-name dialog.
 * Otherwise it reports the login directly when a login listener is set. Any exception in these
 * steps fails the login with -104.
 */
package com.beldelin.platform.android.gamecenter.aligames;

import android.os.Message;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONObject;

final class RegistCompleteListener implements Beldelin.RegistListener {
	final AligamesEventReceiver receiver;

	RegistCompleteListener(AligamesEventReceiver receiver) {
		this.receiver = receiver;
	}

	public final void onComplete(int code, String msg,
			BeldelinEntity user) {
		BeldelinToastUtil.hideProgressDialog();
		try {
			JSONObject json = BeldelinUtil
					.parseJson(user.getThirdPartyData());
			// A missing sid key leaves an empty string instead of throwing.
			this.receiver.impl.sid = json
					.optString("sid", "");
			BeldelinUtil.logd("KunlunProxyStubImpl4aligames",
					"accound_id:"
							+ this.receiver.impl.sid);
			if (BeldelinUtil.isNeedRealName()) {
				Message message = Message.obtain();
				message.obj = user;
				message.what = 1;
				this.receiver.impl.handler
						.sendMessage(message);
			} else if (this.receiver.impl.loginListener != null) {
				this.receiver.impl.loginListener.onComplete(code,
						msg, user);
				if (BeldelinUtil.isCertification())
					this.receiver.impl
							.checkCertification(user);
			}
		} catch (Exception e) {
			// A failed login (no entity) or bad third-party JSON fails the login as -104.
			BeldelinUtil.logd("KunlunProxyStubImpl4aligames",
					e.getMessage());
			this.receiver.impl.loginListener.onComplete(-104, "登录失败", null);
		}
	}
}
