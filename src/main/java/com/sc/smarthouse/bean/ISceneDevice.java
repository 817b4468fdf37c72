package com.sc.smarthouse.bean;

/**
 * One step of a scene script. deviceType is one of SceneDeviceFactory.DEVICE_TYPE_*; nodeCode and
 * nodeIndex are the text written into the script line, nodeName is what the scene editor shows.
 */
public abstract class ISceneDevice {
    private final int deviceType;
    private String nodeCode;
    private String nodeIndex;
    private String nodeName;

    public ISceneDevice(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getNodeIndex() {
        return nodeIndex;
    }

    public void setNodeIndex(String nodeIndex) {
        this.nodeIndex = nodeIndex;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * The script line for this step, without a line break.
     */
    public abstract String getDeviceSceneScript();
}
