/*
 * Passes a Beldelin dialog's completion on to the proxy by calling dialogComplete, whatever result
 * code or message it receives.
 */
package com.beldelin.platform.android.gamecenter.qq;

import com.beldelin.platform.android.Beldelin;

final class DialogCompleteListener implements Beldelin.DialogListener {
	final BeldelinProxyStubImpl4qq proxy;
	final int code;
	
	DialogCompleteListener(BeldelinProxyStubImpl4qq proxy, int code){
		this.proxy = proxy;
		this.code = code;
	}
	
	@Override
	public final void onComplete(int resultCode, String msg) {
      	proxy.dialogComplete();
	}
}
