/*
 * Receives the outcome of the real-name dialog that RealNameHandler opens and turns it into the
 * final login result for the listener stored by doLogin.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import android.os.Message;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;

final class DialogCallback implements Beldelin.DialogListener {

	DialogCallback(BeldelinProxyStubImpl4samsung stub) {
		this.owner = stub;
	}

	final BeldelinProxyStubImpl4samsung owner;

	@Override
	public final void onComplete(int code, String msg) {
		if (code == 0) {
			Message message = Message.obtain();
			// A message with what 2 reaches the dismiss branch of RealNameHandler.
			message.what = 2;
			owner.handler.sendMessage(message);
			owner.loginListener.onComplete(code, msg, Beldelin.getUserEntity());
			checkCertificationInfo();
			if (owner.loginDialog != null && owner.loginDialog.isShowing()) {
				owner.loginDialog.dismiss();
			}
			return;
		}
		// On a nonzero code the type decides: 2, 6 or 7 still count as success with code 0, 1
		// fails with -102, and any other type leaves the listener uncalled.
		String type = BeldelinUtil
				.getTypeFromMark2(1000);
		if ("2".equals(type) || "7".equals(type) || "6".equals(type)) {
			owner.loginListener.onComplete(0,
					"login success", Beldelin.getUserEntity());
			checkCertificationInfo();
			if (owner.loginDialog != null && owner.loginDialog.isShowing()) {
				owner.loginDialog.dismiss();
			}
		}
		if ("1".equals(type)) {
			// 需要实名认证
			owner.loginListener.onComplete(-102,
					"登录失败，需要实名认证", null);
			if (owner.loginDialog != null && owner.loginDialog.isShowing()) {
				owner.loginDialog.dismiss();
			}
		}
	}

	/**
	 * An indulge value of 3 is only logged, any other non-empty value is passed to
	 * proxy.setIndulgeTime, and an empty one is skipped; exceptions, such as from a null entity,
	 * are only logged.
	 */
	public void checkCertificationInfo() {
		// 成年认证相关信息校验
		BeldelinEntity entity = Beldelin.getUserEntity();
		try {
			if (!TextUtils.isEmpty(entity.getIndulge())) {
				if (("3").equals(String.valueOf(entity.getIndulge()))) {
					BeldelinUtil.logd("KunlunProxyStubImpl4samsung",
							"实名认证成功，成年人");
				} else {
					BeldelinUtil.logd("KunlunProxyStubImpl4samsung",
							"实名认证失败，成年人");
					owner.proxy.setIndulgeTime(entity);
				}
			}
		} catch (Exception e) {
			BeldelinUtil.logd("KunlunProxyStubImpl4samsung", e.getMessage());
		}
	}
	
}
