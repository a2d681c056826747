/*
 * Starts the Samsung login on the UI thread with the sign LoginRequestListener stored, passing the
 * same activity and login listener on to SamsungLoginResultCallback.
 */
package com.beldelin.platform.android.gamecenter.samsung;

import com.samsung.sdk.main.IAppPay;

final class LoginRunnable implements Runnable {

	final LoginRequestListener requestCallback;

	LoginRunnable(LoginRequestListener requestListener) {
		requestCallback = requestListener;
	}

	@Override
	public final void run() {
		IAppPay.startLogin(requestCallback.activity, requestCallback.owner.sign,
				new SamsungLoginResultCallback(requestCallback.owner,
						requestCallback.activity, requestCallback.listener));
	}
}
