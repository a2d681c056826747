/* Stand-in for the xiao7 SDK's pay listener (not the real SDK). */
package com.smwl.smsdk.abstrat;

public abstract class SMPayListener {
	public abstract void onPaySuccess(String orderId);

	public abstract void onPayFailed(String error);

	public abstract void onPayCancell(String error);
}
