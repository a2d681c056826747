/*
 * Stand-in for YSDK (Tencent's game SDK for Android), not the real one: an anti-addiction notice.
 */
package com.tencent.ysdk.module.AntiAddiction.model;

public class AntiAddictRet {
	/** 1 a reminder, 2 the player must stop now. */
	public final int type;
	public final String content;

	public AntiAddictRet(int type, String content) {
		this.type = type;
		this.content = content;
	}
}
