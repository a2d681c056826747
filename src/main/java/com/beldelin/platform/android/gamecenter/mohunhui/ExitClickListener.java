/*
 * Dialog click handler that ends the game through the archly Sdk singleton's exit call, passing
 * the activity captured at construction; the dialog and button arguments are not checked, so every
 * button exits.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitClickListener
	    implements android.content.DialogInterface.OnClickListener
	{

	    ExitClickListener(final BeldelinProxyStubImpl4mohunhui proxyStub, Activity activity)
	    {
	    	this.proxyStub = proxyStub;
	        this.activity = activity;
	    }

	    final BeldelinProxyStubImpl4mohunhui proxyStub;
	    final Activity activity;
	    public void onClick(DialogInterface dialog, int which)
	    {
	    	com.archly.asdk.framework.Sdk.getInstance().exit(activity);
	    }
}
