/* Stand-in for the oppo game center SDK's app helper, not the real SDK. */
package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.os.Process;

public class AppUtil {
	/** Finishes the activity and ends the game's process. */
	public static void exitGameProcess(Activity activity) {
		activity.finish();
		Process.killProcess(Process.myPid());
	}
}
