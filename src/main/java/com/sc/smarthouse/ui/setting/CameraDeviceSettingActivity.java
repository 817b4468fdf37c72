/*
 * Shows and edits the settings of one camera passed in through the intent's "Bundle" extra: its
 * name and serial, a toggle for video encryption, and deletion. onCreate reads the CameraInfo,
 * builds one shared click listener and starts GetDeviceInfoTask. setupDeviceInfo fills the views
 * and attaches the listener on every onResume, and again after that task succeeds. Clicks open
 * confirmation dialogs through showDialog, whose choices start OpenEncryptTask or
 * DeleteDeviceTask; each task makes its SDK call on a background thread and reports back on the UI
 * thread. mEncrypted and mValidateCode are the state shared between the dialogs and the encrypt
 * task.
 */
package com.sc.smarthouse.ui.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

import java.util.List;

/**
 * @Description: 设备设置界面
 */
public class CameraDeviceSettingActivity extends AppCompatActivity {
    /**
     * Log tag used by the click listener and by all three tasks.
     */
    private final String TAG = "CameraDeviceSettingActivity";
    private String deviceName ="";
    private String serialNo="";
    private String validCode ="";
    private static final int REQUEST_CODE_BAIDU = 1;
    /**
     * Checked in onActivityResult to pick up the name returned by the rename screen.
     */
    private static final int REQUEST_CODE_MODIFY_DEVICE_NAME = 2;

    /**
     * Set once in initData from the intent. Every task and the click listener read the serial from
     * it, and onActivityResult changes its name.
     */
    private CameraInfo mDeviceInfo = null;//设备信息
    /**
     * Empty until the disable dialog stores the typed code; enabling passes whatever value it
     * holds at that moment.
     */
    private String mValidateCode = "";//视频加密验证码
    // Adding a camera switches its encryption off, as the button's first image shows.
    private boolean mEncrypted = false;

    /**
     * Written by GetDeviceInfoTask on its background thread.
     */
    private EZDeviceVersion mDeviceVersion = null;//设备版本状态信息
    private String ErrorMessage = "";
     /**
      * Filled by ButterKnife.inject in onCreate; its text is set from mDeviceInfo in
      * setupDeviceInfo.
      */
     @InjectView(R.id.device_name)
     TextView tvdeviceName;

    @InjectView(R.id.ez_device_serial_layout)
    LinearLayout ezDeviceSerialLayout;

    @InjectView(R.id.encrypt_parent_layout)
    LinearLayout encryptParentLayout;
   @InjectView(R.id.device_info_layout)
   LinearLayout deviceInfoLayout;

    @InjectView(R.id.ez_device_serial)
    TextView ezDeviceSerial;

    @InjectView(R.id.encrypt_button)
    Button encryptButton;

    @InjectView(R.id.device_delete)
    TextView deviceDelete;
    /**
     * A single listener shared by the four clickable views. It is created in initViews, so it
     * already exists when onResume attaches it.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Dialog ids handed to showDialog and matched in onCreateDialog.
     */
    private static final int SHOW_DIALOG_SAFE_MODE = 0;
    private static final int SHOW_DIALOG_CLOSE_SAFE_MODE = 1;
    private static final int SHOW_DIALOG_DEL_DEVICE = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezdevice_setting);
        // Must run after setContentView so the annotated views can be found, and before initViews
        // uses them.
        ButterKnife.inject(this);
        // initData may call finish(), but onCreate still goes on; initViews then does nothing
        // because mDeviceInfo is null.
        initData();
        initViews();
    }
    private void initData(){
        // The camera arrives as a Serializable under the videogo extra key inside a nested Bundle
        // extra, not as a direct intent extra.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // The access token is pushed into the shared SDK before any task here calls it.
        MainApplication.mEZOpenSDK.setAccessToken(MainApplication.mAccessToken);
        mDeviceInfo = (CameraInfo)bundle.getSerializable("com.videogo.EXTRA_DEVICE_INFO");
        // finish() only schedules the close, so onResume still runs; setupDeviceInfo also checks
        // for null for that reason.
        if(null == mDeviceInfo){
            ToastUtils.showShort(R.string.device_have_not_added);
            finish();
        }
    }
    private void initViews(){
       // Both the listener and the version fetch are skipped when initData found no camera.
       if (null != mDeviceInfo){
           // Each case maps a view id to its action; ids not listed fall to default and do
           // nothing.
           mOnClickListener = new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   switch (v.getId()) {
                       case R.id.device_info_layout: {
                           // Passes the current name and serial; the new name comes back through
                           // onActivityResult with REQUEST_CODE_MODIFY_DEVICE_NAME.
                           Intent intent = new Intent(CameraDeviceSettingActivity.this, CameraModifyDeviceNameActivity.class);
                           intent.putExtra("com.videogo.EXTRA_NAME", mDeviceInfo.getDeviceName());
                           intent.putExtra("com.videogo.EXTRA_DEVICE_ID", mDeviceInfo.getDeviceSerial());
                           CameraDeviceSettingActivity.this.startActivityForResult(intent, REQUEST_CODE_MODIFY_DEVICE_NAME);
                       }
                       break;

                       case R.id.ez_device_serial_layout:
                           try {
                               // Class.isInstance is false for null, so this only skips the call
                               // when getInstance returns nothing.
                               if (EZOpenSDK.class.isInstance(EZOpenSDK.getInstance())){
                                   EZOpenSDK.getInstance().openCloudPage(mDeviceInfo.getDeviceSerial());

                               }
                           } catch (BaseException e) {
                               e.printStackTrace();
                               // The exception's object is cast to ErrorInfo for the log line, as
                               // in every catch here.
                               LogUtil.debugLog(TAG, ((ErrorInfo) e.getObject()).toString());
                           }
                           break;

                       case R.id.device_delete:
                           showDialog(SHOW_DIALOG_DEL_DEVICE);
                           break;
                       case R.id.encrypt_button:
                           // mEncrypted picks the dialog: false asks to enable encryption, true
                           // asks for the code to disable it.
                           showDialog(mEncrypted ? SHOW_DIALOG_CLOSE_SAFE_MODE : SHOW_DIALOG_SAFE_MODE);
                           break;
                       default:
                           break;
                   }

               }
           };
           //获取设备版本状态
           new GetDeviceInfoTask().execute();

           // Only the delete view gets its listener here; the other three are attached in
           // setupDeviceInfo.
           deviceDelete.setOnClickListener(mOnClickListener);

       }
    }
    /**
     * Called through the Activity showDialog API, which creates each id's dialog once and then
     * reuses it. The texts and handlers built here therefore stay fixed for the activity's life.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case SHOW_DIALOG_SAFE_MODE: {
                // The button labelled certain runs openSafeMode; the one labelled cancel only
                // closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setPositiveButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                        .setNegativeButton(R.string.certain,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        openSafeMode();

                                    }
                                });
                builder.setMessage(getString(R.string.detail_safe_btn_tip));
                dialog = builder.create();
            }
            break;
            case SHOW_DIALOG_CLOSE_SAFE_MODE: {
                // Confirming does not disable encryption directly; it opens a second dialog to
                // collect the device's verify code.
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                })
                        .setPositiveButton(R.string.certain,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        openVideoEncryptDialog();

                                    }
                                });
                builder.setMessage(getString(R.string.detail_safe_close_btn_tip));
                dialog = builder.create();
            }
            break;

            case SHOW_DIALOG_DEL_DEVICE:
                // Confirming starts DeleteDeviceTask, which shows its own wait dialog; cancel only
                // closes this one.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.detail_del_device_btn_tip));
                builder.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        }).setPositiveButton(R.string.certain,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                new DeleteDeviceTask().execute();
                            }
                        });
                dialog = builder.create();


            default:
                break;
        }
        // Null is returned for ids without a case.
        return dialog;
    }

    /**
     * Collects the verify code needed to turn encryption off and hands it to OpenEncryptTask
     * through mValidateCode, not as a task argument.
     */
    private void openVideoEncryptDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the attach flag has no effect, and the inflated root view itself is
        // returned.
        ViewGroup smsVerifyView = (ViewGroup) layoutInflater.inflate(R.layout.device_video_encrypt_dialog, null, true);
        final EditText etSmsCode = (EditText) smsVerifyView.findViewById(R.id.ez_sms_code_et);
        new AlertDialog.Builder(this)
                .setTitle(R.string.input_device_verify_code)
                .setIcon(android.R.drawable.ic_dialog_info).setView(smsVerifyView)
                .setPositiveButton(R.string.ez_dialog_btn_disable_video_encrypt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String sms = null;
                        if (null != etSmsCode) {
                            sms = etSmsCode.getEditableText().toString();
                        }
                        // Stored even when empty, so an empty entry also clears a code kept from
                        // before.
                        mValidateCode = sms;
                        // Empty input closes the dialog with no request and no message. The false
                        // argument tells the task to disable.
                        if (!TextUtils.isEmpty(mValidateCode)) {
                            new OpenEncryptTask().execute(false);
                        }

                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
    private void openSafeMode(){
        // true asks the task to enable encryption, using whatever mValidateCode holds at that
        // time.
        new OpenEncryptTask().execute(true);

    }
    /**
     * Runs from onResume and again after GetDeviceInfoTask succeeds, so it must stay safe to
     * repeat; it only resets the texts and reattaches the same listener.
     */
    private void setupDeviceInfo(){
        if (null != mDeviceInfo){
            boolean bSupportEncrypt = true;
            String typeSn = mDeviceInfo.getDeviceName();

            ezDeviceSerial.setText(mDeviceInfo.getDeviceSerial());
            // A null or empty name shows as blank.
            tvdeviceName.setText(TextUtils.isEmpty(typeSn) ? "" : typeSn);
            deviceInfoLayout.setOnClickListener(mOnClickListener);
            ezDeviceSerialLayout.setOnClickListener(mOnClickListener);

            if (!bSupportEncrypt) {
                encryptParentLayout.setVisibility(View.GONE);
            } else {
                encryptButton.setOnClickListener(mOnClickListener);
            }

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on return from the rename screen. Because onActivityResult is delivered before
        // onResume, the new name shows here without extra code.
        setupDeviceInfo();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled rename, or any other request code, leaves mDeviceInfo unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_MODIFY_DEVICE_NAME) {
            String name = data.getStringExtra("com.videogo.EXTRA_NAME");
            if (!TextUtils.isEmpty(name)) {
                // Only the in-memory CameraInfo changes here; the label refreshes in the following
                // onResume.
                mDeviceInfo.setDeviceName(name);
            } else {
                LogUtil.debugLog(TAG, "modify device name is null");
            }
        }
    }
    /**
     * Runs on the UI thread after a successful delete; only rows of the current gateway whose
     * serial equals the shown camera's are removed.
     */
    private void delSql(){
        TblMonitorDao tblMonitorDao = MainApplication.mDaoSession.getTblMonitorDao();
        // Loads every camera row of the logged-in gateway into memory before filtering by serial.
        List<TblMonitor> monitor =tblMonitorDao.queryBuilder().where(TblMonitorDao.Properties.GatewayCode.eq(MainApplication.mGWLoginInfo.getGatewayId())).list();
        for (TblMonitor m :monitor ){
           // Uses equals on the stored serial, so the match is exact and case-sensitive.
           if (m.getDeviceSerial().equals(mDeviceInfo.getDeviceSerial())){
               tblMonitorDao.delete(m);
           }
        }
    }
    /**
     * Fetches the device version in the background, and on success reruns setupDeviceInfo. On
     * failure, only the error codes routed to handleSessionException cause any reaction.
     */
    private class GetDeviceInfoTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask orders these two steps,
         * so no locking is used.
         */
        private int mErrorCode = 0;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                mDeviceVersion = EZOpenSDK.getInstance().getDeviceVersion(mDeviceInfo.getDeviceSerial());
                return true;
            } catch (BaseException e) {
                ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                mErrorCode = errorInfo.errorCode;
                LogUtil.debugLog(TAG, errorInfo.toString());
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Success refreshes the views through setupDeviceInfo.
            if (result) {
                setupDeviceInfo();
            } else {
                // Codes 110002 and 120004 both go to handleSessionException; any other code leaves
                // the screen as it is.
                switch (mErrorCode) {

                    case 110002:
                        ActivityUtils.handleSessionException(CameraDeviceSettingActivity.this);
                        break;

                    case 120004:
                        ActivityUtils.handleSessionException(CameraDeviceSettingActivity.this);
                        break;
                }


            }
        }
    }
    /**
     * Removes the camera from the SDK account, the web platform and the local database, then
     * refreshes the gateway's count and cached camera list, all behind a wait dialog that cannot
     * be cancelled.
     */
    private class DeleteDeviceTask extends AsyncTask<Void, Void, Boolean> {
        private int mErrorCode = 0;
        private Dialog mWaitDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before doInBackground; setCancelable(false) keeps the back
            // key from closing it while the delete runs.
            mWaitDialog = new WaitDialog(CameraDeviceSettingActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            mWaitDialog.setCancelable(false);
            mWaitDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Without a network nothing is attempted; 120006 is set locally so that onPostExecute
            // shows the network message.
            if (!ConnectionDetector.isNetworkAvailable(CameraDeviceSettingActivity.this)) {
                mErrorCode = 120006;
                return false;
            }

            // Becomes true once the SDK delete returns; the generic catch uses it to decide
            // whether to clean local data and report success.
            boolean deviceDeleted = false;
            try {
                // A BaseException here leaves deviceDeleted false, so platform and local data are
                // untouched and false is returned.
                MainApplication.mEZOpenSDK.deleteDevice(mDeviceInfo.getDeviceSerial());
                deviceDeleted = true;
                //删除平台上设备
                WebApiRequest.delGatewayCamera(MainApplication.mGWLoginInfo.getGatewayId(),mDeviceInfo.getDeviceSerial());
                //删除数据库中设备
                TblMonitorDao tblMonitorDao = MainApplication.mDaoSession.getTblMonitorDao();
                // Deletes by the device serial as key, unlike delSql, which first filters by
                // gateway.
                tblMonitorDao.deleteByKey(mDeviceInfo.getDeviceSerial());
                //刷新设备数量
                PubFunction.updateGatewayCount(MainApplication.mGateway.getDeviceCode());

                //刷新缓存数据
                MainApplication.mGWLoginInfo.setCameraList(PubFunction.getCameraInfoList(MainApplication.mGateway.getDeviceCode()));
                // Reached only if every step succeeded. A non-SDK exception after the SDK delete
                // still clears local data and reports success.
                return true;
            } catch (BaseException e) {
                // Its errorCode drives the messages in onPostExecute.
                ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                mErrorCode = errorInfo.errorCode;
                LogUtil.debugLog(TAG, errorInfo.toString());
            }catch (Exception e)
            {
                e.printStackTrace();
                if (deviceDeleted) {
                    // Repeats the local cleanup; errors in it are only printed, and true is still
                    // returned.
                    try {
                        MainApplication.mDaoSession.getTblMonitorDao().deleteByKey(mDeviceInfo.getDeviceSerial());
                        PubFunction.updateGatewayCount(MainApplication.mGateway.getDeviceCode());
                        MainApplication.mGWLoginInfo.setCameraList(PubFunction.getCameraInfoList(MainApplication.mGateway.getDeviceCode()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Dismissed before any branch, so every outcome, including the early returns, removes
            // the wait dialog.
            mWaitDialog.dismiss();

            if (result) {
                // Runs a second, gateway-filtered removal on the UI thread after the background
                // delete.
                delSql();
                ToastUtils.showShort(R.string.detail_del_device_success);
                Intent intent = new Intent(CameraDeviceSettingActivity.this, CameraListActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing camera list in
                // the task, and finish() closes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                // Codes 120006, 110002 and 120004 return after their own handling. 120010 breaks
                // instead, so it shows the verify-code toast and then the general failure toast,
                // as every other code does.
                switch (mErrorCode) {
                    case 120006:
                        ToastUtils.showShort(R.string.alarm_message_del_fail_network_exception);
                        return;
                    case 110002:
                        ActivityUtils.handleSessionException(CameraDeviceSettingActivity.this);
                        return;

                    case 120004:
                        ActivityUtils.handleSessionException(CameraDeviceSettingActivity.this);
                        return;
                    case 120010:
                        ToastUtils.showShort(R.string.verify_code_error);
                        break;
                }

                ToastUtils.showShort(R.string.alarm_message_del_fail_txt);

            }
        }
    }

    /**
     * Turns video encryption on (true) or off (false) for the shown camera through the SDK,
     * passing mValidateCode. On success it updates the button image and mEncrypted.
     */
    private class OpenEncryptTask extends AsyncTask<Boolean, Void, Boolean> {

        private Dialog mWaitDialog;
        private int mErrorCode = 0;
        /**
         * Copies the requested state on the background thread so that onPostExecute knows which
         * image and state to apply.
         */
        private boolean bAction;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mWaitDialog = new WaitDialog(CameraDeviceSettingActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            mWaitDialog.setCancelable(false);
            mWaitDialog.show();
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            // Only the first argument is read; both callers pass exactly one value.
            boolean isEnableEncrypt = params[0];
            bAction = isEnableEncrypt;
            try {
                EZOpenSDK.getInstance().setDeviceEncryptStatus(mDeviceInfo.getDeviceSerial(), mValidateCode, isEnableEncrypt);
                return true;
            } catch (BaseException e) {
                ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                mErrorCode = errorInfo.errorCode;
                LogUtil.debugLog(TAG, errorInfo.toString());
                // Both the ErrorInfo and the exception message are logged, at debug and error
                // level.
                LogUtil.errorLog(TAG, "error description: " + e.getMessage());
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            mWaitDialog.dismiss();
            if (result) {
                ToastUtils.showShort(R.string.encrypt_password_open_success);

                // Example: a successful disable (bAction false) sets autologin_off and mEncrypted
                // to false, so the next click offers the enable dialog.
                encryptButton.setBackgroundResource(bAction ? R.mipmap.autologin_on : R.mipmap.autologin_off);
                mEncrypted = bAction;
            }else {
                // On failure, mEncrypted and the button image stay unchanged; codes without a case
                // get the generic failure toast.
                switch (mErrorCode) {
                    case 120006:
                        ToastUtils.showShort(R.string.encrypt_password_open_fail_networkexception);
                        break;
                    case 110002:
                        ActivityUtils.handleSessionException(CameraDeviceSettingActivity.this);
                        break;

                    case 120004:
                        ActivityUtils.handleSessionException(CameraDeviceSettingActivity.this);
                        break;

                    default:
                        ToastUtils.showShort(R.string.encrypt_password_open_fail);
                        break;
                }

            }
        }
    }

}
