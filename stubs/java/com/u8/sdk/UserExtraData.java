/*
 * Stand-in for the U8 SDK's role report (not the real SDK): it keeps what was set.
 */
package com.u8.sdk;

public class UserExtraData {
	public int dataType, moneyNum, serverID;
	public long roleCreateTime, roleLevelUpTime;
	public String roleID, roleName, roleLevel, serverName, vip;

	public void setDataType(int v) {
		dataType = v;
	}

	public void setMoneyNum(int v) {
		moneyNum = v;
	}

	public void setServerID(int v) {
		serverID = v;
	}

	public void setRoleCreateTime(long v) {
		roleCreateTime = v;
	}

	public void setRoleLevelUpTime(long v) {
		roleLevelUpTime = v;
	}

	public void setRoleID(String v) {
		roleID = v;
	}

	public void setRoleName(String v) {
		roleName = v;
	}

	public void setRoleLevel(String v) {
		roleLevel = v;
	}

	public void setServerName(String v) {
		serverName = v;
	}

	public void setVip(String v) {
		vip = v;
	}
}
