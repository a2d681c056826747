/*
 * An AlertDialog.Builder for the given activity; the title and buttons are set through the
 * inherited builder methods.
 */
package com.beldelin.platform.widget;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A confirm dialog: a title, a negative and a positive button. A null button listener only closes
 * it.
 */
public class BeldelinDialog extends AlertDialog.Builder {

	public BeldelinDialog(Activity activity) {
		super(activity);
	}
}
