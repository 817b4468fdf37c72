/*
 * Lets the user add a camera by name, serial number and verification code, typed in or filled from
 * a barcode scan. The next-step button checks the input on the UI thread. A worker thread then
 * refreshes the access token if needed and probes the serial with the EZ SDK, posting the outcome
 * as a message code to MessageHandler. A successful probe starts AddDeviceTask, which registers
 * the device, turns off encryption, reports the camera to the web API and undoes the registration
 * on failure. On success it saves a TblMonitor row and opens the camera list. Each step leaves its
 * results in activity fields that the later steps read.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.util.ConnectionDetector;

public class CameraSerialNumSearchActivity extends AppCompatActivity {

    //错误信息
    private static final int MSG_ADD_CAMERA_SUCCESS = 10;
    /**
     * Message.what values that MessageHandler switches on; each value has to stay distinct so it
     * maps to exactly one branch.
     */
    private static final int MSG_LOCAL_VALIDATE_SERIALNO_FAIL = 8;
    private static final int MSG_LOCAL_VALIDATE_CAMERA_PSW_FAIL = 9;
    private static final int MSG_ADD_CAMERA_FAIL = 12;
    /**
     * Tags the scan request so onActivityResult can tell the scan result apart.
     */
    public static final int REQUEST_CODE = 111;
    protected static final int MSG_GET_SYSTEM_ACCESSTOKEN_FAIL = -1;
    protected static final int MSG_GET_GATEWAY_ACCESSTOKEN_FAIL = -2;
    protected static final int MSG_QUERY_CAMERA_SUCCESS = 1;
    protected static final int MSG_QUERY_CAMERA_FAIL = 0;

    /**
     * onActivityResult answers this request code with a tips toast.
     */
    public static final int REQUEST_CAMERA_PERM = 101;

    @InjectView(R.id.tv_zxing)
    TextView tv_zxing;
    @InjectView(R.id.et_deviceName)
    EditText etDeviceName;
    @InjectView(R.id.et_deviceCode)
    EditText etDeviceCode;
    @InjectView(R.id.et_validCode)
    EditText etValidCode;
    /**
     * Created in onCreate on the main thread, so messages sent from the worker thread are handled
     * on the UI thread; sendMessage drops anything posted while it is still null.
     */
    private MessageHandler mMsgHandler = null;
    /**
     * Written by the worker thread in searchCameraBySN and read by handleQueryCameraSuccess.
     */
    private EZProbeDeviceInfo mEZProbeDeviceInfo = null;
    /**
     * deviceName, serialNo and validCode hold the trimmed input taken at the last click. The probe
     * thread, AddDeviceTask, doSave and the extras sent to the WiFi step all read these copies,
     * not the fields on screen.
     */
    private String deviceName;
    private String serialNo;
    private String validCode;
    /**
     * Shown in onPreExecute and dismissed in onPostExecute.
     */
    private MaterialDialog mDialog;

    /**
     * 错误说明
     */
    private String ErrorMessage;
    /**
     * First camera of the added device, set in doInBackground and read by doSave for the camera
     * number.
     */
    private EZCameraInfo ezCameraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_number_search);
        // Must follow setContentView, because the views are looked up in that layout.
        ButterKnife.inject(this);
        mMsgHandler = new MessageHandler();
    }

    @OnClick({R.id.tv_zxing, R.id.btn_nextStep})
    public void onClick(View view){
        // One handler serves both bound views, which are told apart by id.
        switch (view.getId()){
            case R.id.tv_zxing:
                //跳转到条码扫描界面
                Intent intent = new Intent(getApplication(), CaptureActivity.class);
                // The scan comes back through onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.btn_nextStep:
                searchCameraBySN();
                break;
        }
    }


    /***
     * 利用Handler发送消息
     *
     * @param msgCode
     */
    private void sendMessage(int msgCode) {
        if (mMsgHandler != null) {
            Message msg = Message.obtain();
            msg.what = msgCode;
            mMsgHandler.sendMessage(msg);
        }
    }

    private void sendMessage(int msgCode, int errorCode) {
        if (mMsgHandler != null) {
            Message msg = Message.obtain();
            msg.what = msgCode;
            msg.arg1 = errorCode;
            mMsgHandler.sendMessage(msg);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The serial must be exactly 9
     * characters after trimming, so "12345678" (8) is rejected. No network call is made until
     * every check passes.
     */
    public void searchCameraBySN() {
        deviceName = etDeviceName.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            ToastUtils.showShort(getString(R.string.camera_serial_please_device_name));
            return;
        }

        serialNo = etDeviceCode.getText().toString().trim();
        if (TextUtils.isEmpty(serialNo)) {
            ToastUtils.showShort(getString(R.string.camera_serial_please_device_code));
            return;
        }else if(serialNo.length()!=9){
            ToastUtils.showShort(getString(R.string.camera_serial_device_code_error));
            return;
        }

        validCode = etValidCode.getText().toString().trim();
        if (TextUtils.isEmpty(validCode)) {
            ToastUtils.showShort(getString(R.string.camera_serial_please_valid_code));
            return;
        }

        if (!ConnectionDetector.isNetworkAvailable(this)) {
            ToastUtils.showShort( getString(R.string.camera_serial_NetworkAvailable));
            return;
        }



        // Network calls run on a plain thread, and results reach the UI only through sendMessage,
        // so views are never touched off the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The system token is reloaded when it is empty or the current time has passed
                    // its expiry time.
                    if (TextUtils.isEmpty(MainApplication.mAccessToken)
                            || System.currentTimeMillis() > MainApplication.mExpireTime) {
                        try {
                            PubFunction.loadSystemAccessToken();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Returning here skips the probe, and the handler shows the generic
                            // failure toast.
                            sendMessage(MSG_GET_SYSTEM_ACCESSTOKEN_FAIL);
                            return;
                        }
                    }

                    // The SDK must hold the current token before probeDeviceInfo is called.
                    MainApplication.mEZOpenSDK.setAccessToken(MainApplication.mAccessToken);
                    mEZProbeDeviceInfo = MainApplication.mEZOpenSDK.probeDeviceInfo(serialNo);
                    // The handler moves on only if mEZProbeDeviceInfo is non-null.
                    sendMessage(MSG_QUERY_CAMERA_SUCCESS);
                } catch (BaseException e) {
                    ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                    // The SDK error code travels in arg1 for handleQueryCameraFail.
                    sendMessage(MSG_QUERY_CAMERA_FAIL, errorInfo.errorCode);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    class MessageHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_QUERY_CAMERA_SUCCESS:
                    handleQueryCameraSuccess();
                    break;
                case MSG_QUERY_CAMERA_FAIL:
                    handleQueryCameraFail(msg.arg1);
                    break;
                case MSG_LOCAL_VALIDATE_SERIALNO_FAIL:
                    handleLocalValidateSerialNoFail(msg.arg1);
                    break;
                case MSG_LOCAL_VALIDATE_CAMERA_PSW_FAIL:
                    handleLocalValidateCameraPswFail(msg.arg1);
                    break;
                case MSG_GET_SYSTEM_ACCESSTOKEN_FAIL:
                    ToastUtils.showShort(getString(R.string.camera_serial_toast_text_7));
                    break;
                // Any other what value is ignored.
                default:
                    break;
            }
        }
    }

    private void handleQueryCameraSuccess() {
        if (mEZProbeDeviceInfo != null) {
            // A null probe result stops the flow without any message.
            new AddDeviceTask().execute();
        }
    }


    /**
     * Maps the SDK error code from the probe to a toast. Three codes send the user on to the WiFi
     * preparation step instead. Unlisted codes get the same generic text as a token failure.
     */
    private void handleQueryCameraFail(int errCode) {
        switch (errCode) {
            case 102003:
            case 120023:
            case 120002:
                // 跳到添加流程一
                Intent intent = new Intent(this, CameraWifiPrepareStepOneActivity.class);
                // The next step reads these extras under these exact keys.
                intent.putExtra("serialNo", serialNo);
                intent.putExtra("validCode", validCode);
                intent.putExtra("deviceName", deviceName);
                startActivity(intent);
                break;
            case 102020:
            case 102030:
                ToastUtils.showShort(getString(R.string.camera_serial_toast_text_1));
                break;
            case 120006:
            case 400002:
                ToastUtils.showShort(getString(R.string.camera_serial_toast_text_2));
                break;
            case 150000:
                ToastUtils.showShort(getString(R.string.camera_serial_toast_text_3));
                break;
            case 400902:
                ToastUtils.showShort(getString(R.string.camera_serial_toast_text_4));
                break;
            case 120004:
                ToastUtils.showShort(getString(R.string.camera_serial_toast_text_5));
                break;
            case 120024:
            case 120022:
            case 120029:
                ToastUtils.showShort(getString(R.string.camera_serial_toast_text_6));
                break;
            default:
                ToastUtils.showShort(getString(R.string.camera_serial_toast_text_7));
                break;
        }
    }


    /**
     * Picks the toast from arg1; unlisted codes get a default text.
     */
    private void handleLocalValidateSerialNoFail(int errCode) {
        switch (errCode) {
            case 410026:
                ToastUtils.showShort(getString(R.string.camera_serial_toast_text_8));
                break;
            case 410030:
                ToastUtils.showShort(getString(R.string.camera_serial_toast_text_9));
                break;
            default:
                ToastUtils.showShort(getString(R.string.camera_serial_toast_text_10));
                break;
        }
    }

    /**
     * Picks the toast from arg1; unlisted codes get a default text.
     */
    private void handleLocalValidateCameraPswFail(int errCode) {
        switch (errCode) {
            case 410029:
                ToastUtils.showShort(getString(R.string.camera_serial_toast_text_11));
                break;
            default:
                ToastUtils.showShort(getString(R.string.camera_serial_toast_text_12));
                break;
        }
    }

    /**
     * The row insert and the gateway count update share one transaction. setTransactionSuccessful
     * is reached only if both succeed; otherwise endTransaction rolls back. An exception in the
     * camera list refresh that follows still commits, because the transaction is already marked
     * successful, yet ErrorMessage is set.
     */
    private void doSave() {
        MainApplication.mDaoSession.getDatabase().beginTransaction();
        try {
            TblMonitorDao cameraDao = MainApplication.mDaoSession.getTblMonitorDao();

            String gatewayCode = MainApplication.mGateway.getDeviceCode();

            TblMonitor camera = new TblMonitor();
            camera.setGatewayCode(gatewayCode);
            camera.setDeviceName(deviceName);
            camera.setValidCode(validCode);
            camera.setDeviceSerial(serialNo);
            camera.setCameraNo(ezCameraInfo.getCameraNo());
            // Replaces any existing row with the same key instead of failing.
            cameraDao.insertOrReplace(camera);

            PubFunction.updateGatewayCount(gatewayCode);


            MainApplication.mDaoSession.getDatabase().setTransactionSuccessful();

            MainApplication.mGWLoginInfo.setCameraList(PubFunction.getCameraInfoList(gatewayCode));
        } catch (Exception e) {
            e.printStackTrace();
            // doSave returns nothing; onPostExecute learns of a failure only through this field.
            ErrorMessage = e.toString();
        } finally {
            MainApplication.mDaoSession.getDatabase().endTransaction();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（在界面上显示）
            if (null != data) {
                System.out.print("data" + data);
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // Result type 1 fills the fields; type 2 shows a tips toast; any other type does
                // nothing.
                if (bundle.getInt("result_type") == 1) {
                    // 扫描内容按 \r 分隔：名称、序列号、验证码
                    String[] split = bundle.getString("result_string").split("\r");
                    if (split.length >= 3) {
                        String name = split[0];
                        String DeviceCode = split[1];
                        String ValidCode = split[2];
                        etDeviceName.setText(name);
                        etDeviceCode.setText(DeviceCode);
                        etValidCode.setText(ValidCode);
                    }

                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, getString(R.string.camera_serial_toast_tips), Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == REQUEST_CAMERA_PERM) {
            Toast.makeText(this, getString(R.string.camera_serial_toast_tips_1), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only delegates to the superclass.
        super.startActivityForResult(intent, requestCode);
    }

    class AddDeviceTask extends AsyncTask<Void, Void, String> {
        /**
         * Returns the camera at camera_index, or null if the device is null, reports zero cameras,
         * has a null list, or the index is out of range. Index 0 with a one-item list returns that
         * item.
         */
        public EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int camera_index) {
            if ((deviceInfo != null) && (deviceInfo.getCameraNum()>0) && (deviceInfo.getCameraInfoList() != null) && (deviceInfo.getCameraInfoList().size() > camera_index))
                return deviceInfo.getCameraInfoList().get(camera_index);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the progress dialog covers the whole
            // add.
            mDialog = AlertUtils.getMaterialProgress(CameraSerialNumSearchActivity.this, getString(R.string.camera_serial_mDialog_text)).show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Records whether the device was registered, so the catch only deletes a device this
            // run added.
            boolean isAdded = false;
            try {

                MainApplication.mEZOpenSDK.setAccessToken(MainApplication.mAccessToken);
                YSRequest.addDevice(MainApplication.mAccessToken, serialNo, validCode);
                isAdded = true;

                EZDeviceInfo curDevice;
                curDevice = MainApplication.mEZOpenSDK.getDeviceInfo(serialNo);
                // A device with an encrypt flag of 1 has encryption switched off, using the
                // verification code.
                if (curDevice.getIsEncrypt() ==1) {
                    YSRequest.closeDeviceEncrypt(MainApplication.mAccessToken, serialNo, validCode);
                }

                ezCameraInfo = getCameraInfoFromDevice(curDevice, 0);



                CameraInfo cameraInfo = new CameraInfo();
                cameraInfo.setCameraNo(ezCameraInfo.getCameraNo());
                cameraInfo.setDeviceName(deviceName);
                cameraInfo.setDeviceSerial(serialNo);
                cameraInfo.setValidCode(validCode);

                // Registers the camera with the web API under the logged-in gateway's id.
                WebApiRequest.updateGatewayCamera(MainApplication.mGWLoginInfo.getGatewayId(), cameraInfo);




                // An empty string tells onPostExecute that every step succeeded.
                return  "";
            } catch (Exception ex) {
                if (isAdded) {
                    try {
                        // Undoes the registration. If this delete also fails, a fixed message is
                        // returned in place of the original error text.
                        YSRequest.deleteDevice(MainApplication.mAccessToken, serialNo);
                    } catch (Exception e) {
                        return  getString(R.string.camera_serial_return_text);
                    }
                }
                return  getString(R.string.camera_serial_return_error) + ex.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);

            // The dialog is closed before any alert, on both success and failure.
            if ((mDialog != null) && (mDialog.isShowing())) {
                mDialog.dismiss();
            }

            // A non-empty result is shown as an error and nothing is saved locally.
            if (!TextUtils.isEmpty(msg)) {
                AlertUtils.alertErrorMsg(CameraSerialNumSearchActivity.this, msg);

            } else {
                //保存数据库
                ErrorMessage = null;
                doSave();
                if (ErrorMessage != null) {
                    AlertUtils.alertErrorMsg(CameraSerialNumSearchActivity.this, getString(R.string.camera_serial_return_error) + ErrorMessage);
                    return;
                }

                // On confirm, the dialog opens the camera list and finishes this screen.
                AlertUtils.alertSuccessMsgExt(CameraSerialNumSearchActivity.this, getString(R.string.camera_serial_return_success), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(CameraSerialNumSearchActivity.this,CameraListActivity.class);
                        // If CameraListActivity is already in the task, the activities above it
                        // are cleared and the user returns to it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });


            }
        }
    }
}
