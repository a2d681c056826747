/*
 * Stand-in for YSDK (Tencent's game SDK for Android), not the real one: where a recharge's result goes.
 */
package com.tencent.ysdk.module.pay;

public interface PayListener {
	void OnPayNotify(PayRet ret);
}
