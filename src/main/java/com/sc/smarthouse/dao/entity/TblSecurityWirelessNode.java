/*
 * Plain bean for a wireless security node tied to a device by DeviceId, with a trigger type,
 * device code, message and current value. Its accessors pass values straight through.
 */
package com.sc.smarthouse.dao.entity;

/********************************************************************************************************
 * 无线安防节点实体
 ********************************************************************************************************/
public class TblSecurityWirelessNode {
	private Long NodeId;
	private String DeviceId;
	/**
	 * Starts at 1, unlike CurrValue, which starts at 0; the String fields start as null.
	 */
	private int TrigerType = 1;	//触发类型
	private String DeviceCode;
	private String Msg;
	private int CurrValue = 0;	//当前值

	public String getMsg() {
		return Msg;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	public String getDeviceCode() {
		return DeviceCode;
	}
	public void setDeviceCode(String deviceCode) {
		DeviceCode = deviceCode;
	}
	public int getCurrValue() {
		return CurrValue;
	}
	public void setCurrValue(int currValue) {
		CurrValue = currValue;
	}
	public int getTrigerType() {
		return TrigerType;
	}
	public void setTrigerType(int trigerType) {
		TrigerType = trigerType;
	}
	public String getDeviceId() {
		return DeviceId;
	}
	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}
	public Long getNodeId() {
		return NodeId;
	}
	public void setNodeId(Long nodeId) {
		NodeId = nodeId;
	}
}
