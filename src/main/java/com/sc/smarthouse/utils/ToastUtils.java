package com.sc.smarthouse.utils;

import android.widget.Toast;

import com.sc.smarthouse.MainApplication;

/**
 * Short toasts through the application context, so callers need no Context of their own. Call on
 * the main thread.
 */
public class ToastUtils {

    public static void showShort(String text) {
        Toast.makeText(MainApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(MainApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
