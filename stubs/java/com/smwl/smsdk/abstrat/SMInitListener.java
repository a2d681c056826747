/* Stand-in for the xiao7 SDK's init listener (not the real SDK). */
package com.smwl.smsdk.abstrat;

public abstract class SMInitListener {
	public abstract void onInitSuccess();

	public abstract void onInitFailed(String error);
}
