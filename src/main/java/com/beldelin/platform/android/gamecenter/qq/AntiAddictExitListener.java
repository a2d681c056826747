/*
 * Reacts to an anti-addiction dialog button: for result type 2 the process exits, and for any
 * other type the proxy is told the dialog is finished.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.content.DialogInterface;

import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

final class AntiAddictExitListener implements DialogInterface.OnClickListener {
	final BeldelinProxyStubImpl4qq proxy;
	final AntiAddictRet ret;
	
	AntiAddictExitListener(BeldelinProxyStubImpl4qq proxy, AntiAddictRet ret) {
		this.proxy = proxy;
		this.ret = ret;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// System.exit does not return normally, so dialogComplete is skipped in this case.
		if(ret.type == 2) {
			System.exit(0);
        }
		proxy.dialogComplete();
	}
}
