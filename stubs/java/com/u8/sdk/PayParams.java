/*
 * Stand-in for the U8 SDK's pay request (not the real SDK): it keeps what was set.
 */
package com.u8.sdk;

public class PayParams {
	public int buyNum, price, coinNum, roleLevel;
	public String extension, orderID, productId, productName, productDesc, roleId, roleName, serverId, serverName, vip, payNotifyUrl;

	public void setBuyNum(int v) {
		buyNum = v;
	}

	public void setPrice(int v) {
		price = v;
	}

	public void setCoinNum(int v) {
		coinNum = v;
	}

	public void setRoleLevel(int v) {
		roleLevel = v;
	}

	public void setExtension(String v) {
		extension = v;
	}

	public void setOrderID(String v) {
		orderID = v;
	}

	public void setProductId(String v) {
		productId = v;
	}

	public void setProductName(String v) {
		productName = v;
	}

	public void setProductDesc(String v) {
		productDesc = v;
	}

	public void setRoleId(String v) {
		roleId = v;
	}

	public void setRoleName(String v) {
		roleName = v;
	}

	public void setServerId(String v) {
		serverId = v;
	}

	public void setServerName(String v) {
		serverName = v;
	}

	public void setVip(String v) {
		vip = v;
	}

	public void setPayNotifyUrl(String v) {
		payNotifyUrl = v;
	}
}
