/*
 * Holds one shortcut row as plain fields, with a getter and setter for each and no logic of its
 * own.
 */
package com.sc.smarthouse.dao.entity;

public class TblUserShortcut {

    /**
     * Boxed Long, unlike the other number field, so it is null until set. SourceType is a
     * primitive int and reads as 0 on a new instance, while the three string ids stay null until
     * set.
     */
    private Long shortcutId;
    private String UserId;
    private int SourceType;
    private String DeviceId;
    private String GatewayId;

    public TblUserShortcut() {
    }

    public Long getShortcutId() {
        return shortcutId;
    }

    public void setShortcutId(Long shortcutId) {
        this.shortcutId = shortcutId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public String getGatewayId() {
        return GatewayId;
    }

    public void setGatewayId(String GatewayId) {
        this.GatewayId = GatewayId;
    }

}
