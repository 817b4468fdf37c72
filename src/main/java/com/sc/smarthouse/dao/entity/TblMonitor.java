/*
 * Serializable bean for a monitoring device entry: gateway code, device serial, valid code, name,
 * camera number, online flag and an encrypt value. Every field has a non-null default, so a fresh
 * instance never returns null.
 */
package com.sc.smarthouse.dao.entity;

import java.io.Serializable;

/********************************************************************************************************
 * 实体 监控实体
 ********************************************************************************************************/
public class TblMonitor implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 297152130060736718L;
	//属性
	private String GatewayCode = "";
	private String DeviceSerial = "";
	private String ValidCode = "";
	private String DeviceName = "";
	private int cameraNo = 0;
	private boolean isOnline = false;
	/**
	 * An int despite the get prefix in its name; its accessors are getGetIsEncrypt and
	 * setGetIsEncrypt.
	 */
	private int getIsEncrypt = 0;
	//get set方法
	public int getGetIsEncrypt() {
		return getIsEncrypt;
	}
	public void setGetIsEncrypt(int getIsEncrypt) {
		this.getIsEncrypt = getIsEncrypt;
	}
	/**
	 * isOnline/setOnline and getIsOnline/setIsOnline both use this same field, so a write through
	 * either pair is seen by the other.
	 */
	public boolean isOnline() {
		return isOnline;
	}
	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
	public int getCameraNo() {
		return cameraNo;
	}
	public void setCameraNo(int cameraNo) {
		this.cameraNo = cameraNo;
	}
	public String getGatewayCode() {
		return GatewayCode;
	}
	public void setGatewayCode(String gatewayCode) {
		GatewayCode = gatewayCode;
	}
	public String getDeviceSerial() {
		return DeviceSerial;
	}
	public void setDeviceSerial(String deviceSerial) {
		DeviceSerial = deviceSerial;
	}
	public String getValidCode() {
		return ValidCode;
	}
	public void setValidCode(String validCode) {
		ValidCode = validCode;
	}
	public String getDeviceName() {
		return DeviceName;
	}
	public void setDeviceName(String deviceName) {
		DeviceName = deviceName;
	}
	public boolean getIsOnline() {
		return isOnline;
	}
	public void setIsOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
}
