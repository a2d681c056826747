// Stand-in for the Bytedance RocketCn (ugame rocketapi) SDK: a login result: code 0 with the account, or the error. Written for this project from its callers.
package com.bytedance.ugame.rocketapi.account;

public class UserInfoResult {
	public int code;
	public String message;
	public String openId;
	public String accessToken;
}
