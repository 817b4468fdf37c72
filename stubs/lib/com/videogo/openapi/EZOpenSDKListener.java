/*
 * Stand-in for the camera SDK's com.videogo.openapi.EZOpenSDKListener: the Wi-Fi configuration
 * callback.
 */
package com.videogo.openapi;

public class EZOpenSDKListener {
    public abstract static class EZStartConfigWifiCallback {
        public abstract void onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus status);
    }
}
