/*
 * Takes a camera through joining Wi-Fi and being added to the account in three stages. onClick
 * checks the SSID read in initData and the typed password, shows a progress dialog and calls
 * start. start hands the credentials to the EZ Open SDK and arms a timeout. The SDK callback moves
 * that timeout to the registration stage on DEVICE_WIFI_CONNECTED and cancels it on
 * DEVICE_PLATFORM_REGISTED, then runs AddDeviceTask. That task adds the device through YSRequest,
 * reports the camera to the gateway web API and, on success, doSave stores a TblMonitor row before
 * the page returns to CameraListActivity. isWifiConnected switches the next button from
 * configuring Wi-Fi to adding the device.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.CameraInfo;
import com.sc.smarthouse.core.net.SCWebApi.WebApiRequest;
import com.sc.smarthouse.core.net.YS.YSRequest;
import com.sc.smarthouse.dao.entity.TblMonitor;
import com.sc.smarthouse.dao.gen.TblMonitorDao;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.utils.ToastUtils;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Camera WIFI设置页面
 */

public class CameraWifiConfigActivity extends AppCompatActivity {
    /**
     * Intent extra keys; CameraWifiResetActivity uses the same constants to forward these three
     * values here.
     */
    public static final String VALID_CODE = "validCode";
    public static final String SERIAL_NO = "serialNo";
    public static final String DEVICE_NAME = "deviceName";

    // 不同步骤超时控制(单位为秒)
    private static final int MAX_TIME_STEP_ONE_WIFI = 60; // 第一步,wifi配置超时
    private static final int MAX_TIME_STEP_TWO_REGIST = 60; // 第二步,设备注册到平台
    private static final int MAX_TIME_STEP_THREE_ADD = 15; // 第三步,添加设备到当前账号
    /**
     * 当前是否正在配置wifi
     */
    private volatile boolean isConfiging = false;

    @InjectView(R.id.tvSSID)
    TextView tvSSId; // wifi名字

    @InjectView(R.id.edtPassword)
    EditText etPassword; // wifi密码

    private MaterialDialog mDialog;

    private String ssId;
    private String serialNo;
    private String validCode;
    private String deviceName;
    /**
     * Becomes true once the device has registered with the platform. From then on the next button
     * runs AddDeviceTask again instead of restarting Wi-Fi setup, so a failed add can be retried
     * without configuring again.
     */
    private boolean isWifiConnected = false;
    private MaterialDialog mDialogAddDevice;
    private String ErrorMessage;
    /**
     * Filled in AddDeviceTask's background step from the device's first camera, and read by doSave
     * for the camera number. It stays null when the device lists no camera.
     */
    private EZCameraInfo ezCameraInfo;

    /**
     * Holds the one pending timeout. startOvertimeTimer cancels any earlier timer before
     * scheduling, so only the latest stage's deadline can fire.
     */
    private Timer overTimeTimer;
    // 配置超时后的处理,第一、二阶段共用
    private Runnable overTimeFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_wifi_net_config);
        // Injection must follow setContentView so the views exist, and initData writes tvSSId, so
        // it must follow injection.
        ButterKnife.inject(this);
        initData();
    }

    private void initData() {
        deviceName = getIntent().getStringExtra(DEVICE_NAME);
        serialNo = getIntent().getStringExtra(SERIAL_NO);
        validCode = getIntent().getStringExtra(VALID_CODE);
        WifiManager mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        if (mWifiInfo != null) {
            // Android reports the SSID of a named network inside double quotes, so "Home" with
            // quotes becomes Home. The stripped name is what startConfigWifi receives.
            ssId = mWifiInfo.getSSID().replace("\"", "");
            tvSSId.setText(ssId);
        } else {
            // ssId stays null here, so onClick's empty-SSID check later blocks any attempt to
            // start setup.
            ToastUtils.showShort(getString(R.string.camera_wifi_config_toast_text_1));
        }
    }

    @OnClick({R.id.btnNext})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                if (!isWifiConnected) {
                    // The password is trimmed, so an all-space entry counts as empty, and leading
                    // or trailing spaces are never sent to the device.
                    String password = etPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(ssId)) {
                        ToastUtils.showShort(getString(R.string.camera_wifi_config_toast_text_2));
                        break;
                    }
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.showShort(getString(R.string.camera_wifi_config_toast_text_3));
                        break;
                    }
                    // 开始配置wifi
                    mDialog = AlertUtils.getMaterialProgress(this, getString(R.string.camera_wifi_config_mDialog_text)).show();
                    // The progress dialog shown just above is dismissed by either the timeout
                    // handler or AddDeviceTask.onPreExecute.
                    start(password);
                } else {
                    // 激活设备到当前账号
                    new AddDeviceTask().execute();
                }
                break;
        }
    }

    /**
     * 启动定时器
     *
     * @param time     延迟时间(毫秒)
     * @param runnable 超时后在UI线程执行的任务
     */
    private void startOvertimeTimer(long time, Runnable runnable) {
        if (overTimeTimer != null) {
            overTimeTimer.cancel();
            overTimeTimer = null;
        }
        // A new Timer is created because a cancelled java.util.Timer cannot schedule further
        // tasks.
        overTimeTimer = new Timer();
        overTimeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread. The runnable is posted to
                // the UI thread because it touches dialogs and the SDK.
                runOnUiThread(runnable);
            }
        }, time);
    }

    /**
     * 关闭定时器
     */
    private void cancelOvertimeTimer() {
        if (overTimeTimer != null) {
            overTimeTimer.cancel();
        }
    }

    /**
     * 备注：开始配置wifi
     */
    private void start(String password) {
        // 若第一阶段超时，启动超时控制
        startOvertimeTimer(1000 * (MAX_TIME_STEP_ONE_WIFI - 5), overTimeFail = new Runnable() {

            @Override
            public void run() {
                // The first stage fires after (60 - 5) * 1000 = 55000 ms. The second stage reuses
                // this same runnable after 60 * 1000 = 60000 ms. Either way it stops the SDK's
                // Wi-Fi setup, shows the timeout error and closes the progress dialog.
                final Runnable fail = new Runnable() {
                    public void run() {
                        MainApplication.mEZOpenSDK.stopConfigWiFi();
                        AlertUtils.alertErrorMsg(CameraWifiConfigActivity.this, getString(R.string.camera_wifi_config_time_out));
                        // 如果弹出框在显示，将其关闭
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                };
                Thread thr = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        runOnUiThread(fail);
                    }
                });
                thr.start();
            }

        });
        // Stops any setup still running from an earlier tap before starting a new one.
        MainApplication.mEZOpenSDK.stopConfigWiFi();
        // Progress comes back only through mEZStartConfigWifiCallback. The timeout armed above is
        // what ends a setup that never reports success.
        MainApplication.mEZOpenSDK.startConfigWifi(this, serialNo, ssId, password, mEZStartConfigWifiCallback);
    }

    EZOpenSDKListener.EZStartConfigWifiCallback mEZStartConfigWifiCallback = new EZOpenSDKListener.EZStartConfigWifiCallback() {
        @Override
        public void onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus status) {
            // Each status is handled on the UI thread, which keeps timer swaps, flag changes and
            // AddDeviceTask starts in order with clicks and timeout handlers.
            runOnUiThread(new Runnable() {
                public void run() {
                    // While connecting, the stage-one timeout keeps running unchanged.
                    if (status == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTING) {
                        // 仍在连接中,不做处理
                    } else if (status == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED) {
                        Log.v("debug", "device wifi is connected....");
                        // 第一阶段超时控制换成第二阶段(设备注册到平台)的
                        startOvertimeTimer(1000 * MAX_TIME_STEP_TWO_REGIST, overTimeFail);
                    } else if (status == EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED) {
                        // Only the first registration report of this setup starts AddDeviceTask;
                        // later reports only set the flags.
                        isWifiConnected = true;
                        cancelOvertimeTimer(); // 取消第二阶段超时控制
                        if (!isConfiging) {
                            new AddDeviceTask().execute();
                        }
                        isConfiging = true;
                    }
                }
            });
        }
    };

    /**
     * Cancelling the timer keeps a pending timeout from firing after the page is gone. Stopping
     * the SDK ends any Wi-Fi setup still in progress.
     */
    @Override
    protected void onDestroy() {
        // 离开页面时停止超时控制和wifi配置
        cancelOvertimeTimer();
        MainApplication.mEZOpenSDK.stopConfigWiFi();
        super.onDestroy();
    }

    private void closeActivity() {
        Intent mIntent = new Intent(this, CameraListActivity.class);
        // If CameraListActivity is already in the back stack, CLEAR_TOP closes the activities
        // above it, this page included, and brings the list back to the top.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();
    }

    /**
     * 添加萤石设备
     */
    class AddDeviceTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Closes the Wi-Fi setup dialog that onClick opened, if it is still showing, before
            // the add-device dialog replaces it.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialogAddDevice = AlertUtils.getMaterialProgress(CameraWifiConfigActivity.this, getString(R.string.camera_wifi_config_mDialog_text_2)).show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // An empty result means success. onPostExecute tells success from failure only by
            // whether this string is empty.
            String resultMsg = "";
            // Records whether the account add went through, so that a later failure can undo it in
            // the catch block.
            boolean isAdded = false;
            try {
                // The SDK needs the access token before getDeviceInfo can query the account.
                MainApplication.mEZOpenSDK.setAccessToken(MainApplication.mAccessToken);
                YSRequest.addDevice(MainApplication.mAccessToken, serialNo, validCode);
                isAdded = true;
                EZDeviceInfo curDevice = MainApplication.mEZOpenSDK.getDeviceInfo(serialNo);
                // A value of 1 makes the task turn off video encryption with the device's
                // validation code.
                if (curDevice.getIsEncrypt() == 1) {
                    YSRequest.closeDeviceEncrypt(MainApplication.mAccessToken, serialNo, validCode);
                }
                // Index 0 selects the first camera. If the device lists none, the result is null,
                // the next line throws, and the catch below removes the device again.
                ezCameraInfo = getCameraInfoFromDevice(curDevice, 0);
                com.sc.smarthouse.core.api.Model.CameraInfo cameraInfo = new com.sc.smarthouse.core.api.Model.CameraInfo();
                cameraInfo.setCameraNo(ezCameraInfo.getCameraNo());
                cameraInfo.setDeviceName(deviceName);
                cameraInfo.setDeviceSerial(serialNo);
                cameraInfo.setValidCode(validCode);
                // Reports the new camera to the server under the logged-in gateway's id; a failure
                // here also rolls back the add.
                WebApiRequest.updateGatewayCamera(MainApplication.mGWLoginInfo.getGatewayId(), cameraInfo);
            } catch (Exception ex) {
                if (isAdded) {
                    try {
                        // Rolls back the account add so that a failed setup doesn't leave the
                        // device bound to the account.
                        YSRequest.deleteDevice(MainApplication.mAccessToken, serialNo);
                    } catch (Exception ex2) {
                        // When the rollback itself fails, this message replaces the original
                        // error, whose text is dropped.
                        resultMsg = getString(R.string.camera_serial_return_text);
                        return resultMsg;
                    }
                }
                // The exception text is appended to the error prefix; a null message is
                // concatenated as the text "null".
                resultMsg = getString(R.string.camera_serial_return_error)
                        + ex.getMessage();
            }
            return resultMsg;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mDialogAddDevice != null && mDialogAddDevice.isShowing()) {
                mDialogAddDevice.dismiss();
            }

            // On failure the error alert is shown and the page stays open, so the next button can
            // retry the add.
            if (!TextUtils.isEmpty(result)) {
                AlertUtils.alertErrorMsg(CameraWifiConfigActivity.this, result);
            } else {
                // doSave runs here on the UI thread before the success dialog appears; the
                // dialog's button then returns to the camera list.
                doSave();
                AlertUtils.alertSuccessMsgExt(CameraWifiConfigActivity.this, getString(R.string.camera_serial_return_success), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        closeActivity();
                    }
                });
            }
        }

        /**
         * Returns the camera at camera_index only when the device reports at least one camera and
         * its list is longer than the index. For example, index 0 with a list of size 1 gives the
         * first camera, while an empty or null list gives null.
         */
        public EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int camera_index) {
            EZCameraInfo cameraInfo = null;

            if (deviceInfo != null && deviceInfo.getCameraNum() > 0 && deviceInfo.getCameraInfoList() != null
                    && deviceInfo.getCameraInfoList().size() > camera_index) {
                cameraInfo = deviceInfo.getCameraInfoList().get(camera_index);
            }

            return cameraInfo;
        }
    }

    /**
     * 保存监控设备信息
     */
    private void doSave() {
        // The insert and the gateway count update share one transaction. endTransaction in finally
        // commits only if setTransactionSuccessful was reached; otherwise it rolls both back.
        MainApplication.mDaoSession.getDatabase().beginTransaction();
        try {
            TblMonitorDao tblMonitorDao = MainApplication.mDaoSession
                    .getTblMonitorDao();
            String gatewayCode = MainApplication.mGWLoginInfo.getGatewayId();
            TblMonitor tblMonitor = new TblMonitor();
            tblMonitor.setGatewayCode(gatewayCode);
            tblMonitor.setDeviceName(deviceName);
            tblMonitor.setValidCode(validCode);
            tblMonitor.setDeviceSerial(serialNo);
            tblMonitor.setCameraNo(ezCameraInfo.getCameraNo());

            // insertOrReplace overwrites an existing row with the same key instead of failing on a
            // duplicate.
            tblMonitorDao.insertOrReplace(tblMonitor);
            PubFunction.updateGatewayCount(gatewayCode);

            MainApplication.mDaoSession.getDatabase()
                    .setTransactionSuccessful();
            // Runs after the transaction is marked successful, so it is the last step before the
            // commit. It reloads the gateway's camera list, new row included, into the login info.
            MainApplication.mGWLoginInfo.setCameraList(PubFunction.getCameraInfoList(gatewayCode));
        } catch (Exception ex) {
            ex.printStackTrace();
            // After an error the error message is kept in ErrorMessage. The finally block still
            // ends the transaction, which rolls the insert back.
            ErrorMessage = ex.getMessage();
            return;
        } finally {
            MainApplication.mDaoSession.getDatabase()
                    .endTransaction();
        }
    }


}
