/*
 * Builds a login user from the retdata of a login reply. Missing keys become "", 0 or false, and
 * mark2 is never null, so readers such as BeldelinUtil.getTypeFromMark2 need no null check.
 */
package com.beldelin.platform.android;

import org.json.JSONObject;

/**
 * A platform user as the server's login reply gives it, with the real-name flags of that reply.
 */
public class BeldelinEntity {
	final String uid;
	final String uname;
	final String token;
	/**
	 * Left non-final because a successful real-name reply replaces it in
	 * BeldelinLoginAppDialog.showRealName.
	 */
	String indulge;
	final String thirdPartyData;
	/** Play time in seconds left before the anti-addiction logout. */
	final long indulgeTime;
	final boolean needRealName;
	final boolean certification;
	final JSONObject mark2;

	BeldelinEntity(JSONObject data) {
		uid = data.optString("uid");
		uname = data.optString("uname");
		token = data.optString("token");
		indulge = data.optString("indulge");
		thirdPartyData = data.optString("thirdPartyData");
		// indulgeTime is read by BeldelinProxy.setIndulgeTime, which turns seconds into
		// milliseconds; a missing key gives 0.
		indulgeTime = data.optLong("indulge_time");
		needRealName = data.optBoolean("isNeedRealName");
		certification = data.optBoolean("isCertification");
		JSONObject mark = data.optJSONObject("mark2");
		mark2 = mark == null ? new JSONObject() : mark;
	}

	public String getIndulge() {
		return indulge;
	}

	public String getThirdPartyData() {
		return thirdPartyData;
	}

	public String getUname() {
		return uname;
	}

	public String getToken() {
		return token;
	}
}
