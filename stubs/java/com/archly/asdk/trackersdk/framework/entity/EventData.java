/* Stand-in for the Archly tracker SDK (mohunhui channel), not the real SDK: one game event. */
package com.archly.asdk.trackersdk.framework.entity;

import java.util.Map;

public class EventData {
	public final String name;
	public final String type;
	public RoleInfo roleInfo;
	public Map<String, Object> params;

	public EventData(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public void setRoleInfo(RoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}

	public void setEventParams(Map<String, Object> params) {
		this.params = params;
	}
}
