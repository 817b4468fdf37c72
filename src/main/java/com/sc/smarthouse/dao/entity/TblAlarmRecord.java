/*
 * Holds one alarm record as a plain mutable bean. Each private field has a getter and a setter
 * that read or write it directly, with no validation, conversion or shared state. Any value is
 * stored as given, including null for the object fields.
 */
package com.sc.smarthouse.dao.entity;

import java.util.Date;

/********************************************************************************************************
 * Table Record: Alarm Records     
 ********************************************************************************************************/
public class TblAlarmRecord {
	/**
	 * Boxed Long, so a record whose id has not been set holds null here, while the int fields
	 * start at 0.
	 */
	private Long AlarmId;
	private String GatewayId;	//网关序列号
	private int SerailNo;		//编号
	private String RoomName;	//发生区域
	private String DeviceName;	//设备名称
	private String Message;		//告警信息
	private Date AlarmTime;		//告警时间
	private int Type;			//告警分类
	
	public int getSerailNo() {
		return SerailNo;
	}
	public void setSerailNo(int serailNo) {
		SerailNo = serailNo;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getDeviceName() {
		return DeviceName;
	}
	public void setDeviceName(String deviceName) {
		DeviceName = deviceName;
	}
	public String getRoomName() {
		return RoomName;
	}
	public void setRoomName(String roomName) {
		RoomName = roomName;
	}
	public Date getAlarmTime() {
		return AlarmTime;
	}
	/**
	 * Stores the caller's Date object itself, not a copy, so later changes to that object show
	 * through getAlarmTime.
	 */
	public void setAlarmTime(Date alarmTime) {
		AlarmTime = alarmTime;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getGatewayId() {
		return GatewayId;
	}
	public void setGatewayId(String gatewayId) {
		GatewayId = gatewayId;
	}
	public Long getAlarmId() {
		return AlarmId;
	}
	public void setAlarmId(Long alarmId) {
		AlarmId = alarmId;
	}
}
