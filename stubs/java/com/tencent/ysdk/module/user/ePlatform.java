/*
 * Stand-in for YSDK (Tencent's game SDK for Android), not the real one: the platforms a player signs in with.
 */
package com.tencent.ysdk.module.user;

public enum ePlatform {
	QQ, WX
}
