/* Stand-in for the Archly SDK (mohunhui channel), not the real SDK: the order the game pays. */
package com.archly.asdk.framework.entity;

public class OrderInfo {
	public int productPrice, productCount, exchangeRate;
	public String productId, productName, productDesc, cpOrderId, currency, notifyUrl, attach;

	public void setProductPrice(int v) { productPrice = v; }
	public void setProductCount(int v) { productCount = v; }
	public void setExchangeRate(int v) { exchangeRate = v; }
	public void setProductId(String v) { productId = v; }
	public void setProductName(String v) { productName = v; }
	public void setProductDesc(String v) { productDesc = v; }
	public void setCpOrderId(String v) { cpOrderId = v; }
	public void setCurrency(String v) { currency = v; }
	public void setNotifyUrl(String v) { notifyUrl = v; }
	public void setAttach(String v) { attach = v; }
}
