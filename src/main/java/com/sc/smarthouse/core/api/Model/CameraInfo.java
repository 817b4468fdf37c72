package com.sc.smarthouse.core.api.Model;

import java.io.Serializable;

/**
 * A camera of the camera cloud bound to the gateway. online is not stored anywhere; the lists set
 * it after asking the cloud.
 */
public class CameraInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceSerial;
    private String deviceName;
    private String validCode;
    private int cameraNo;
    private boolean online;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
