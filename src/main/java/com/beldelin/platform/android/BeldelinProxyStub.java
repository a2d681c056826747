/*
 * Lists the calls that BeldelinProxy forwards to the adapter loaded for the configured channel. An
 * adapter must be named BeldelinProxyStubImpl4 followed by the channel, live in
 * gamecenter.<channel>, and have a no-argument constructor. The optional calls are found by
 * reflection only when an adapter declares them with the matching parameter types.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * What every channel adapter does for BeldelinProxy. Optional calls (submitRoleInfo, onStart,
 * onNewIntent, onRequestPermissionsResult) are found on the adapter by reflection.
 */
public interface BeldelinProxyStub {
	void init(Activity activity, Beldelin.initCallback callback);

	void doLogin(Activity activity, Beldelin.LoginListener listener);

	void reLogin(Activity activity, Beldelin.LoginListener listener);

	void purchase(Activity activity, String name, int price, int count, String gameExtra, Beldelin.PurchaseDialogListener listener);

	/**
	 * BeldelinProxy stores productId in goodsID before it calls this method.
	 */
	void purchase(Activity activity, String productId, String name, int price, int count, String gameExtra, Beldelin.PurchaseDialogListener listener);

	void exit(Activity activity, Beldelin.ExitCallback callback);

	void onCreate(Application application);

	void onStop(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onRestart(Activity activity);

	void onDestroy(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
