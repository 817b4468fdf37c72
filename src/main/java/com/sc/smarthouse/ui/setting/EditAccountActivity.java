/*
 * Lets the user rename, unbind or replace the gateway recorded in MainApplication.mGWLoginInfo,
 * running each network or database step in an AsyncTask and reporting the outcome through dialogs.
 * initView reads the gateway id and loads its stored name. onClick starts the rename task
 * directly, and starts the unbind and replace tasks only after a confirmation. Replacing is a
 * chain: AsyncReplaceGatewayTask finds a gateway in config mode and stores it in mGateway,
 * replaceDialogShow asks to confirm, and Positive starts AsyncRemoteSaveTask, which needs mGateway
 * set. The mDialog field is shared, and each task overwrites it with its own progress dialog.
 */
package com.sc.smarthouse.ui.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.GWLoginInfo;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.CameraInfo;
import com.sc.smarthouse.core.api.Model.GatewayUserInfo;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceInfo;
import com.sc.smarthouse.core.api.Model.RoomInfo;
import com.sc.smarthouse.core.api.Model.SceneInfo;
import com.sc.smarthouse.core.api.Model.SecurityDeviceInfo;
import com.sc.smarthouse.core.devicemanager.Gateway;
import com.sc.smarthouse.dao.entity.TblGateway;
import com.sc.smarthouse.dao.gen.TblGatewayDao;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.utils.ReplaceGateway;
import com.sc.smarthouse.utils.ToastUtils;

import java.util.List;

/**
 * Screen for the logged-in gateway: shows its name and id, saves an edited name (tvDetermine),
 * unbinds it from the account, or swaps it for a gateway found in config mode.
 */
public class EditAccountActivity extends AppCompatActivity {

    @InjectView(R.id.et_gatewayName)
    EditText etGatewayName;
    @InjectView(R.id.tv_gatewayId)
    TextView tvGatewayId;

    /**
     * Gateway found by AsyncReplaceGatewayTask. AsyncRemoteSaveTask reads its device code and stops
     * it, and the success dialog clears it.
     */
    private Gateway mGateway;
    /**
     * Copied from the login info in initView and left null when there is none. The rename, load
     * and unbind steps read this copy, while AsyncRemoteSaveTask reads mGWLoginInfo directly.
     */
    private String gatewayId;
    private TextView tv_newGateway;
    /**
     * Holds whichever dialog is current: a progress dialog set in onPreExecute, or the replace
     * confirmation. Each onPostExecute dismisses it only if it is still showing.
     */
    private MaterialDialog mDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);
        // Views must be injected before initView, because initView writes to tvGatewayId at once.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        if (MainApplication.mGWLoginInfo != null){
            gatewayId = MainApplication.mGWLoginInfo.getGatewayId();
        }

        // The login id is shown at once; AsyncLoadGatewayTask later overwrites it with the id from
        // the stored row, if one is found.
        tvGatewayId.setText(gatewayId);
        // With no id there is no row to look up, so the name field is left unchanged.
        if (!TextUtils.isEmpty(gatewayId)){
            new AsyncLoadGatewayTask().execute(gatewayId);
        }
    }

    /**
     * Unbind and replace ask for confirmation before any background task starts; tvDetermine
     * saves the edited name at once.
     */
    @OnClick({R.id.btn_delGateway, R.id.btn_replaceGateway, R.id.tvDetermine})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tvDetermine:
                // TextUtils.isEmpty checks only the length, so a name made only of spaces is
                // accepted and saved.
                if (TextUtils.isEmpty(etGatewayName.getText().toString())) {
                    ToastUtils.showShort("请输入网关名称");
                    break;
                }
                // Argument order matters: AsyncSaveGatewayNameTask reads params[0] as the gateway
                // id and params[1] as the new name.
                new AsyncSaveGatewayNameTask().execute(gatewayId, etGatewayName.getText().toString());
                break;
            case R.id.btn_delGateway:
                deletePrompt();
                break;
            case R.id.btn_replaceGateway:
                // The config-mode search starts only from this confirm callback.
                AlertUtils.alertDialog(this, getString(R.string.account_edit_alertDialog_1), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        new AsyncReplaceGatewayTask().execute();

                    }
                },null);
                break;
        }
    }

    void deletePrompt(){
        AlertUtils.alertDialog(this, getString(R.string.account_edit_alertDialog_2), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The try covers only starting the task; errors inside doInBackground are caught
                // there and come back as false.
                try {
                    // The order is account, password, gateway id, matching strings[0], strings[1]
                    // and strings[2] in the task.
                    new AsyncDeleteGatewayTask().execute(MainApplication.mAccount, MainApplication.mConnectPassword, gatewayId );

                } catch (Exception e){
                    AlertUtils.alertErrorMsg(EditAccountActivity.this, getString(R.string.account_edit_alertDialog_error));
                }
            }
        }, null);
    }

    /**
     * Called only after a successful unbind. Every clear is keyed by gatewayId except the gateway
     * users, which are cleared by MainApplication.mUserId.
     */
    private void deleteGatewayDate(){
        PubFunction.clearUserData(gatewayId);
        PubFunction.clearGatewayUser(MainApplication.mUserId);
        PubFunction.clearRFDeviceData(gatewayId);
        PubFunction.clearShortcutDevice(gatewayId);
        PubFunction.clearRoomData(gatewayId);
        PubFunction.clearSceneData(gatewayId);
        PubFunction.clearSecurityData(gatewayId);
        PubFunction.clearIRControllerData(gatewayId);
        PubFunction.clearCameraData(gatewayId);
    }

    /**
     * 网关更换回调提示
     * @param newGatewayCode
     */
    private void replaceDialogShow(String newGatewayCode){
        // The confirmation reuses mDialog, replacing the search's progress dialog that
        // onPostExecute has just dismissed; Positive and Negative both act on this field.
        mDialog = new MaterialDialog.Builder(this).title(getString(R.string.account_edit_mDialog_title))
                .iconRes(R.mipmap.ic_dialog_question)
                .customView(R.layout.layout_replace_gateway, true)
                .positiveColor(getResources().getColor(R.color.colorPrimaryDark))
                .neutralColor(getResources().getColor(R.color.colorPrimaryDark))
                .negativeColor(getResources().getColor(R.color.colorPrimaryDark))
                .widgetColor(getResources().getColor(R.color.colorPrimaryDark))
                .positiveText(getString(R.string.account_edit_mDialog_ok))
                .negativeText(getString(R.string.account_edit_mDialog_dismiss))
                .onPositive(new Positive())
                .onNegative(new Negative()).build();

        // getCustomView returns the inflated layout_replace_gateway, where the label and the found
        // device code are shown together.
        tv_newGateway = (TextView)mDialog.getCustomView().findViewById(R.id.tv_replace_gateway);

        tv_newGateway.setText(getResources().getString(R.string.replace_gateway_new_code) + newGatewayCode);

        mDialog.show();
    }

    /**
     * 取消按钮
     */
    class Negative implements MaterialDialog.SingleButtonCallback {

        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // Only closes the dialog; mGateway keeps the found gateway.
            mDialog.dismiss();
        }
    }

    /**
     * 确认更换按钮
     */
    class Positive implements MaterialDialog.SingleButtonCallback {

        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            // Dismissed before the task starts because the task's onPreExecute overwrites mDialog
            // with a progress dialog. After that, this dialog could no longer be reached through
            // the field.
            mDialog.dismiss();

            new AsyncRemoteSaveTask().execute();

        }
    }

    /**
     * 重连网关
     */
    class AsyncRemoteSaveTask extends AsyncTask<Object, Void, Object>{

        String gatewayId;
        String mAccount;
        String mConnectPassword;
        Gateway gateway;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Kept in mDialog so onPostExecute can dismiss it.
            mDialog = AlertUtils.getMaterialProgress(EditAccountActivity.this, getString(R.string.account_edit_mDialog_replace)).show();

        }

        /**
         * Returns a String[2]: index 0 is "0" for success or "1" for failure, and index 1 is the
         * error message. A null mGWLoginInfo or mGateway throws inside the try and ends as "1".
         */
        @Override
        protected Object doInBackground(Object... params) {

            String[] resultInfo = new String[2];
            boolean configStopped = false;
            try {
                // The old gateway's users, RF devices, rooms, scenes, security and IR data are
                // read locally and handed to replaceGateway, together with the found gateway and
                // the credentials.
                List<GatewayUserInfo> gatewayUserInfoList = PubFunction.getGatewayUserInfoList(MainApplication.mGWLoginInfo.getGatewayId());
                List<RFDeviceInfo> rfDeviceInfoList = PubFunction.getRFDeviceInfoList(MainApplication.mGWLoginInfo.getGatewayId());
                List<RoomInfo> roomInfoList = PubFunction.getRoomInfoList(MainApplication.mGWLoginInfo.getGatewayId());
                List<SceneInfo> sceneInfoList = PubFunction.getSceneInfoList(MainApplication.mGWLoginInfo.getGatewayId());
                SecurityDeviceInfo securityDeviceInfo = PubFunction.getSecurityDeviceInfo(MainApplication.mGWLoginInfo.getGatewayId());
                List<IRControllerInfo> irControllerInfoList = PubFunction.getIRControllerInfoList(MainApplication.mGWLoginInfo.getGatewayId());

                MainApplication.mClientManager.replaceGateway(mGateway, MainApplication.mGWLoginInfo.getGatewayId(), MainApplication.mAccount, MainApplication.mConnectPassword,
                        gatewayUserInfoList, rfDeviceInfoList, roomInfoList, sceneInfoList, securityDeviceInfo, irControllerInfoList);


                // The app-wide connection to the old gateway is stopped and cleared before the
                // stored code is replaced.
                if(MainApplication.mGateway != null ){
                    MainApplication.mGateway.stop();
                    MainApplication.mGateway = null;
                }

                ReplaceGateway.replaceGatewayCode(MainApplication.mGWLoginInfo.getGatewayId(), mGateway.getDeviceCode()); /** 替换网关编号 */

                // The config-mode gateway stops before the regular connection starts: its stop
                // clears the listeners of the shared local control.
                mGateway.stop();
                // Set right after the stop so the catch block does not stop the config-mode
                // gateway a second time.
                configStopped = true;
                // The regular connection is started against the found gateway's device code, not
                // the old id.
                PubFunction.startGateway(MainApplication.mAccount, MainApplication.mConnectPassword, MainApplication.mUserId, mGateway.getDeviceCode());

                resultInfo[0] = "0";
                resultInfo[1] = "";
            } catch (Exception e) {
                e.printStackTrace();
                // If the failure came before the stop, the found gateway is stopped here. An error
                // from that stop is only printed, so the result still reports the first exception.
                if (!configStopped && mGateway != null) {
                    try {
                        mGateway.stop();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                resultInfo[0] = "1";
                // A null message is appended as the text null in the error dialog.
                resultInfo[1] = e.getMessage();
            }

            return resultInfo;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);

            // This is the progress dialog from onPreExecute.
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }

            String[] resultInfo = (String[]) obj;

            // Both outcomes close the screen once their dialog is acknowledged; only success
            // clears mGateway first.
            if (resultInfo[0].equals("0")) {
                AlertUtils.alertSuccessMsgExt(EditAccountActivity.this, getString(R.string.account_edit_alert_replace_success), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // mGateway is the device object from the search, already stopped. It is
                        // released before the screen closes.
                        mGateway = null;

                        finish();

                    }
                });

            }else {
                AlertUtils.alertErrorMsgExt(EditAccountActivity.this,getString(R.string.account_edit_alert_replace_error) + resultInfo[1], new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    finish();

                                }
                            });
            }
        }
    }

    /**
     * 搜索更换网关
     */
    class AsyncReplaceGatewayTask extends AsyncTask<String, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mDialog = AlertUtils.getMaterialProgress(EditAccountActivity.this, getString(R.string.account_edit_mDialog_add)).show();

        }

        /**
         * Returns the gateway found in config mode. It returns null both when none is found and
         * when the search throws, so onPostExecute cannot tell the two cases apart.
         */
        @Override
        protected Object doInBackground(String... params) {

            Gateway gateway;

            try {
                gateway = MainApplication.mClientManager.searchGatewayInConfigMode();
                if (gateway != null){
                    return gateway;
                }
            } catch (Exception ex) {

                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }

            // Without a gateway there is nothing to confirm, so the error dialog closes the
            // screen.
            if (obj == null) {
                AlertUtils.alertErrorMsgExt(EditAccountActivity.this, getString(R.string.account_edit_alert_error_2), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            } else {
                // Stored before the dialog opens so that AsyncRemoteSaveTask, started from
                // Positive, can read it.
                mGateway = (Gateway) obj;
                replaceDialogShow(mGateway.getDeviceCode());
            }
        }
    }

    /**
     * 解绑网关
     */
    class AsyncDeleteGatewayTask extends AsyncTask<String, Void, Boolean>{

        /**
         * Returned boxed from a primitive, so onPostExecute never receives null.
         */
        boolean isTrue;
        String mAccount;
        String mConnectPassword;
        String gatewayId;


        @Override
        protected void onPreExecute() {
            mDialog = AlertUtils.getMaterialProgress(EditAccountActivity.this, getString(R.string.account_edit_mDialog_delete)).show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mAccount = strings[0];
            mConnectPassword = strings[1];
            gatewayId = strings[2];
            try {
                // Each camera of this gateway is deleted through mEZOpenSDK first. If any deletion
                // throws, unBindGateway is never called and the task returns false.
                List<CameraInfo> cameraInfoList = PubFunction.getCameraInfoList(gatewayId);
                for(CameraInfo cameraInfo:cameraInfoList) {
                    MainApplication.mEZOpenSDK.deleteDevice(cameraInfo.getDeviceSerial()); /** 删除萤石账户内的摄像头数据 */
                }
                // The result of unBindGateway decides success; no local data has been touched yet.
                isTrue = MainApplication.mClientManager.unBindGateway(mAccount, mConnectPassword, gatewayId);

            }catch (Exception e){
                e.printStackTrace();
                isTrue = false;
                return isTrue;
            }
            return isTrue;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            // On success, the local data are cleared first. Then the login info becomes an empty
            // GWLoginInfo and the running connection is stopped and cleared.
            if (aBoolean){
                deleteGatewayDate();
                MainApplication.mGWLoginInfo = new GWLoginInfo();
                if (MainApplication.mGateway != null) {
                    MainApplication.mGateway.stop();
                    MainApplication.mGateway = null;
                }
                // The saved account keeps its name and password, but its third value becomes
                // empty.
                PubFunction.writeAccountToSP(EditAccountActivity.this, MainApplication.mAccount, MainApplication.mConnectPassword,"");
                AlertUtils.alertSuccessMsgExt(EditAccountActivity.this, getString(R.string.account_edit_alert_success), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            }else {
                // Unlike the replace flow, a failed unbind keeps the screen open.
                AlertUtils.alertErrorMsg(EditAccountActivity.this, getString(R.string.account_edit_alert_error));
            }
        }
    }

    /**
     * Saves the edited name: web API first, then TblGateway and the login info.
     */
    class AsyncSaveGatewayNameTask extends AsyncTask<String, Void, String>{

        /**
         * Returns null on success, or the exception message on failure. There is no onPreExecute,
         * so mDialog is left untouched. The web API call comes first, so if it throws, the local
         * row and login info stay as they were.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                MainApplication.mClientManager.updateGatewayName(params[0], params[1]);
                TblGatewayDao tblGatewayDao = MainApplication.mDaoSession.getTblGatewayDao();
                TblGateway tblGateway = tblGatewayDao.queryBuilder().where(TblGatewayDao.Properties.GatewayId.eq(params[0])).unique();
                tblGateway.setGatewayName(params[1]);
                tblGatewayDao.update(tblGateway);
                MainApplication.mGWLoginInfo.setGatewayName(params[1]);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String error) {
            super.onPostExecute(error);
            if (error == null) {
                AlertUtils.alertSuccessMsg(EditAccountActivity.this, getString(R.string.account_edit_alert_rename_success));
            } else {
                AlertUtils.alertErrorMsg(EditAccountActivity.this, getString(R.string.account_edit_alert_rename_error) + error);
            }
        }
    }

    /**
     * 查询网关
     */
    class AsyncLoadGatewayTask extends AsyncTask<String, Void, Object>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs the TblGateway query off the main thread; unique() yields null when no row has this
         * id.
         */
        @Override
        protected Object doInBackground(String... params) {

            String gatewayId;
            TblGatewayDao tblGatewayDao;
            TblGateway tblGateway;

            gatewayId = params[0];

            tblGatewayDao = MainApplication.mDaoSession.getTblGatewayDao();
            tblGateway = tblGatewayDao.queryBuilder().where(TblGatewayDao.Properties.GatewayId.eq(gatewayId)).unique();

            return tblGateway;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);

            TblGateway tblGateway = (TblGateway)obj;

            // With no row, the id shown by initView stays and the name field is not filled.
            if (tblGateway != null) {
                etGatewayName.setText(tblGateway.getGatewayName());
                tvGatewayId.setText(tblGateway.getGatewayId());
            }

        }
    }

}
