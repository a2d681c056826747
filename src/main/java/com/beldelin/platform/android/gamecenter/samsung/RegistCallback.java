/*
 * Receives the platform's third-party login result that SamsungLoginResultCallback requested, and
 * either defers it to the real-name dialog or hands it straight to the game's login listener,
 * followed by an adult check.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import android.os.Message;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONObject;

final class RegistCallback implements Beldelin.RegistListener {

	final SamsungLoginResultCallback loginResultCallback;

	RegistCallback(SamsungLoginResultCallback resultCallback) {
		loginResultCallback = resultCallback;
	}

	@Override
	public final void onComplete(int code, String msg, BeldelinEntity entity) {
		// When a login succeeds and real-name checks are needed, the entity goes to
		// RealNameHandler with what 1. DialogCallback answers the login listener later.
		if (code == 0 && BeldelinUtil.isNeedRealName()) {
			Message message = Message.obtain();
			message.obj = entity;
			message.what = 1;
			loginResultCallback.owner.handler.sendMessage(message);
		} else {
			// A null listener means nothing is reported and no adult check runs.
			if (loginResultCallback.listener != null) {
				loginResultCallback.listener.onComplete(code, msg, entity);
				// The indulge value comes from the entity itself when isCertification is true,
				// otherwise from its thirdPartyData JSON; in both cases 3 is only logged and any
				// other value goes to setIndulgeTime.
				if (BeldelinUtil.isCertification()) {
					try {
						if (!TextUtils.isEmpty(entity.getIndulge())) {
							if ("3".equals(String.valueOf(entity
									.getIndulge()))) {
								BeldelinUtil.logd("KunlunProxyStubImpl4samsung",
										"实名认证成功，成年人");
							} else {
								BeldelinUtil.logd("KunlunProxyStubImpl4samsung",
										"实名认证失败，成年人");
								loginResultCallback.owner.proxy
										.setIndulgeTime(entity);
							}
						}
					} catch (Exception e) {
						BeldelinUtil.logd("KunlunProxyStubImpl4samsung",
								e.getMessage());
					}
				} else {
					try {
						if (!TextUtils.isEmpty(entity.getThirdPartyData())) {
							JSONObject jsonObject = new JSONObject(
									entity.getThirdPartyData());
							// E.g. {"indulge":3} gives "3" and is only logged, {"indulge":1} calls
							// setIndulgeTime, and a payload without indulge does neither; bad JSON
							// is caught and logged after the listener has already received the
							// result.
							if (jsonObject.has("indulge")) {
								if ("3".equals(String.valueOf(jsonObject
										.get("indulge")))) {
									BeldelinUtil.logd("KunlunProxyStubImpl4samsung",
											"实名认证成功，成年人");
								} else {
									BeldelinUtil.logd("KunlunProxyStubImpl4samsung",
											"实名认证失败，成年人");
									loginResultCallback.owner.proxy
											.setIndulgeTime(entity);
								}
							}
						}
					} catch (Exception e) {
						BeldelinUtil.logd("KunlunProxyStubImpl4samsung",
								e.getMessage());
					}
				}
			}
		}
	}
}
