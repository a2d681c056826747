/*
 * Handles the server reply to the sign request made by doLogin: on retcode 0 it stores the
 * returned sign on the stub and starts the Samsung login on the activity's UI thread. Every
 * failure, whether an error retcode, a parse error or one of the three request exceptions, reports
 * -102 to the login listener with a null entity.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

final class LoginRequestListener implements Beldelin.RequestListener {

	final BeldelinProxyStubImpl4samsung owner;
	final Activity activity;
	final Beldelin.LoginListener listener;

	LoginRequestListener(BeldelinProxyStubImpl4samsung stub,
			Activity activity, Beldelin.LoginListener loginListener) {
		owner = stub;
		this.activity = activity;
		listener = loginListener;
	}

	@Override
	public final void onComplete(String response) {
		// 获取sign的回调
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "response:" + response);
		try {
			JSONObject json = BeldelinUtil.parseJson(response);
			// Only retcode 0 goes on to the Samsung login. Other retcodes and parse errors fail
			// the login as -102.
			if (json.getInt("retcode") == 0) {
				// retdata arrives as a JSON string, so it is parsed a second time; a missing sign
				// key throws and lands in the catch below.
				JSONObject retdata = BeldelinUtil.parseJson(json.getString("retdata"));
				// Must be stored before LoginRunnable runs, since that reads the sign from the
				// stub rather than from this listener.
				owner.sign = retdata.getString("sign");
				activity.runOnUiThread(new LoginRunnable(this));
			} else {
				BeldelinUtil.logd("KunlunProxyStubImpl4samsung", "请求失败");
				listener.onComplete(-102, "登录失败", null);
			}
		} catch (Exception e) {
			BeldelinUtil.logd("KunlunProxyStubImpl4samsung", e.getMessage());
			listener.onComplete(-102, "登录失败", null);
		}
	}

	@Override
	public final void onIOException(IOException e) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung", e.getMessage());
		listener.onComplete(-102, "登录失败",
				null);
	}

	@Override
	public final void onFileNotFoundException(
			FileNotFoundException e) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung",
				e.getMessage());
		listener.onComplete(-102, "登录失败",
				null);
	}

	@Override
	public final void onMalformedURLException(
			MalformedURLException e) {
		BeldelinUtil.logd("KunlunProxyStubImpl4samsung",
				e.getMessage());
		listener.onComplete(-102, "登录失败",
				null);
	}

}
