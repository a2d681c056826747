/*
 * Defines the hooks that BeldelinActivityUtil's host activity calls on its onCreate and onResume.
 * They do nothing by default, and activity is set before onCreate runs.
 */
package com.beldelin.platform.android.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * The behaviour of a screen that BeldelinActivityUtil.start opens: the host activity sets
 * activity, then hands its lifecycle here.
 */
public class BeldelinActivityControl {
	public Activity activity;

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}
}
