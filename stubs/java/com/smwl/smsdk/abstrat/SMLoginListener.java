/* Stand-in for the xiao7 SDK's login listener (not the real SDK). It also hears the SDK's logouts. */
package com.smwl.smsdk.abstrat;

import com.smwl.smsdk.bean.SMUserInfo;

public abstract class SMLoginListener {
	public abstract void onLoginSuccess(SMUserInfo user);

	public abstract void onLoginFailed(String error);

	public abstract void onLoginCancell(String error);

	public abstract void onLogoutSuccess();
}
