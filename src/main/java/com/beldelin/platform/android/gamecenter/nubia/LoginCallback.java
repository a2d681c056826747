/*
 * Receives the nubia login screen result. Code 0 logs the game id and nickname and starts the
 * Beldelin server login through the stub. Code 22 reports -2 with a message about the missing
 * nubia service permissions. Every other code reports -2 with the raw code in the message. Every
 * branch ends with the same debug log.
 */
package com.beldelin.platform.android.gamecenter.nubia;

import android.app.Activity;
import android.os.Bundle;

import cn.nubia.nbgame.sdk.GameSdk;
import cn.nubia.nbgame.sdk.interfaces.CallbackListener;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Result of the nubia login screen. On success it continues with the Beldelin server login.
 */
final class LoginCallback extends CallbackListener<Bundle> {
	LoginCallback(BeldelinProxyStubImpl4nubia proxyStub, Activity activity, Beldelin.LoginListener loginListener) {
		this.proxyStub = proxyStub;
		this.activity = activity;
		this.loginListener = loginListener;
	}
	final BeldelinProxyStubImpl4nubia proxyStub;
	final Activity activity;
	final Beldelin.LoginListener loginListener;
	@Override
	public final void callback(int code, Bundle bundle) {
		String logMsg = "";
		switch (code){
			case 0:
				logMsg = String.format("账号:%s 昵称:%s 登录成功", GameSdk.getLoginGameId(), GameSdk.getNickName());
				proxyStub.doBeldelinLogin(activity, loginListener);
				break;
			case 22:
				logMsg = "登录需要安装努比亚联运中心服务，无法获得安装和更新需要权限";
				// Code 22 and the default both give -2, so callers can only tell them apart by the
				// message.
				loginListener.onComplete(-2, logMsg, null);
				break;
			default:
				logMsg = "登录失败,responseCode:" + code;
				loginListener.onComplete(-2, logMsg, null);
				break;
		}
		BeldelinUtil.logd("KunlunProxyStubImpl4nubia", logMsg);
	}
}
