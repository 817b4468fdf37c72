/*
 * Stand-in for the camera SDK's com.videogo.devicemgt.DeviceInfoCtrl; the app only fetches the
 * instance.
 */
package com.videogo.devicemgt;

public class DeviceInfoCtrl {
    private static final DeviceInfoCtrl INSTANCE = new DeviceInfoCtrl();

    private DeviceInfoCtrl() {
    }

    public static DeviceInfoCtrl getInstance() {
        return INSTANCE;
    }
}
