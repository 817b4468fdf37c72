/*
 * Stand-in for the camera SDK's com.videogo.openapi.bean.EZDeviceVersion: the firmware version of
 * a device (the app only keeps the object).
 */
package com.videogo.openapi.bean;

public class EZDeviceVersion {
    private final String currentVersion;

    public EZDeviceVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    @Override
    public String toString() {
        return currentVersion;
    }
}
