/*
 * Stand-in for the U8 SDK's result listener (not the real SDK). Codes: init 1 ok, 2 fail; login
 * 4 ok, 5 fail; pay 10 paid, 33 cancel, 34 fail.
 */
package com.u8.sdk.platform;

import com.u8.sdk.verify.UToken;

public interface U8InitListener {
	void onInitResult(int code, String msg);

	void onLoginResult(int code, UToken token);

	void onSwitchAccount(UToken token);

	void onLogout();

	void onPayResult(int code, String msg);
}
