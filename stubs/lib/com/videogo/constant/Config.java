/*
 * Stand-in for the camera SDK's com.videogo.constant.Config: the SDK's logging switch.
 */
package com.videogo.constant;

public class Config {
    /** When false, LogUtil.debugLog writes nothing. */
    public static boolean LOGGING = true;
}
