/*
 * Stand-in for the KPSuperSDK entry point (not the real SDK): it keeps the last new intent.
 */
package com.kaopu.supersdk.api;

import android.content.Intent;

public class KPSuperSDK {
	public static Intent lastIntent;

	public static void onNewIntent(Intent intent) {
		lastIntent = intent;
	}
}
