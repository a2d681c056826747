/*
 * Handles proxy messages: what 1 stores the logged-in entity on the proxy and shows the real-name
 * dialog, and any other code dismisses the proxy's dialog if it is showing.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.os.Handler;
import android.os.Message;

import com.beldelin.platform.android.BeldelinEntity;

final class ProxyMessageHandler extends Handler {
	final BeldelinProxyStubImpl4qq proxy;
	
	ProxyMessageHandler(BeldelinProxyStubImpl4qq proxy){
		this.proxy = proxy;
	}
	
    @Override
    public final void handleMessage(Message msg) {
    	super.handleMessage(msg);
    	if(msg.what==1){
    		proxy.entity = (BeldelinEntity)msg.obj;
    		proxy.showRealNameDialog();
    	}else{
    		if(proxy.dialog!=null&&proxy.dialog.isShowing())
        		proxy.dialog.dismiss();
    	}
     }  
}
