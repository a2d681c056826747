/*
 * Stand-in for YSDK (Tencent's game SDK for Android), not the real one: where login and user-info results go.
 */
package com.tencent.ysdk.module.user;

public interface UserListener {
	void OnLoginNotify(UserLoginRet ret);

	void OnRelationNotify(UserRelationRet ret);
}
