// Role data reported to the game SDK (GameUSDK stand-in): keeps each value so the stand-in can log it.
package com.game.usdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameUGameData {
	/**
	 * Keeps insertion order, so toString lists values in the order their setters were first
	 * called; a repeated setter overwrites the value.
	 */
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void setDataType(int v) { values.put("dataType", v); }
	public void setZoneId(String v) { values.put("zoneId", v); }
	public void setZoneName(String v) { values.put("zoneName", v); }
	public void setRoleId(String v) { values.put("roleId", v); }
	public void setRoleName(String v) { values.put("roleName", v); }
	public void setPartyName(String v) { values.put("partyName", v); }
	public void setVipLevel(String v) { values.put("vipLevel", v); }
	public void setBalance(int v) { values.put("balance", v); }
	public void setRoleLevel(int v) { values.put("roleLevel", v); }
	public void setRoleCTime(String v) { values.put("roleCTime", v); }
	public void setRoleLevelMTime(String v) { values.put("roleLevelMTime", v); }
	public void setPower(int v) { values.put("power", v); }

	@Override
	public String toString() {
		return values.toString();
	}
}
