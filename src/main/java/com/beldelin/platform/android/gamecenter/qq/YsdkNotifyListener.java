/*
 * Receives one stub's YSDK user and anti-addiction notices. A login notice with flag 0 goes on to
 * loginThirdParty, relation results are only logged, and a time-limit notice shows a dialog that
 * closes only through its button.
 */
package com.beldelin.platform.android.gamecenter.qq;

import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.widget.BeldelinDialog;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;

/**
 * YSDK's login, user-info and anti-addiction notices.
 */
final class YsdkNotifyListener implements UserListener, AntiAddictListener {
	final BeldelinProxyStubImpl4qq proxy;
	
	YsdkNotifyListener(BeldelinProxyStubImpl4qq proxy) {
		this.proxy = proxy;
	}
	
	@Override
	public final void OnLoginNotify(UserLoginRet ret) {
		BeldelinUtil.logd(BeldelinProxyStubImpl4qq.TAG, "OnLoginNotify flag:" + ret.flag);
		if (ret.flag != 0) {
			// Any non-zero flag is reported as -2 with YSDK's message and no user; the stored
			// tokens stay as they were.
			proxy.loginListener.onComplete(-2, ret.msg, null);
			return;
		}
		proxy.loginThirdParty(ret, new RegistCompleteListener(proxy));
	}
	
	@Override
	public final void OnRelationNotify(UserRelationRet ret) {
		BeldelinUtil.logd(BeldelinProxyStubImpl4qq.TAG, "OnRelationNotify flag:" + ret.flag + ",nickName:" + ret.nickName);
	}
	
	@Override
	public final void onTimeLimitNotify(AntiAddictRet ret) {
		// A ret.type of 2 only changes the button label; AntiAddictExitListener gets the whole
		// notice.
		new BeldelinDialog(proxy.dialogHolder).setTitle("健康游戏提示").setMessage(ret.content).setCancelable(false)
				.setPositiveButton(ret.type == 2 ? "退出游戏" : "知道了", new AntiAddictExitListener(proxy, ret)).show();
	}
}
