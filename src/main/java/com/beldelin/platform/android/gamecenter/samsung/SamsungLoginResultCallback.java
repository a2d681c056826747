/*
 * Receives the Samsung login result: on success it turns the signValue query string into fragments
 * for the platform's third-party login, with RegistCallback handling the reply, then asks the
 * main-looper handler to show the login notice. Failure reports -102 and cancel reports -101, both
 * with a null entity.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.samsung.interfaces.callback.ILoginResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SamsungLoginResultCallback implements ILoginResultCallback {

	final BeldelinProxyStubImpl4samsung owner;
	final Activity activity;
	final Beldelin.LoginListener listener;

	SamsungLoginResultCallback(BeldelinProxyStubImpl4samsung stub,
			Activity activity, Beldelin.LoginListener loginListener) {
		owner = stub;
		this.activity = activity;
		listener = loginListener;
	}

	@Override
	public final void onSuccess(String signValue, Map<String, String> map) {
		// 登录成功的回调
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "success:signValue:"
				+ signValue + ";map:" + map.toString());
		List<String> params = new ArrayList<String>();
		// E.g. UserID=42&LoginName=bob&t=9&Sign=xy gives uid 42, uname bob, t 9 and sign xy, and
		// other keys are skipped; split drops trailing empty parts, so Sign=xy== keeps only xy.
		String[] signValues = signValue.split("&");
		for (String singleSignValue : signValues) {
			String[] split = singleSignValue.split("=");
			if (split[0].equals("UserID")) {
				params.add("uid\":\"" + split[1]);
			} else if (split[0].equals("LoginName")) {
				params.add("uname\":\"" + split[1]);
			} else if (split[0].equals("t")) {
				params.add("t\":\"" + split[1]);
			} else if (split[0].equals("Sign")) {
				params.add("sign\":\"" + split[1]);
			}
		}
		params.add("appid\":\"" + owner.appId);
		// The whole unparsed signValue also goes along as token.
		params.add("token\":\"" + signValue);
		String json = BeldelinUtil.listToJson(params);
		Beldelin.thirdPartyLogin(activity, json, "samsung",
				Beldelin.isDebug(), new RegistCallback(this));
		// Sent right after the third-party login is started, without waiting for its result.
		owner.uiHandler.sendEmptyMessage(1);
	}

	@Override
	public final void onFaild(String errorCode, String errorMessage) {
		// 登录失败的回调
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "faild:errorCode:"
				+ errorCode + ";errorMessage:" + errorMessage);
		listener.onComplete(-102, "登录失败",
				null);
	}

	@Override
	public final void onCanceled() {
		// 登录取消
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "cancel");
		listener.onComplete(-101, "登录取消",
				null);
	}
}
