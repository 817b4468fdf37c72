/*
 * Lets the user edit a camera's name and, on success, returns the name to the caller. onCreate
 * reads the current name and the device serial from intent extras. The save button or the
 * keyboard's done action validates the text and runs the remote steps on a plain thread. That
 * thread posts a success message, or a failure message carrying its error code, to a main-thread
 * handler. The handler dismisses the wait dialog and then either maps the code to a toast or to
 * session handling, or rewrites the local rows, sets the result and finishes.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.CameraInfo;
import com.sc.smarthouse.core.net.SCWebApi.WebApiRequest;
import com.sc.smarthouse.dao.entity.TblMonitor;
import com.sc.smarthouse.dao.gen.TblMonitorDao;
import com.sc.smarthouse.utils.ActivityUtils;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.utils.ToastUtils;
import com.sc.smarthouse.widget.WaitDialog;
import com.videogo.devicemgt.DeviceInfoCtrl;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

import java.util.List;

/**
 * Renames a camera. It sends the new name through EZOpenSDK, pushes the stored record with the new
 * name to the web API, updates the local TblMonitor rows, and returns the name to the caller.
 */
public class CameraModifyDeviceNameActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These are the message codes the worker thread sends to MyHandler; the failure message
     * carries the error code in arg1.
     */
    protected static final int MSG_UPDATA_DEVICE_NAME_FAIL = 1001;
    protected static final int MSG_UPDATA_DEVICE_NAME_SUCCESS = 1002;
    @InjectView(R.id.name_text)
    EditText mNameText;
    @InjectView(R.id.name_del)
    ImageView mNameDelButton;
    @InjectView(R.id.btn_id_save_name)
    Button mSaveButton;
    @InjectView(R.id.input_hint)
    TextView mInputHintView;
    private static final int TYPE_DEVICE = 1;
    private static final int TYPE_CAMERA = 2;
    @SuppressWarnings("unused")
    private static final int TYPE_DETECTOR = 4;
    /**
     * This is the initial name from the intent; while it is empty, modifyDeviceName does nothing
     * at all.
     */
    private String mDeviceName;
    private int mType;
    private WaitDialog mWaitDialog;
    private DeviceInfoCtrl mDeviceInfoCtrl;
    /**
     * Set on the UI thread just before the worker starts; the worker, editDeviceName and the
     * returned result all read it.
     */
    private String mDeviceNameString;
    private Handler mHandler;
    private String mDeviceSerial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_modify_device_name);
        ButterKnife.inject(this);
        initData();
        initView();
    }

    private void initData() {
        // The handler is created on the UI thread in onCreate, so it binds to the main looper and
        // its handlers may touch views.
        mHandler = new MyHandler();
        mDeviceInfoCtrl = DeviceInfoCtrl.getInstance();
        // The SDK call in the worker uses this token, so it is set before any rename can start.
        MainApplication.mEZOpenSDK.setAccessToken(MainApplication.mAccessToken);
        if (getIntent().hasExtra("com.videogo.EXTRA_NAME")) {
            mDeviceName = getIntent().getStringExtra("com.videogo.EXTRA_NAME");
            mType = TYPE_DEVICE;
            // The limit of 50 is shown in the hint and enforced by the length filter, so longer
            // input is cut to 50 characters.
            mInputHintView.setText(getString(R.string.detail_modify_device_name_limit_tip, 50));
            mNameText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)}); // 50个字符
        }
        if (getIntent().hasExtra("com.videogo.EXTRA_DEVICE_ID")) {
            // The serial drives both the SDK rename and the lookup of the stored rows.
            mDeviceSerial = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        }
        // The dialog cannot be cancelled by the user, so only handleUpdateFail or
        // handleUpdateSuccess closes it once the worker reports back.
        mWaitDialog = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        mWaitDialog.setCancelable(false);
    }

    private void initView() {
        mNameText.setText(TextUtils.isEmpty(mDeviceName) ? "" : mDeviceName);
        // Puts the cursor at the end of the prefilled name.
        mNameText.setSelection(mNameText.getText().length());
        mNameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Only the done action saves; other actions return false, so their default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    modifyDeviceName();
                    ret = true;
                }
                return ret;
            }
        });
        mNameDelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNameText.setText("");
            }
        });
        mSaveButton.setOnClickListener(this);
    }

    private void modifyDeviceName() {
        if (!TextUtils.isEmpty(mDeviceName)) {// 首次进入时初始化的值
            mDeviceNameString = mNameText.getText().toString().trim();
            if (TextUtils.isEmpty(mDeviceNameString)) {// 设备名称不能为空
                ToastUtils.showShort(R.string.company_addr_is_empty);
            } else {
                // The network is checked before the dialog is shown, so a tap while offline only
                // shows a toast.
                if (!ConnectionDetector.isNetworkAvailable(this)) {
                    ToastUtils.showShort(R.string.offline_warn_text);
                } else {
                    mWaitDialog.show();
                    // 修改设备名称
                    new Thread() {
                        @Override
                        public void run() {
                            int errorCode = 0;
                            try {
                                // The SDK rename runs first; if it throws, the database lookup and
                                // the web update are both skipped.
                                MainApplication.mEZOpenSDK.setDeviceName(mDeviceSerial, mDeviceNameString);
                                TblMonitorDao tblMonitorDao = MainApplication.mDaoSession.getTblMonitorDao();
                                // unique() expects at most one row per gateway and serial. If
                                // there is none, tblMonitor is null, the next line throws, and the
                                // generic catch turns that into -1.
                                TblMonitor tblMonitor = tblMonitorDao.queryBuilder().where(TblMonitorDao.Properties.GatewayCode.eq(MainApplication.mGWLoginInfo.getGatewayId()), TblMonitorDao.Properties.DeviceSerial.eq(mDeviceSerial)).unique();
                                // The record is built from the stored row, so only the name
                                // differs from what is kept locally.
                                CameraInfo cameraInfo = new CameraInfo();
                                cameraInfo.setValidCode(tblMonitor.getValidCode());
                                cameraInfo.setDeviceSerial(tblMonitor.getDeviceSerial());
                                cameraInfo.setDeviceName(mDeviceNameString);
                                cameraInfo.setCameraNo(tblMonitor.getCameraNo());
                                WebApiRequest.updateGatewayCamera(MainApplication.mGWLoginInfo.getGatewayId(), cameraInfo);
                            } catch (BaseException e) {
                                e.printStackTrace();
                                // An SDK error carries an ErrorInfo whose code is forwarded; for
                                // example, 400901 raised here ends in the camera-not-online toast.
                                ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                                errorCode = errorInfo.errorCode;
                                LogUtil.debugLog("TAG", errorInfo.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any other failure, including one from the web request, posts -1,
                                // which falls through to the generic failure toast.
                                errorCode = -1;
                            }
                            // Zero means every step finished without throwing.
                            if (errorCode != 0) {
                                // sendToTarget hands the message to the main-thread handler, so no
                                // UI work runs on this thread.
                                mHandler.obtainMessage(MSG_UPDATA_DEVICE_NAME_FAIL, errorCode, 0).sendToTarget();
                            } else {
                                mHandler.obtainMessage(MSG_UPDATA_DEVICE_NAME_SUCCESS).sendToTarget();
                            }
                        }
                    }.start();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_id_save_name:
                modifyDeviceName();
                break;
            default:
                break;
        }
    }

    private void handleUpdateFail(int errorCode) {
        mWaitDialog.dismiss();
        switch (errorCode) {
            case 110002:
            case 120004:
                // Both of these codes go to the shared session handling instead of a toast.
                ActivityUtils.handleSessionException(this);
                break;
            case 400901:
                ToastUtils.showShort(R.string.camera_not_online);
                break;
            default:
                ToastUtils.showShort(R.string.detail_modify_fail);
                break;
        }
    }

    private void handleUpdateSuccess() {
        mWaitDialog.dismiss();
        ToastUtils.showShort(R.string.detail_modify_success);
        // Local rows are rewritten only after every remote step has succeeded.
        editDeviceName();
        Intent data = new Intent();
        // The caller receives the trimmed new name under the same extra key that supplied the old
        // one.
        data.putExtra("com.videogo.EXTRA_NAME", mDeviceNameString);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Walks every monitor row of the current gateway and rewrites each one whose serial matches.
     * insertOrReplace writes each row back by its key; the camera list is then rebuilt from them.
     */
    private void editDeviceName() {
        TblMonitorDao tblMonitorDao = MainApplication.mDaoSession.getTblMonitorDao();
        List<TblMonitor> tblMonitorList = tblMonitorDao.queryBuilder().where(TblMonitorDao.Properties.GatewayCode.eq(MainApplication.mGWLoginInfo.getGatewayId())).list();
        for (TblMonitor tblMonitor : tblMonitorList) {
            if (tblMonitor.getDeviceSerial().equals(mDeviceSerial)) {
                tblMonitor.setDeviceName(mDeviceNameString);
                tblMonitorDao.insertOrReplace(tblMonitor);
            }
        }
        // Rebuilding the login info's camera map from the rows lets CameraListActivity show the
        // new name when it reloads on resume.
        MainApplication.mGWLoginInfo.setCameraList(PubFunction.getCameraInfoList(MainApplication.mGWLoginInfo.getGatewayId()));
    }

    /**
     * 修改设备名称
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            // what selects the outcome; arg1 is read only for the failure message.
            switch (msg.what) {
                case MSG_UPDATA_DEVICE_NAME_FAIL:
                    handleUpdateFail(msg.arg1);
                    break;
                case MSG_UPDATA_DEVICE_NAME_SUCCESS:
                    handleUpdateSuccess();
                    break;
                default:
                    break;
            }
        }

    }

}
