/*
 * Stand-in for the Archly SDK (mohunhui channel), not the real SDK: init checks the app params the
 * ArchlySdkApplication read; exit answers as a person who confirms the SDK's exit dialog; the
 * activity events it is given are kept in order.
 */
package com.archly.asdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.archly.asdk.sdk.ArchlySdkApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Sdk {
	private static final Sdk instance = new Sdk();
	/** The activity events seen, e.g. "onResume" or "onNewIntent <action>". */
	public final List<String> events = new ArrayList<String>();
	Map<String, Object> appParam;

	public static Sdk getInstance() {
		return instance;
	}

	public void onCreate(Activity activity) {
		Application app = activity.getApplication();
		Map<String, Object> param = app instanceof ArchlySdkApplication ? ((ArchlySdkApplication) app).appParam : null;
		final boolean ok = param != null && param.get("app_id") instanceof Integer && param.get("app_key") != null;
		appParam = ok ? param : null;
		ArchlySDK.post(() -> {
			if (ok) {
				ArchlySDK.getInstance().init.onSuccess();
			} else {
				ArchlySDK.getInstance().init.onFailed(-1, "缺少app_id或app_key");
			}
		});
	}

	public void exit(Activity activity) {
		ArchlySDK.post(() -> ArchlySDK.getInstance().exit.onSuccess());
	}

	public void onStart(Activity activity) {
		events.add("onStart");
	}

	public void onStop(Activity activity) {
		events.add("onStop");
	}

	public void onResume(Activity activity) {
		events.add("onResume");
	}

	public void onPause(Activity activity) {
		events.add("onPause");
	}

	public void onRestart(Activity activity) {
		events.add("onRestart");
	}

	public void onDestroy(Activity activity) {
		events.add("onDestroy");
	}

	public void onNewIntent(Intent intent) {
		events.add("onNewIntent " + intent.getAction());
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		events.add("onActivityResult " + requestCode + " " + resultCode);
	}
}
