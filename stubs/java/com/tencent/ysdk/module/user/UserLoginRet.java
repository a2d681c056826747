/*
 * Stand-in for YSDK (Tencent's game SDK for Android), not the real one: a login result.
 */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
	/** 0 = signed in. */
	public int flag;
	public String msg = "";
	public final ePlatform platform;
	public final String open_id;
	public final String pf;
	public final String pf_key;
	private final String accessToken;
	private final String payToken;

	public UserLoginRet(ePlatform platform, String openId, String accessToken, String payToken, String pf, String pfKey) {
		this.platform = platform;
		this.open_id = openId;
		this.accessToken = accessToken;
		this.payToken = payToken;
		this.pf = pf;
		this.pf_key = pfKey;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/** QQ logins only; "" for Weixin. */
	public String getPayToken() {
		return payToken;
	}
}
