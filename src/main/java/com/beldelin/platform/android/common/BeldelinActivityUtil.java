/*
 * Passes a BeldelinActivityControl to the next HostActivity through the static pending field. The
 * host takes it in onCreate and forwards onCreate and onResume to it.
 */
package com.beldelin.platform.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a plain host activity whose lifecycle goes to a BeldelinActivityControl.
 */
public class BeldelinActivityUtil {
	static BeldelinActivityControl pending;

	public static void start(Context context, BeldelinActivityControl control) {
		// Only one control can wait at a time; a second start before the first host is created
		// replaces the first control.
		pending = control;
		Intent intent = new Intent(context, HostActivity.class);
		if (!(context instanceof Activity)) {
			// Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** The host activity, declared in the manifest. */
	public static class HostActivity extends Activity {
		private BeldelinActivityControl control;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The control's activity is set before its onCreate, so the control can use it there.
			control = pending;
			control.activity = this;
			control.onCreate(savedInstanceState);
		}

		@Override
		protected void onResume() {
			super.onResume();
			control.onResume();
		}
	}
}
