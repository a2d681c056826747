/* Stand-in for the Archly SDK (mohunhui channel), not the real SDK: the game's init notifier. */
package com.archly.asdk.framework.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(int code, String msg);
}
