package com.sc.smarthouse.bean;

import com.sc.smarthouse.utils.PubFunction;

public class IRDevice extends ISceneDevice {

    private int controllerId;
    private int statusId;
    private int statusValue;

    public int getControllerId() {
        return controllerId;
    }

    public void setControllerId(int controllerId) {
        this.controllerId = controllerId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public int getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(int statusValue) {
        this.statusValue = statusValue;
    }

    /**
     * Chains to the no-arg constructor so the base still receives 5.
     */
    public IRDevice(int controllerId) {
        this();
        this.controllerId = controllerId;
    }

    public IRDevice() {
        super(5);
    }

    @Override
    public String getDeviceSceneScript() {
        // Writes "IFR,<code>," followed by the controller id, status id and status value. Each
        // value goes through padLeft with width 2 and '0'. IRCommand reads these three values back
        // in the same order.
        StringBuffer sb = new StringBuffer();
        sb.append("IFR,");
        sb.append(getNodeCode() + ",");
        sb.append(PubFunction.padLeft(controllerId, 2, '0'));
        sb.append(PubFunction.padLeft(statusId, 2, '0'));
        sb.append(PubFunction.padLeft(statusValue, 2, '0'));
        return sb.toString();
    }
}
