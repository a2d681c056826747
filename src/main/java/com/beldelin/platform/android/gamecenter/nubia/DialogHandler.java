/*
 * Shows or hides the real-name dialog on the handler's looper thread. Message 1 builds a fresh
 * BeldelinLoginAppDialog on the stub's activity, marks it isFromPurchase, blocks Back, and opens
 * the real-name view with the stub's dialogListener. Any other what value dismisses the current
 * dialog if it is showing.
 */
package com.beldelin.platform.android.gamecenter.nubia;

import android.os.Handler;
import android.os.Message;

import com.beldelin.platform.android.BeldelinLoginAppDialog;

final class DialogHandler extends Handler
	{
    	DialogHandler(final BeldelinProxyStubImpl4nubia proxyStub)
    	{
    		this.proxyStub = proxyStub;
    	}
    	
        final BeldelinProxyStubImpl4nubia proxyStub;
        public final void handleMessage(Message message)
        {
            super.handleMessage(message);
            if(message.what == 1)
            {
                if(proxyStub.activity != null)
                {
                	// A new dialog replaces any previous reference on each message 1.
                	proxyStub.loginAppDialog = new BeldelinLoginAppDialog(proxyStub.activity, null);
                	proxyStub.loginAppDialog.isFromPurchase = true;
                    proxyStub.loginAppDialog.setOnKeyListener(new BackKeyListener(proxyStub));
                    // When the activity is finishing, the dialog is still created and stored but
                    // never shown.
                    if(!proxyStub.activity.isFinishing())
                    {
                    	proxyStub.loginAppDialog.show();
                    	proxyStub.loginAppDialog.showRealName(proxyStub.dialogListener);
                    }
                }
            } else
            if(proxyStub.activity != null && proxyStub.loginAppDialog.isShowing())
                proxyStub.loginAppDialog.dismiss();
        }
    }
