/*
 * Stand-in for YSDK (Tencent's game SDK for Android), not the real one: a recharge result.
 */
package com.tencent.ysdk.module.pay;

public class PayRet {
	/** 0 = the pay screen answered; payState says how. Otherwise flag says why not. */
	public int ret;
	/** 0 paid, 1 cancelled, 2 failed. */
	public int payState;
	/** 3100 login expired, 4001 cancelled, 4002 failed. */
	public int flag;
}
