// Stand-in for the Bytedance AppLog analytics SDK. Written for this project from its callers.
// It keeps no analytics: activation only marks the app as active.
package com.bytedance.applog;

public class AppLog {
	public static volatile boolean activated;

	public static void manualActivate() {
		activated = true;
	}
}
