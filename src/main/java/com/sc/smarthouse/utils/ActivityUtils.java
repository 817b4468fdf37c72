package com.sc.smarthouse.utils;

import android.app.Activity;
import android.widget.Toast;

import com.sc.smarthouse.MainApplication;

/**
 * Handling shared by the camera screens.
 */
public class ActivityUtils {

    /**
     * The camera cloud refused the access token (codes 110002, 120004). The token is dropped, a
     * new one is fetched in the background, and the user is told to try again.
     */
    public static void handleSessionException(Activity activity) {
        MainApplication.mAccessToken = "";
        MainApplication.mExpireTime = 0L;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PubFunction.loadSystemAccessToken();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
        Toast.makeText(activity, "萤石云登录已过期，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
