/*
 * Stand-in for the SuperSDK user payload (not the real SDK): read from the callback's JSON.
 */
package com.hutong.libsupersdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUserInfo {
	private JSONObject json;

	public AppUserInfo(String s) {
		try {
			json = new JSONObject(s);
		} catch (JSONException e) {
			json = new JSONObject();
		}
	}

	public String getErrorMsg() {
		return json.optString("errorMsg");
	}

	public String getSuperSDKUid() {
		return json.optString("superSDKUid");
	}

	public String getSuperSDKToken() {
		return json.optString("superSDKToken");
	}

	public String getSdkUid() {
		return json.optString("sdkUid");
	}
}
