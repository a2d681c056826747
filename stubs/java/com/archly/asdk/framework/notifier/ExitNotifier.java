/* Stand-in for the Archly SDK (mohunhui channel), not the real SDK: the game's exit notifier. */
package com.archly.asdk.framework.notifier;

public interface ExitNotifier {
	void onSuccess();

	void onFailed(int code, String msg);
}
