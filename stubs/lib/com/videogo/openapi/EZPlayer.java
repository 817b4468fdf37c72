/*
 * Stand-in for the camera SDK's com.videogo.openapi.EZPlayer: live play of one camera channel,
 * reported to the app's Handler as msg.what codes on the main looper. startRealPlay sends 100
 * (connecting), then, if the token is valid and the camera is in the account and online, 125, 126
 * and 127 (loading steps) and 102 (play started); otherwise 103 (play failed) with the error code in
 * arg1 (110002 token, 120002 no such device, 400901 camera offline). No video is drawn.
 */
package com.videogo.openapi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.videogo.standin.CameraWorld;

public class EZPlayer {
    static final int MSG_REALPLAY_CONNECTION_START = 100;
    static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    static final int MSG_REALPLAY_PLAY_FAIL = 103;
    static final int MSG_REALPLAY_CONNECTION_SUCCESS = 125;
    static final int MSG_REALPLAY_STREAM_START = 126;
    static final int MSG_REALPLAY_STREAM_SUCCESS = 127;
    static final int ERROR_OFFLINE = 400901;

    /** Time between two reports, as connecting to a camera takes a while. */
    private static final long STEP_MS = 200;

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private final Handler steps = new Handler(Looper.getMainLooper());
    private Handler handler;
    private SurfaceHolder surfaceHolder;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public boolean startRealPlay() {
        stopRealPlay();
        report(MSG_REALPLAY_CONNECTION_START, 0, 1);
        int error = playError();
        if (error != 0) {
            report(MSG_REALPLAY_PLAY_FAIL, error, 2);
            return true;
        }
        report(MSG_REALPLAY_CONNECTION_SUCCESS, 0, 2);
        report(MSG_REALPLAY_STREAM_START, 0, 3);
        report(MSG_REALPLAY_STREAM_SUCCESS, 0, 4);
        report(MSG_REALPLAY_PLAY_SUCCESS, 0, 5);
        return true;
    }

    /** Drops the reports not yet delivered. */
    public boolean stopRealPlay() {
        steps.removeCallbacksAndMessages(null);
        return true;
    }

    private int playError() {
        if (!CameraWorld.isTokenValid(sdk.getAccessToken())) {
            return EZOpenSDK.ERROR_TOKEN;
        }
        CameraWorld.Camera camera = CameraWorld.find(deviceSerial);
        if (camera == null || !camera.added || camera.cameraNo != cameraNo) {
            return EZOpenSDK.ERROR_NO_DEVICE;
        }
        return camera.online ? 0 : ERROR_OFFLINE;
    }

    private void report(final int what, final int arg1, int step) {
        steps.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    Message.obtain(handler, what, arg1, 0).sendToTarget();
                }
            }
        }, step * STEP_MS);
    }
}
