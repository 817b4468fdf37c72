/*
 * Holds one alarm the gateway reported: the gateway code, serial number, time, device name, room
 * name and text. It is Serializable, so the whole object can travel in a broadcast and be read
 * back on the receiving side.
 */
package com.sc.smarthouse.core.devicemanager;

import java.io.Serializable;

/**
 * An alarm the gateway reported (cmd 0x0B), broadcast to SmartHouseAlarmReceiver. alarmTimeSeconds
 * is in local-time seconds since 1970, as the gateway counts it.
 */
public class AlarmMessage implements Serializable {
    /**
     * The id is fixed so that a serialized message still reads back after this class is rebuilt,
     * as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String gatewayCode;
    private int serialNo;
    /**
     * The value is in seconds, so it must be multiplied by 1000 before being used as milliseconds:
     * 60 gives 60000. Because it counts local time, any conversion to an instant must also allow
     * for the time-zone offset.
     */
    private long alarmTimeSeconds;
    private String deviceName;
    private String roomName;
    private String message;

    public String getGatewayCode() {
        return gatewayCode;
    }

    public void setGatewayCode(String gatewayCode) {
        this.gatewayCode = gatewayCode;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public long getAlarmTimeSeconds() {
        return alarmTimeSeconds;
    }

    public void setAlarmTimeSeconds(long alarmTimeSeconds) {
        this.alarmTimeSeconds = alarmTimeSeconds;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
