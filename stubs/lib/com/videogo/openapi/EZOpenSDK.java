/*
 * Stand-in for the camera SDK's com.videogo.openapi.EZOpenSDK. Device calls answer from
 * com.videogo.standin.CameraWorld, which the camera-cloud stand-in shares, and need an access
 * token that the cloud issued. Failures throw BaseException with these ErrorInfo codes:
 * 110002 token missing or not valid; 120002 no such device in the account; 120022 probe of a
 * device already added; 120023 probe of a device that is offline and not added; 120010 wrong
 * validate code when switching encryption off.
 */
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.standin.CameraWorld;

import java.util.Collections;

public class EZOpenSDK {
    static final int ERROR_TOKEN = 110002;
    static final int ERROR_NO_DEVICE = 120002;
    static final int ERROR_ADDED = 120022;
    static final int ERROR_OFFLINE_NOT_ADDED = 120023;
    static final int ERROR_VALIDATE_CODE = 120010;

    /** Pause between two Wi-Fi configuration steps, as the camera takes time to join and register. */
    private static final long WIFI_STEP_MS = 300;

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    private volatile String appKey;
    private volatile String accessToken;
    private Handler wifiHandler;

    private EZOpenSDK() {
    }

    public static boolean initLib(Application application, String appKey, String apiUrl) {
        INSTANCE.appKey = appKey;
        return true;
    }

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    String getAccessToken() {
        return accessToken;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return TextUtils.isEmpty(deviceSerial) ? null : new EZPlayer(this, deviceSerial, cameraNo);
    }

    /** A device can be added when it exists, is online and is not in the account yet. */
    public EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException {
        checkToken();
        CameraWorld.Camera camera = CameraWorld.find(deviceSerial);
        if (camera == null) {
            throw new BaseException("device does not exist", ERROR_NO_DEVICE);
        }
        if (camera.added) {
            throw new BaseException("device already added", ERROR_ADDED);
        }
        if (!camera.online) {
            throw new BaseException("device offline and not added", ERROR_OFFLINE_NOT_ADDED);
        }
        return new EZProbeDeviceInfo(camera.serial);
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        CameraWorld.Camera camera = accountDevice(deviceSerial);
        return new EZDeviceInfo(camera.encrypted ? 1 : 0,
                Collections.singletonList(new EZCameraInfo(camera.cameraNo)));
    }

    public EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException {
        return new EZDeviceVersion(accountDevice(deviceSerial).version);
    }

    public boolean setDeviceName(String deviceSerial, String deviceName) throws BaseException {
        accountDevice(deviceSerial);
        return CameraWorld.rename(deviceSerial, deviceName);
    }

    public boolean deleteDevice(String deviceSerial) throws BaseException {
        accountDevice(deviceSerial);
        return CameraWorld.removeFromAccount(deviceSerial);
    }

    /** Switching encryption off needs the device's validate code; switching it on does not. */
    public boolean setDeviceEncryptStatus(String deviceSerial, String validateCode, boolean enable)
            throws BaseException {
        CameraWorld.Camera camera = accountDevice(deviceSerial);
        if (!enable && !camera.validateCode.equals(validateCode)) {
            throw new BaseException("validate code error", ERROR_VALIDATE_CODE);
        }
        return CameraWorld.setEncrypt(deviceSerial, enable);
    }

    /**
     * Checks the token and the device as the cloud page would; the page itself (a screen of the
     * SDK) is not part of this stand-in, which only records it in CameraWorld as shown.
     */
    public void openCloudPage(String deviceSerial) throws BaseException {
        accountDevice(deviceSerial);
        CameraWorld.showCloudPage(deviceSerial);
    }

    /**
     * Reports the steps to the callback on the main looper: connecting, then (for a camera that
     * exists) connected, after which the camera is online, then registered with the platform. An
     * unknown camera never gets past connecting.
     */
    public void startConfigWifi(Context context, final String deviceSerial, String ssid, String password,
                                final EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        stopConfigWiFi();
        wifiHandler = new Handler(Looper.getMainLooper());
        wifiHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTING);
            }
        });
        if (CameraWorld.find(deviceSerial) == null) {
            return;
        }
        wifiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraWorld.setOnline(deviceSerial, true);
                callback.onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED);
            }
        }, WIFI_STEP_MS);
        wifiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED);
            }
        }, 2 * WIFI_STEP_MS);
    }

    public void stopConfigWiFi() {
        if (wifiHandler != null) {
            wifiHandler.removeCallbacksAndMessages(null);
        }
    }

    private void checkToken() throws BaseException {
        if (!CameraWorld.isTokenValid(accessToken)) {
            throw new BaseException("access token missing or not valid", ERROR_TOKEN);
        }
    }

    /** The camera when the token is valid and the camera is in the account. */
    private CameraWorld.Camera accountDevice(String deviceSerial) throws BaseException {
        checkToken();
        CameraWorld.Camera camera = CameraWorld.find(deviceSerial);
        if (camera == null || !camera.added) {
            throw new BaseException("device not in account", ERROR_NO_DEVICE);
        }
        return camera;
    }
}
