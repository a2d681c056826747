/* Stand-in for the xiao7 SDK's exit listener (not the real SDK). */
package com.smwl.smsdk.abstrat;

public abstract class SMExitListener {
	public abstract void onExit();
}
