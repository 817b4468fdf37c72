/*
 * Stand-in for the camera SDK's com.videogo.openapi.EZConstants: the Wi-Fi configuration steps
 * that EZOpenSDK.startConfigWifi reports, in this order.
 */
package com.videogo.openapi;

public class EZConstants {
    public enum EZWifiConfigStatus {
        DEVICE_WIFI_CONNECTING,
        DEVICE_WIFI_CONNECTED,
        DEVICE_PLATFORM_REGISTED
    }
}
