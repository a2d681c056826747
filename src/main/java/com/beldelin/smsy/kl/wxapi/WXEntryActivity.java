/*
 * Receives Weixin's reply intent, lets the Weixin API parse it and call back onReq or onResp, then
 * finishes in onCreate so the activity never shows a screen of its own.
 */
package com.beldelin.smsy.kl.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.gamecenter.xianlai.WeixinSdk4xianlai;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Weixin starts this activity of the app with its reply; a login reply goes to the xianlai login
 * handler as what 1.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app id comes from the proxy's meta data under Beldelin.weixin_appid, which must be
		// set before Weixin replies.
		String appId = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.weixin_appid");
		WXAPIFactory.createWXAPI(this, appId).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			// Only SendAuth responses are forwarded. The whole resp travels as the message's obj
			// to the xianlai singleton's handler, which processes it on that handler's looper.
			WeixinSdk4xianlai.instance().handler.obtainMessage(1, resp).sendToTarget();
		}
	}
}
