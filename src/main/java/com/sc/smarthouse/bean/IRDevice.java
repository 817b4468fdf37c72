package com.sc.smarthouse.bean;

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
        // value is two hex digits, as IRCommand reads these three values back in the same order.
        StringBuffer sb = new StringBuffer();
        sb.append("IFR,");
        sb.append(getNodeCode() + ",");
        sb.append(String.format("%02X", controllerId));
        sb.append(String.format("%02X", statusId));
        sb.append(String.format("%02X", statusValue));
        return sb.toString();
    }
}
