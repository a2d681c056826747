/*
 * Stand-in for the SuperSDK pay request (not the real SDK): it keeps what was set.
 */
package com.hutong.libsupersdk.model;

public class SSDKPayInfo {
	public String appData, uid, gameUid, serverId, roleName, roleId, roleGrade, roleBalance, currency, noticeUrl,
			cpOrderId, productName, productCount, orderAmount, productId;

	public void setAppData(String v) {
		appData = v;
	}

	public void setUid(String v) {
		uid = v;
	}

	public void setGameUid(String v) {
		gameUid = v;
	}

	public void setServerId(String v) {
		serverId = v;
	}

	public void setRoleName(String v) {
		roleName = v;
	}

	public void setRoleId(String v) {
		roleId = v;
	}

	public void setRoleGrade(String v) {
		roleGrade = v;
	}

	public void setRoleBalance(String v) {
		roleBalance = v;
	}

	public void setCurrency(String v) {
		currency = v;
	}

	public void setNoticeUrl(String v) {
		noticeUrl = v;
	}

	public void setCpOrderId(String v) {
		cpOrderId = v;
	}

	public void setProductName(String v) {
		productName = v;
	}

	public void setProductCount(String v) {
		productCount = v;
	}

	public void setOrderAmount(String v) {
		orderAmount = v;
	}

	public void setProductId(String v) {
		productId = v;
	}
}
