/*
 * Plain bean for a room record tied to a gateway, with a room id, name and icon id. Each accessor
 * reads or writes one field directly.
 */
package com.sc.smarthouse.dao.entity;

/********************************************************************************************************
 * 表实体：区域实体
 ********************************************************************************************************/
public class TblRoom {
	/**
	 * Boxed Long, null until set, while RoomId and IconId default to 0.
	 */
	private Long RecordId;
	private String GatewayId;
	private int RoomId;			//区域ID
	private String RoomName;	//区域名
	private int IconId;			//图标
	
	/**
	 * No range check is made here; any int the setter receives is stored.
	 */
	public int getIconId() {
		return IconId;
	}
	public void setIconId(int iconId) {
		IconId = iconId;
	}
	public String getRoomName() {
		return RoomName;
	}
	public void setRoomName(String roomName) {
		RoomName = roomName;
	}
	public String getGatewayId() {
		return GatewayId;
	}
	public void setGatewayId(String gatewayId) {
		GatewayId = gatewayId;
	}
	public int getRoomId() {
		return RoomId;
	}
	public void setRoomId(int roomId) {
		RoomId = roomId;
	}
	public Long getRecordId() {
		return RecordId;
	}
	public void setRecordId(Long recordId) {
		RecordId = recordId;
	}	
}
