/*
 * Stand-in for YSDK (Tencent's game SDK for Android), not the real one: the signed-in player's profile.
 */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
	/** 0 = found. */
	public int flag;
	public String nickName;
}
