/*
 * Stand-in for the SuperSDK callback (not the real SDK): an action code and a JSON payload.
 */
package com.hutong.libsupersdk.isdk;

public interface ISDKListener {
	void onCallback(int code, String json);
}
