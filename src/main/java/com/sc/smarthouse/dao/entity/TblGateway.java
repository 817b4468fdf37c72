/*
 * Plain bean for a gateway: a name, a device id, an update counter and two key strings, each
 * exposed by a direct getter and setter.
 */
package com.sc.smarthouse.dao.entity;

//网关实体对象
public class TblGateway {
	private String GatewayName;
	private String GatewayId;		//网关设备序列号
	/**
	 * Defaults to 0; nothing in this class increments it, so it changes only through
	 * setUpdateCount.
	 */
	private int updateCount;		
	/**
	 * Both key fields start as empty strings, so their getters return non-null values until a
	 * setter stores null.
	 */
	private String APP_KEY = "";
	private String APP_Secret = "";
	
	public int getUpdateCount() {
		return updateCount;
	}
	public void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
	}
	public String getGatewayName() {
		return GatewayName;
	}
	public void setGatewayName(String gatewayName) {
		GatewayName = gatewayName;
	}
	public String getGatewayId() {
		return GatewayId;
	}
	public void setGatewayId(String gatewayId) {
		GatewayId = gatewayId;
	}
	public String getAPP_KEY() {
		return APP_KEY;
	}
	public void setAPP_KEY(String APP_KEY) {
		this.APP_KEY = APP_KEY;
	}
	public String getAPP_Secret() {
		return APP_Secret;
	}
	public void setAPP_Secret(String APP_Secret) {
		this.APP_Secret = APP_Secret;
	}
}
