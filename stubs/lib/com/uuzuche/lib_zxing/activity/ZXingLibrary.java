/*
 * Stand-in for com.uuzuche.lib_zxing.activity.ZXingLibrary: keeps the display metrics that the
 * scanner screen uses to scale down large pictures before decoding.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
    static DisplayMetrics displayMetrics;

    public static void initDisplayOpinion(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }
}
