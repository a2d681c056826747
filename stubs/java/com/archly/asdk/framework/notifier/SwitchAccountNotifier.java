/* Stand-in for the Archly SDK (mohunhui channel), not the real SDK: the game's account switch notifier. */
package com.archly.asdk.framework.notifier;

import com.archly.asdk.framework.entity.UserInfo;

public interface SwitchAccountNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(int code, String msg);

	void onCancel();
}
