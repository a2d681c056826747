/* Stand-in for the Archly SDK (mohunhui channel), not the real SDK: the game's logout notifier. */
package com.archly.asdk.framework.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(int code, String msg);
}
