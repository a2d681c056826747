/*
 * Stand-in for the Archly SDK (mohunhui channel), not the real SDK: the account module without
 * its screens. The person at the login screen signs in as `account`: the uid is made from it and
 * the app id, the session token from the uid, the app key and the time. Game events are kept in
 * order instead of being sent.
 */
package com.archly.asdk.framework;

import android.app.Activity;

import com.archly.asdk.framework.entity.UserInfo;
import com.archly.asdk.trackersdk.framework.entity.EventData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class User {
	private static final User instance = new User();
	/** The account the person signs in with. */
	public static String account = "player";
	/** Set by a test: the person closes the next login screen. */
	public static boolean closeNextLogin;
	public final List<EventData> events = new ArrayList<EventData>();
	String uid;

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		final boolean close = closeNextLogin;
		closeNextLogin = false;
		ArchlySDK.post(() -> {
			if (Sdk.getInstance().appParam == null) {
				ArchlySDK.getInstance().login.onFailed(-1, "SDK未初始化");
			} else if (close) {
				ArchlySDK.getInstance().login.onCancel();
			} else {
				ArchlySDK.getInstance().login.onSuccess(signIn(account));
			}
		});
	}

	public void logout(Activity activity) {
		uid = null;
		ArchlySDK.post(() -> ArchlySDK.getInstance().logout.onSuccess());
	}

	/** The person switches to another account in the SDK's own menu. */
	public static void switchAccount(final String to) {
		ArchlySDK.post(() -> ArchlySDK.getInstance().switchAccount.onSuccess(instance.signIn(to)));
	}

	public void fireGameEvent(EventData data) {
		events.add(data);
	}

	private UserInfo signIn(String name) {
		String appId = String.valueOf(Sdk.getInstance().appParam.get("app_id"));
		uid = hash(appId + "/" + name).substring(0, 12);
		return new UserInfo(hash(uid + Sdk.getInstance().appParam.get("app_key") + System.nanoTime()), uid, appId);
	}

	private static String hash(String s) {
		return UUID.nameUUIDFromBytes(s.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
	}
}
