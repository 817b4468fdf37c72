/*
 * Stand-in for the camera SDK's com.videogo.openapi.bean.EZDeviceInfo: a device of the account,
 * with its encryption flag (1 = encrypted) and camera channels.
 */
package com.videogo.openapi.bean;

import java.util.List;

public class EZDeviceInfo {
    private final int isEncrypt;
    private final List<EZCameraInfo> cameraInfoList;

    public EZDeviceInfo(int isEncrypt, List<EZCameraInfo> cameraInfoList) {
        this.isEncrypt = isEncrypt;
        this.cameraInfoList = cameraInfoList;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public int getCameraNum() {
        return cameraInfoList.size();
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }
}
