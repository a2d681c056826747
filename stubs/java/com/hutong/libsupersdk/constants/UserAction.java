/*
 * Stand-in for the SuperSDK user action codes (not the real SDK): a code is its position here.
 */
package com.hutong.libsupersdk.constants;

public enum UserAction {
	INIT_SUCCESS, INIT_FAIL, LOGIN_SUCCESS, LOGIN_CANCEL, LOGIN_FAIL, LOGOUT_SUCCESS, EXIT_PAGE,
	ACCOUNTSWITCH_SUCCESS, ACCOUNTSWITCH_FAIL;

	public static UserAction valueOf(int code) {
		return values()[code];
	}
}
