/* Stand-in for the oppo game center SDK's payment data, not the real SDK. */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
	public final String orderId;
	public final String attach;
	/** In cents. */
	public final int amount;
	public String productName;
	public String productDesc;
	public String callbackUrl;
	public int type;

	public PayInfo(String orderId, String attach, int amount) {
		this.orderId = orderId;
		this.attach = attach;
		this.amount = amount;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public void setType(int type) {
		this.type = type;
	}
}
