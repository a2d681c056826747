/* Stand-in for the xiao7 SDK's signed-in user (not the real SDK). */
package com.smwl.smsdk.bean;

public class SMUserInfo {
	private final String tokenkey;

	public SMUserInfo(String tokenkey) {
		this.tokenkey = tokenkey;
	}

	public String getTokenkey() {
		return tokenkey;
	}
}
