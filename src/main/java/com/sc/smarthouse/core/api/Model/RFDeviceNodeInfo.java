package com.sc.smarthouse.core.api.Model;

import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.RFNode;

import java.io.Serializable;

/**
 * One node (channel) of an RF sub-device. nodeCode is the code of the device it belongs to, so
 * the node is told apart by nodeCode and nodeIndex together (getNodeId).
 */
public class RFDeviceNodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nodeCode;
    private int nodeIndex;
    private String nodeName = "";
    private int nodeType;
    /**
     * -1: empty node, 0: normal node, otherwise the group of linked nodes (LineSubNodeView).
     */
    private int linkId;
    private int roomId;
    private int groupAccess;
    private int imageId;
    private Constant.RF_NODE_STATE state;

    public RFDeviceNodeInfo() {
    }

    /**
     * Filled from a device node: code, index, type and state. A new node is a normal node in no
     * room and no group (255, as TblSubDeviceNode starts).
     */
    public RFDeviceNodeInfo(RFNode node) {
        nodeCode = node.getNodeCode();
        nodeIndex = node.getNodeIndex();
        nodeType = node.getNodeType().getType();
        state = node.getState();
        linkId = 0;
        roomId = 255;
        groupAccess = 255;
    }

    /**
     * The node's key in GWLoginInfo's map: the device code followed by the node index as two
     * digits, e.g. "0220000101" for node 1 of device 02200001.
     */
    public String getNodeId() {
        return nodeCode + String.format("%02d", nodeIndex);
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public int getNodeIndex() {
        return nodeIndex;
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getGroupAccess() {
        return groupAccess;
    }

    public void setGroupAccess(int groupAccess) {
        this.groupAccess = groupAccess;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public Constant.RF_NODE_STATE getState() {
        return state;
    }

    public void setState(Constant.RF_NODE_STATE state) {
        this.state = state;
    }
}
