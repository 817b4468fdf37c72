package com.sc.smarthouse.core.api.Model;

import com.sc.smarthouse.dao.entity.TblControlTemplateKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An IR remote kept on an IR node. controllerId is its index in the gateway's IRRemoter table;
 * deviceId is the node id (RFDeviceNodeInfo.getNodeId) of the IR node it sends through.
 */
public final class IRControllerInfo implements Comparable<IRControllerInfo> {
    /**
     * The IRRemoter table holds 250 items, so ids run 0..249.
     */
    private static final int MAX_COUNT = 250;

    private int controllerId;
    private String controllerName;
    private String deviceId;
    private int imageId;
    private String irCodeHead;
    private List<KeyIRCodeInfo> irCodeList = new ArrayList<KeyIRCodeInfo>();
    private int nodeIndex;
    private int templateId;
    private int type;
    public HashMap<Integer, TblControlTemplateKey> hpControlTemplateKey = new HashMap<>();

    public int getControllerId() {
        return controllerId;
    }

    public void setControllerId(int controllerId) {
        this.controllerId = controllerId;
    }

    public String getControllerName() {
        return controllerName;
    }

    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getIrCodeHead() {
        return irCodeHead;
    }

    public void setIrCodeHead(String irCodeHead) {
        this.irCodeHead = irCodeHead;
    }

    public List<KeyIRCodeInfo> getIrCodeList() {
        return irCodeList;
    }

    public void setIrCodeList(List<KeyIRCodeInfo> irCodeList) {
        this.irCodeList = irCodeList;
    }

    public int getNodeIndex() {
        return nodeIndex;
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private static boolean isExistsId(int id, List<IRControllerInfo> controllerList) {
        for (IRControllerInfo controller : controllerList) {
            if (controller.getControllerId() == id) return true;
        }
        return false;
    }

    /**
     * Returns the lowest id in 0..249 that the list does not use, or -1 when all are taken.
     */
    public static int getNewControllerId(List<IRControllerInfo> controllerList) {
        for (int i = 0; i < MAX_COUNT; i++) {
            if (!isExistsId(i, controllerList)) return i;
        }
        return -1;
    }

    /**
     * Orders remotes by ascending controllerId, as Gateway.saveIRController writes them.
     */
    @Override
    public int compareTo(IRControllerInfo o) {
        return Integer.compare(controllerId, o.controllerId);
    }
}
