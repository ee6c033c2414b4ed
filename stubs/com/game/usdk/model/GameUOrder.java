// Order handed to the billing SDK (GameUSDK stand-in): keeps each value so the stand-in can log it.
package com.game.usdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameUOrder {
	/**
	 * Keeps insertion order, so the logged order shows values in the order they were first set;
	 * setting one again replaces it in place.
	 */
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void setCpOrderId(String v) { values.put("cpOrderId", v); }
	public void setProductId(String v) { values.put("productId", v); }
	public void setProductName(String v) { values.put("productName", v); }
	public void setRealPayMoney(float v) { values.put("realPayMoney", v); }
	public void setRadio(int v) { values.put("radio", v); }
	public void setServerId(int v) { values.put("serverId", v); }
	public void setServerName(String v) { values.put("serverName", v); }
	public void setRoleId(String v) { values.put("roleId", v); }
	public void setRoleName(String v) { values.put("roleName", v); }
	public void setOrderTime(String v) { values.put("orderTime", v); }
	public void setSign(String v) { values.put("sign", v); }
	public void setExt(String v) { values.put("ext", v); }
	public void setChildGameId(String v) { values.put("childGameId", v); }

	@Override
	public String toString() {
		return values.toString();
	}
}
