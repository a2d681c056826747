/*
 * Stand-in for the SuperSDK pay result codes (not the real SDK): a code is its position here.
 */
package com.hutong.libsupersdk.constants;

public enum PayAction {
	PAY_SUCCESS, PAY_WAIT_CHECK, PAY_FAIL, PAY_CANCEL;

	public static PayAction valueOf(int code) {
		return values()[code];
	}
}
