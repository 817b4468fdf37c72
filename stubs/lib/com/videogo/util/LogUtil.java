/*
 * Stand-in for the camera SDK's com.videogo.util.LogUtil: writes to android.util.Log; debug lines
 * only while Config.LOGGING is on.
 */
package com.videogo.util;

import android.util.Log;

import com.videogo.constant.Config;

public class LogUtil {
    public static void debugLog(String tag, String msg) {
        if (Config.LOGGING) {
            Log.d(tag, msg);
        }
    }

    public static void errorLog(String tag, String msg) {
        Log.e(tag, msg);
    }
}
