/*
 * Starts the YSDK login for the button pressed in the login-choice dialog; the result arrives at
 * YsdkNotifyListener.OnLoginNotify, not here.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.content.DialogInterface;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.ePlatform;

final class LoginTypeListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The positive button is QQ, the negative one Weixin.
		YSDKApi.login(which == DialogInterface.BUTTON_POSITIVE ? ePlatform.QQ : ePlatform.WX);
	}
}
