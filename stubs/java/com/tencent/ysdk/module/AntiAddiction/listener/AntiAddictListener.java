/*
 * Stand-in for YSDK (Tencent's game SDK for Android), not the real one: where anti-addiction notices go.
 */
package com.tencent.ysdk.module.AntiAddiction.listener;

import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

public interface AntiAddictListener {
	void onTimeLimitNotify(AntiAddictRet ret);
}
