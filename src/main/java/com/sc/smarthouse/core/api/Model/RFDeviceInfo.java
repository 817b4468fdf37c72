/*
 * Describes one RF sub-device and its nodes. It is filled either through the setters or by the
 * RFDevice constructor, which copies the device fields and builds one RFDeviceNodeInfo per node.
 * getDeviceTypeName maps the numeric type to a Chinese display name.
 */
package com.sc.smarthouse.core.api.Model;

import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFDevice;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.RFNode;

import java.util.ArrayList;
import java.util.List;

/**
 * An RF sub-device of the gateway and its nodes. deviceType follows Constant.RF_DEVICE_TYPE.
 */
public final class RFDeviceInfo {
    private String deviceCode;
    private String deviceName;
    private int deviceType;
    private int transmitType;
    private int nodeCount;
    private int address;
    private int imageId;
    /**
     * Starts empty, so a device built with the no-argument constructor has no nodes until setNodes
     * or getNodes().add is used.
     */
    private List<RFDeviceNodeInfo> nodes = new ArrayList<RFDeviceNodeInfo>();

    public RFDeviceInfo() {
    }

    /**
     * Filled from a device that has just registered: its code, type, transmit type, name and one
     * node info per node.
     */
    public RFDeviceInfo(RFDevice device) {
        // Address and imageId are not set by this constructor, so they stay 0.
        deviceCode = device.getDeviceCode();
        deviceName = device.getDeviceName();
        deviceType = device.getDeviceType();
        transmitType = device.getTransmitType();
        for (RFNode node : device.getNodes()) {
            nodes.add(new RFDeviceNodeInfo(node));
        }
        // Set after the loop, so it equals the number of node infos just built, and a device
        // without nodes gives 0.
        nodeCount = nodes.size();
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getTransmitType() {
        return transmitType;
    }

    public void setTransmitType(int transmitType) {
        this.transmitType = transmitType;
    }

    public int getNodeCount() {
        return nodeCount;
    }

    /**
     * This value is independent of nodes: setNodes does not update it, so a caller that replaces
     * the list must keep the two in step.
     */
    public void setNodeCount(int nodeCount) {
        this.nodeCount = nodeCount;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public List<RFDeviceNodeInfo> getNodes() {
        return nodes;
    }

    public void setNodes(List<RFDeviceNodeInfo> nodes) {
        this.nodes = nodes;
    }

    public String getDeviceTypeName() {
        // A null result from valueOf is caught before the switch and returns 未知设备, the
        // unknown-device name.
        Constant.RF_DEVICE_TYPE type = Constant.RF_DEVICE_TYPE.valueOf(deviceType);
        if (type == null) return "未知设备";
        switch (type) {
            case LIGHT_BOARD:
                return "灯光面板";
            case CURTAIN_BOARD:
                return "窗帘面板";
            case AIR_SOCKET:
                return "空调插座";
            case IR_CONVERTER:
                return "红外转发器";
            case WINDOW_OPENER:
                return "开窗器";
            case SOCKET:
                return "插座";
            // Any other enum value, one that has no display name listed above, also gets the
            // unknown-device name.
            default:
                return "未知设备";
        }
    }
}
