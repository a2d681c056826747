package com.beldelin.platform.android.gamecenter.aligames;

import android.os.Message;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONObject;

/**
 * Completes a third-party login. It stores the returned sid, then either defers to the real-name
 * dialog or reports the login directly.
 */
final class RegistCompleteListener implements Beldelin.RegistListener {
	final AligamesEventReceiver paramAligamesEventReceiver;

	RegistCompleteListener(AligamesEventReceiver paramAligamesEventReceiver) {
		this.paramAligamesEventReceiver = paramAligamesEventReceiver;
	}

	public final void onComplete(int paramInt, String paramString,
			BeldelinEntity paramBeldelinEntity) {
		// Hidden before parsing, so the dialog from onLoginSucc closes even when the JSON fails.
		BeldelinToastUtil.hideProgressDialog();
		try {
			JSONObject localJSONObject = BeldelinUtil
					.parseJson(paramBeldelinEntity.getThirdPartyData());
			// A missing sid is stored as an empty string.
			this.paramAligamesEventReceiver.impl.sid = localJSONObject
					.optString("sid", "");
			BeldelinUtil.logd("KunlunProxyStubImpl4aligames",
					"accound_id:"
							+ this.paramAligamesEventReceiver.impl.sid);
			// Message 1 makes the handler show the real-name dialog. The login is then reported
			// later by LoginDialogListener, not here.
			if (BeldelinUtil.isNeedRealName()) {
				Message localMessage = Message.obtain();
				localMessage.obj = paramBeldelinEntity;
				localMessage.what = 1;
				this.paramAligamesEventReceiver.impl.handler
						.sendMessage(localMessage);
			} else if (this.paramAligamesEventReceiver.impl.loginListener != null) {
				this.paramAligamesEventReceiver.impl.loginListener.onComplete(paramInt,
						paramString, paramBeldelinEntity);
				if (BeldelinUtil.isCertification())
					this.paramAligamesEventReceiver.impl
							.checkCertification(paramBeldelinEntity);
			}
		} catch (Exception localException) {
			// A failed login (no entity) or bad third-party JSON fails the login as -104.
			BeldelinUtil.logd("KunlunProxyStubImpl4aligames",
					localException.getMessage());
			this.paramAligamesEventReceiver.impl.loginListener.onComplete(-104, "登录失败", null);
		}
	}
}
