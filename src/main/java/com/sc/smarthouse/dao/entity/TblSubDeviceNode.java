/*
 * Holds one node record as plain state, with a getter and setter per field and no logic of its
 * own. Unlike TblSubDevice, it keeps no DAO session, so it has no refresh, update or delete calls
 * and no lazily loaded relations.
 */
package com.sc.smarthouse.dao.entity;

public class TblSubDeviceNode {

    /**
     * Boxed Long, so it stays null until set, while every int field here is a primitive that can
     * never be null.
     */
    private Long RecordId;
    /**
     * TblSubDevice.getSubNodes loads its node list through a DAO query given that device's own
     * DeviceId, so this field holds a device id of the same kind.
     */
    private String DeviceId;
    private String NodeId;
    private int NodeIndex;
    /**
     * RoomId, GroupId and LinkId start at 255 rather than 0 on a new instance, so code reading
     * them back must expect 255 where no setter ran.
     */
    private int RoomId = 255;
    private int GroupId = 255;
    private int LinkId = 255;
    private String NodeName;
    /**
     * StartTime starts as an empty string, so getStartTime on a fresh node returns non-null, while
     * NodeName, NodeId and DeviceId stay null until set.
     */
    private int IsShortcut = 0;
    private int NodeType;
    private String StartTime = "";

    public TblSubDeviceNode() {
    }

    public int getNodeType() {
        return NodeType;
    }

    public void setNodeType(int nodeType) {
        NodeType = nodeType;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public int getIsShortcut() {
        return IsShortcut;
    }

    public void setIsShortcut(int IsShortcut) {
        this.IsShortcut = IsShortcut;
    }

    public int getLinkId() {
        return LinkId;
    }

    public void setLinkId(int LinkId) {
        this.LinkId = LinkId;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String NodeName) {
        this.NodeName = NodeName;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int GroupId) {
        this.GroupId = GroupId;
    }

    public int getRoomId() {
        return RoomId;
    }

    public void setRoomId(int RoomId) {
        this.RoomId = RoomId;
    }

    public int getNodeIndex() {
        return NodeIndex;
    }

    public void setNodeIndex(int NodeIndex) {
        this.NodeIndex = NodeIndex;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public String getNodeId() {
        return NodeId;
    }

    public void setNodeId(String NodeId) {
        this.NodeId = NodeId;
    }

    public Long getRecordId() {
        return RecordId;
    }

    public void setRecordId(Long RecordId) {
        this.RecordId = RecordId;
    }

}
