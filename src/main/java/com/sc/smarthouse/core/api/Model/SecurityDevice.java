/*
 * Abstract serializable base for security devices. It holds identity fields (id, gateway code,
 * name, room, type code), an enabled flag, four area-enable flags and separate lists of wired and
 * wireless input nodes. Subclasses add nodes through the protected add methods, while outside code
 * can read the live lists or clear them. The area flags can be handled one by one or as a single
 * 4-bit mask through getAreaId and setAreaId; both work on the same four booleans, so the two
 * views stay in step.
 */
package com.sc.smarthouse.core.api.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

abstract public class SecurityDevice implements Serializable {
    private static final long serialVersionUID = 8744907180959326593L;
    public static final int DEVICE_TYPE_WIRED = 1;          //有线防区
    public static final int DEVICE_TYPE_WIRELESS = 2;       //无线防区
    public static final int DEVICE_TYPE_ARMINGN = 3;        //布防控制
    public static final int DEVICE_TYPE_ALARMOUTPUT = 4;    //报警输出

    private int deviceId;                                   //设备ID
    private String gatewayCode;                             //网关编号
    private String deviceName;                              //设备名称
    private int roomId = 0;                                 //房间ID
    /**
     * Set by the arming and alarm-output constructors. Detectors have no constructor, so this
     * stays 0 unless a caller sets it.
     */
    private int deviceType;                                 //设备类型（由上面常值决定）
    private boolean enabled = true;                         //是否启用
    /**
     * All four areas start enabled, so a new device reports area mask 15.
     */
    private boolean area1Enabled = true;
    private boolean area2Enabled = true;
    private boolean area3Enabled = true;
    private boolean area4Enabled = true;

    /**
     * Both lists start empty and non-null. The getters below return these same list objects, so
     * edits made by callers change the device.
     */
    private List<SecurityWiredNode> wiredNodeList = new ArrayList<>();
    private List<SecurityWirelessNode> wirelessNodeList = new ArrayList<>();

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getGatewayCode() {
        return gatewayCode;
    }

    public void setGatewayCode(String gatewayCode) {
        this.gatewayCode = gatewayCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }


    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isArea1Enabled() {
        return area1Enabled;
    }

    public void setArea1Enabled(boolean area1Enabled) {
        this.area1Enabled = area1Enabled;
    }

    public boolean isArea2Enabled() {
        return area2Enabled;
    }

    public void setArea2Enabled(boolean area2Enabled) {
        this.area2Enabled = area2Enabled;
    }

    public boolean isArea3Enabled() {
        return area3Enabled;
    }

    public void setArea3Enabled(boolean area3Enabled) {
        this.area3Enabled = area3Enabled;
    }

    public boolean isArea4Enabled() {
        return area4Enabled;
    }

    public void setArea4Enabled(boolean area4Enabled) {
        this.area4Enabled = area4Enabled;
    }

    // 四个防区的启用状态按位组合（bit0..bit3）
    public int getAreaId(){
        // Every bit starts clear, so the & masks in the false branches leave the value unchanged.
        // For example, with areas 1 and 3 enabled the value goes 1, 1, 5, 5. The result always
        // stays within 0..15.
        int areaId = area1Enabled ? 1 : 0;
        areaId = area2Enabled ? areaId | 0x02 : areaId & 0xfd;
        areaId = area3Enabled ? areaId | 0x04 : areaId & 0xfb;
        areaId = area4Enabled ? areaId | 0x08 : areaId & 0xf7;
        return areaId;
    }

    public void setAreaId(int areaId){
        // Only the low four bits are read, so 0x15 enables areas 1 and 3 and ignores bit 4;
        // getAreaId then returns 5.
        area1Enabled = (areaId & 0x01) > 0;
        area2Enabled = (areaId & 0x02) > 0;
        area3Enabled = (areaId & 0x04) > 0;
        area4Enabled = (areaId & 0x08) > 0;
    }

    public List<SecurityWiredNode> getWiredNodeList() {
        return wiredNodeList;
    }

    public List<SecurityWirelessNode> getWirelessNodeList() {
        return wirelessNodeList;
    }

    public void clearWirelessNodes(){
        wirelessNodeList.clear();
    }

    public void clearWiredNodes(){
        wiredNodeList.clear();
    }

    /**
     * Appends without a duplicate check. Being protected, it is reachable only from subclasses and
     * from this package.
     */
    protected void addWirelessNode(SecurityWirelessNode node){
        wirelessNodeList.add(node);
    }

    protected void addWiredNode(SecurityWiredNode node){
        wiredNodeList.add(node);
    }

}
