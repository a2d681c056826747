/*
 * Stand-in for the Archly SDK (mohunhui channel), not the real SDK: the Application base a game
 * extends. At start it reads the game's app params (app_id, app_key) through getAppParam; the
 * SDK's init needs them.
 */
package com.archly.asdk.sdk;

import android.app.Application;

import java.util.Map;

public abstract class ArchlySdkApplication extends Application {
	/** The app params read at start. */
	public Map<String, Object> appParam;

	@Override
	public void onCreate() {
		super.onCreate();
		appParam = getAppParam();
	}

	public abstract Map<String, Object> getAppParam();
}
