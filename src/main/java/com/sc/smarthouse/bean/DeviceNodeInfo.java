/*
 * Fixed type, name and key for one selectable device node, plus a changeable image id; the enum
 * lists the five node kinds.
 */
package com.sc.smarthouse.bean;

/**
 * 设备节点
 */
public class DeviceNodeInfo {

    private final DEVICE_NODE_TYPE nodeType;
    private final String nodeName;
    private final String key;
    /**
     * The only field that can change after construction; it is 0 until setImagId is called.
     */
    private int imagId;//节点图片

    public DEVICE_NODE_TYPE getNodeType() {
        return nodeType;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getKey() {
        return key;
    }

    public int getImagId() {
        return imagId;
    }

    public void setImagId(int imagId) {
        this.imagId = imagId;
    }

    public DeviceNodeInfo(DEVICE_NODE_TYPE type, String name, String key) {
        this.nodeType = type;
        this.nodeName = name;
        this.key = key;
    }

    /**
     * 设备节点类型
     */
    public static enum DEVICE_NODE_TYPE {
        RF,
        IR_CONTROLLER,
        CAMERA,
        DELAY,
        SECURITY
    }

}
