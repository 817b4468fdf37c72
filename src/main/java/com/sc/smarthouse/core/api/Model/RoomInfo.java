/*
 * Room record (id, icon id, name) that sorts by room id ascending and can pick the next free id
 * for a new room from an existing room list.
 */
package com.sc.smarthouse.core.api.Model;

import java.util.List;

public final class RoomInfo implements Comparable<RoomInfo> {
	private static final int MAX_COUNT = 255;
	private int roomId;
	private int iconId;
	private String roomName;

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	private static boolean isExistsId(int id, List<RoomInfo> roomList) {
		for (RoomInfo roomInfo : roomList) {
			int curId = roomInfo.getRoomId();
			if (curId == id) return true;
		}
		return false;
	}

	/**
	 * Linear search for the smallest id in 0..254 that no room in the list uses, e.g. ids {0, 1,
	 * 3} give 2; returns -1 once all 255 are taken. Each candidate rescans the whole list.
	 */
	public static int getNewRoomId(List<RoomInfo> curRoomList) {
		for (int i = 0; i < MAX_COUNT; i++) {
			if (!isExistsId(i, curRoomList)) return i;
		}
		return -1;
	}

	@Override
	public int compareTo(RoomInfo o) {
		Integer mine = Integer.valueOf(this.roomId);
		Integer other = Integer.valueOf(o.roomId);
		return mine.compareTo(other);
	}

}
