/*
 * Stand-in for the camera SDK's com.videogo.openapi.bean.EZCameraInfo: one camera channel of a
 * device.
 */
package com.videogo.openapi.bean;

public class EZCameraInfo {
    private final int cameraNo;

    public EZCameraInfo(int cameraNo) {
        this.cameraNo = cameraNo;
    }

    public int getCameraNo() {
        return cameraNo;
    }
}
