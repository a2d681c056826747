package com.beldelin.platform.android.gamecenter.qq;

import android.os.Message;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.ysdk.api.YSDKApi;

final class RegistCompleteListener implements Beldelin.RegistListener {
	final BeldelinProxyStubImpl4qq proxy;
	
	RegistCompleteListener(BeldelinProxyStubImpl4qq proxy){
		this.proxy = proxy;
	}
	
	@Override
	public final void onComplete(int code, String message, BeldelinEntity entity) {
		BeldelinToastUtil.hideProgressDialog();
		if(code==0){
			proxy.checkNoticeLevel();
			}
		// When a login succeeds and real-name is required, the entity goes to the handler as
		// what 1, and the login listener is not called here.
		if(code==0&&BeldelinUtil.isNeedRealName()){
			Message msg = Message.obtain();
			msg.obj = entity;
			msg.what = 1;
			proxy.handler.sendMessage(msg);
		}else{
    	    if(code==0&&proxy.loginListener!=null){
    	    	// The login listener hears of success before the proxy's own post-login steps run.
    	    	proxy.loginListener.onComplete(code, message, entity);
    			proxy.onLoginSuccess();
    			YSDKApi.setAntiAddictGameStart();
    			proxy.callFloatBoxInit(entity);
    			proxy.ysdkUserGetRelationInfo();
    		}
		}
	}
}
