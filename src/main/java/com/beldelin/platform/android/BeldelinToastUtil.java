/*
 * Keeps at most one progress dialog, in a static field, and shows toasts. Every public call goes
 * through onMain, so the dialog field is only touched on the main thread, whichever thread called.
 */
package com.beldelin.platform.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * The one progress dialog and the toasts. Callable from any thread; the work runs on the main
 * thread.
 */
public class BeldelinToastUtil {
	private static ProgressDialog progressDialog;

	private static void onMain(Runnable r) {
		// On the main thread the work runs at once, so a show followed by a hide from the main
		// thread happens in that order.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			Beldelin.mainHandler.post(r);
		}
	}

	public static void showProgressDialog(final Context context, final String title, final String msg) {
		onMain(new Runnable() {
			@Override
			public void run() {
				// Any earlier dialog is dismissed first, so a second show replaces the first
				// rather than stacking on top of it.
				hide();
				// Indeterminate and not cancelable: Back cannot close it, so only
				// hideProgressDialog (for example through Beldelin.purchaseClose) removes it.
				progressDialog = ProgressDialog.show(context, title, msg, true, false);
			}
		});
	}

	public static void hideProgressDialog() {
		onMain(new Runnable() {
			@Override
			public void run() {
				hide();
			}
		});
	}

	private static void hide() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next show starts from nothing.
		progressDialog = null;
	}

	public static void showMessage(final Context context, final String msg) {
		onMain(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
