/* Stand-in for the Archly SDK (mohunhui channel), not the real SDK: the game's login notifier. */
package com.archly.asdk.framework.notifier;

import com.archly.asdk.framework.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(int code, String msg);

	void onCancel();
}
