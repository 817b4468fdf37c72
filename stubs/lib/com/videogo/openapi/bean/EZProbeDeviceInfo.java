/*
 * Stand-in for the camera SDK's com.videogo.openapi.bean.EZProbeDeviceInfo: the answer of a
 * successful probe, i.e. the device is online and can be added (the app only null-checks it).
 */
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {
    private final String serial;

    public EZProbeDeviceInfo(String serial) {
        this.serial = serial;
    }

    @Override
    public String toString() {
        return serial;
    }
}
