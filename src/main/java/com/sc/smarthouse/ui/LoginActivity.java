/*
 * Login screen: onCreate binds the views, opens the client manager's local and remote ports, fills
 * in saved credentials and obtains the SDK instance. Pressing login validates both inputs and
 * starts AsyncAccountLoginTask. The task checks against the server when online, or against the
 * local user table when offline or when the server returns code -1. After a server login it syncs
 * users, gateways and per-gateway data by update count inside one database transaction. Success
 * sets session globals and opens MainActivity; failure shows the error as a toast.
 */
package com.sc.smarthouse.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.ControlDev;
import com.sc.smarthouse.bean.UserInfo;
import com.sc.smarthouse.core.api.Model.GatewayInfo;
import com.sc.smarthouse.core.api.Model.GatewayUserInfo;
import com.sc.smarthouse.core.exception.SmartHouseException;
import com.sc.smarthouse.core.net.SCWebApi.Response.GatewayDownloadInfo;
import com.sc.smarthouse.core.net.SCWebApi.WebApiRequest;
import com.sc.smarthouse.dao.entity.TblGateway;
import com.sc.smarthouse.dao.entity.TblUser;
import com.sc.smarthouse.dao.entity.TblUserGateway;
import com.sc.smarthouse.dao.gen.TblGatewayDao;
import com.sc.smarthouse.dao.gen.TblUserDao;
import com.sc.smarthouse.dao.gen.TblUserGatewayDao;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.NetHelper;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.utils.ToastUtils;
import com.videogo.openapi.EZOpenSDK;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AppCompatActivity {

    @InjectView(R.id.etUserId)
    EditText mUserIdView;
    @InjectView(R.id.etPassword)
    EditText mPasswordView;
    @InjectView(R.id.ivDeleteInput)
    ImageView mDeleteInputView;
    @InjectView(R.id.chkRememberPwd)
    CheckBox mRememberPwdView;
    private EZOpenSDK mEZOpenSDK = null;
    @InjectView(R.id.realplay_Register)
    Button realplay_Register;
    private MaterialDialog mDialog;
    /**
     * True while the password is masked; onClick flips it together with the input type and the
     * icon.
     */
    boolean isVisible = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // This must follow setContentView so the ids can be found, and it must come before
        // initView, which uses the bound fields.
        ButterKnife.inject(this);

        initView();
        initData();
    }
    @OnTextChanged(R.id.etPassword)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {  //密码为空时隐藏密码框上的眼睛按钮
            mDeleteInputView.setVisibility(View.GONE);
        } else {
            mDeleteInputView.setVisibility(View.VISIBLE);
        }
    }
    private void initData() {
        mEZOpenSDK = EZOpenSDK.getInstance();
    }

    @OnClick({R.id.ivDeleteInput,R.id.btnRegister, R.id.btnLogin, R.id.realplay_Register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivDeleteInput:       //点击密码框上眼睛按钮
                // Example: on the first tap isVisible is true, so the password shows as plain text
                // and the flag becomes false; the next tap masks it again.
                if (isVisible) {
                    mDeleteInputView.setImageResource(R.mipmap.eye_easyicon);
                    mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isVisible = false;
                } else {
                    mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mDeleteInputView.setImageResource(R.mipmap.eye_closed);
                    isVisible = true;
                }
                break;
            case R.id.btnRegister:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btnLogin:
                String accountId = mUserIdView.getText().toString();
                String password = mPasswordView.getText().toString();

                if (checkInput(accountId, password)) {

                    // params[0] is the account and params[1] the password, in the order
                    // doInBackground reads them.
                    new AsyncAccountLoginTask().execute(accountId, password);
                }

                break;
            default:
                break;
        }
    }

    private void initView() {

        // Port failures are only printed, so the screen still loads and login can go ahead.
        try {
            //开始监听本地及远程端口
            MainApplication.mClientManager.openLocalPort();
            MainApplication.mClientManager.openRemotePort();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //登录账号默认值
        UserInfo userInfos = PubFunction.readUserInfoToSP(this);
        // When nothing has been saved the result is null and both fields stay empty.
        if (userInfos != null) {
            mUserIdView.setText(userInfos.UserId);
            mPasswordView.setText(userInfos.Password);
        }

        PubFunction.readAccountFromSP(this);

        PubFunction.getCurVersion(this);
    }


    private boolean checkInput(String userId, String password) {
        boolean bool = false;

        // Only the first empty field is reported; if both are empty the user sees just the
        // user-name prompt.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showShort(getResources().getString(R.string.login_please_enter_user_name));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(getResources().getString(R.string.login_please_enter_user_password));
        } else {
            bool = true;
        }

        return bool;

    }


    /**
     * Runs the login off the main thread. doInBackground sets accountId and password, and
     * onPostExecute reads them later.
     */
    class AsyncAccountLoginTask extends AsyncTask<String, Void, Object> {

        /**
         * These DAOs come from the shared session when the task object is created, which happens
         * on the main thread when login is pressed.
         */
        TblUserDao tblUserDao = MainApplication.mDaoSession.getTblUserDao();
        TblGatewayDao tblGatewayDao = MainApplication.mDaoSession.getTblGatewayDao();
        TblUserGatewayDao tblUserGatewayDao = MainApplication.mDaoSession.getTblUserGatewayDao();

        String accountId = null;
        String password = null;

        /**
         * 采用本地数据库校验登录
         */
        private String loginWithLocalCheck()throws Exception{
            // unique returns null when no row matches and throws when several do, so each account
            // must appear only once in the user table.
            TblUser tblUser =
                    tblUserDao.queryBuilder().where(TblUserDao.Properties.Account.eq(accountId)).unique();
            if (tblUser == null) {

                // The thrown message reaches the user as toast text through the catch in
                // doInBackground.
                throw new Exception(getResources().getString(R.string.login_exception_tip1));

            } else if (!tblUser.getConnectPassword().equals(password)) {

                throw new Exception(getResources().getString(R.string.login_exception_tip2));

            }

            return  tblUser.getUserID();
        }


        /**
         * 清除网关数据
         */
        private void clearGatewayData(String gatewayCode){
            // Clears the same six kinds of per-gateway data that updateGatewayData saves.
            PubFunction.clearRFDeviceData(gatewayCode);
            PubFunction.clearRoomData(gatewayCode);
            PubFunction.clearSceneData(gatewayCode);
            PubFunction.clearSecurityData(gatewayCode);
            PubFunction.clearIRControllerData(gatewayCode);
            PubFunction.clearCameraData(gatewayCode);
        }

        /**
         * 更新网关数据
         */
        private void updateGatewayData(GatewayInfo gwInfo)throws Exception{
            // This is a network download. Any exception aborts the login, and the transaction then
            // ends without being marked successful.
            GatewayDownloadInfo downloadInfo = WebApiRequest.downloadGatewayData(gwInfo.getGatewayCode());

            PubFunction.saveRFDeviceData(gwInfo.getGatewayCode(), downloadInfo.getRfDeviceInfoList());
            PubFunction.saveRoomData(gwInfo.getGatewayCode(), downloadInfo.getRoomInfoList());
            PubFunction.saveSceneData(gwInfo.getGatewayCode(), downloadInfo.getSceneInfoList());
            PubFunction.saveSecurityData(gwInfo.getGatewayCode(), downloadInfo.getSecurityDeviceList());
            PubFunction.saveIRControllerData(gwInfo.getGatewayCode(), downloadInfo.getControllerList());
            PubFunction.saveCameraData(gwInfo.getGatewayCode(), downloadInfo.getCameraInfoList());
            PubFunction.updateGateway(gwInfo);
        }

        /**
         * 清空网关用户信息
         */
        private void clearGatewayUser(String userId){
            PubFunction.clearGatewayUser(userId);
        }

        /**
         * 更新网关用户信息
         */
        private void updateUserData(List<GatewayUserInfo> guList,String gatewayCode){
            PubFunction.saveUserData(guList,gatewayCode);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog appears before the background work starts and is dismissed at
            // the end of onPostExecute.
            mDialog = AlertUtils
                    .getMaterialProgress(LoginActivity.this,
                            getResources().getString(R.string.login_logging_in))
                    .show();



        }

        @Override
        protected Object doInBackground(String... params) {

            accountId = params[0];
            password = params[1];
            // resultInfo[0] becomes "0" on success or "1" on failure, and resultInfo[1] holds the
            // error message.
            String[] resultInfo = new String[2];

            try {

                // One transaction wraps all the database work below, and the finally block always
                // ends it.
                MainApplication.mDaoSession.getDatabase().beginTransaction();

                boolean netStatus = NetHelper.checkNetWorkStatus(LoginActivity.this);
                String userId = "";
                if (!netStatus) {//本地数据库校验

                    userId = loginWithLocalCheck();

                } else {//服务器验证

                    boolean isLocal = false;

                    com.sc.smarthouse.core.api.Model.UserInfo userInfo = null;
                    try {
                        userInfo = MainApplication.mClientManager.login(accountId, password);
                    }catch (SmartHouseException ex){
                        // Code -1 makes the login fall back to the local user table; any other
                        // code aborts with the server's message.
                        if(ex.getCode()==-1){

                            userId = loginWithLocalCheck();
                            isLocal =true;

                        }else
                            throw new Exception(ex.getMessage());
                    }

                    if(!isLocal) {

                        userId = userInfo.getUserId();

                        // isUpdateUser follows from this lookup. Example: local count 3 and server
                        // count 5 give true, so gateway users are cleared, refilled for each
                        // gateway and the user row rewritten; if there is no local row it is
                        // always true.
                        TblUser tblUser =
                                tblUserDao.queryBuilder().where(TblUserDao.Properties.Account.eq(accountId)).unique();
                        //是否需要更新用户信息
                        boolean isUpdateUser = tblUser == null || tblUser.getUpdateCount() < userInfo.getUpdateCount();
                        if (isUpdateUser) {
                            //清空网关用户信息
                            clearGatewayUser(userId);
                        }
                        // Collects the gateway ids linked to this user locally, without
                        // duplicates. The loop removes each id the server still lists, leaving
                        // only the ones whose data must be cleared.
                        List<TblUserGateway> oldGatewayList = tblUserGatewayDao.queryBuilder().where(TblUserGatewayDao.Properties.UserId.eq(userId)).list();
                        List<String> lstGatewayCode = new ArrayList<>();
                        for (TblUserGateway ug: oldGatewayList){
                            if(!lstGatewayCode.contains(ug.getGatewayId()))
                                lstGatewayCode.add(ug.getGatewayId());
                        }
                        for (GatewayInfo gwInfo : userInfo.getGwList()) {

                            // Local gateway data is replaced only when there is no local row or
                            // its update count is below the server's; equal counts keep the stored
                            // data.
                            TblGateway tblGateway =
                                    tblGatewayDao.queryBuilder().where(TblGatewayDao.Properties.GatewayId.eq(gwInfo.getGatewayCode())).unique();
                            /*** 更新网关信息  begin ***/
                            if (tblGateway == null || tblGateway.getUpdateCount() < gwInfo.getUpdateCount()) {

                                clearGatewayData(gwInfo.getGatewayCode());

                                updateGatewayData(gwInfo);
                            }
                            // Example: local links [A, B] and server list [B, C] leave [A], whose
                            // data is cleared after the loop. C is downloaded because it has no
                            // local row.
                            if(lstGatewayCode.contains(gwInfo.getGatewayCode()))
                                lstGatewayCode.remove(gwInfo.getGatewayCode());
                            /*** 更新网关信息  end ***/

                            /*** 更新用户信息  begin ***/
                            if (isUpdateUser) {//更新用户信息
                                updateUserData(gwInfo.getGuList(), gwInfo.getGatewayCode());
                            }
                            /*** 更新用户信息  end ***/

                        }

                        //清除网关数据
                        for (String gwCode: lstGatewayCode){
                            clearGatewayData(gwCode);
                        }
                        if (isUpdateUser) { //更新用户登录信息
                            PubFunction.updateUser(userInfo);
                        }

                    }


                }
                
                // This runs after both local and server logins.
                ControlDev.initControlTemplate();

                // Success is marked before the gateway start and the preference write. If either
                // of those throws, the result is "1", but endTransaction still commits the
                // database changes.
                MainApplication.mDaoSession.getDatabase().setTransactionSuccessful();

                // Uses MainApplication.mLastGatewayId as it already stands; this task does not set
                // it.
                PubFunction.startGateway(accountId, password, userId, MainApplication.mLastGatewayId);

                // These session globals are set only after the credential check and sync have
                // passed.
                MainApplication.mUserId = userId;
                MainApplication.mAccount = accountId;
                MainApplication.mConnectPassword = password;

                PubFunction.writeAccountToSP(MainApplication.getAppContext(), accountId, password, MainApplication.mLastGatewayId);

                resultInfo[0] = "0";
                resultInfo[1] = "";



            } catch (Exception e) {
                e.printStackTrace();
                resultInfo[0] = "1";
                resultInfo[1] = e.getMessage();

            } finally {
                // endTransaction commits if the transaction was marked successful and rolls back
                // otherwise.
                MainApplication.mDaoSession.getDatabase().endTransaction();
            }

            return resultInfo;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            String[] resultInfo =(String[])((String[])result);

            if (resultInfo[0].equals("0")) {
                // Credentials are saved for prefilling only when the box is checked, whereas the
                // account write in doInBackground happens on every successful login.
                if (mRememberPwdView.isChecked()) {
                    PubFunction.writeUserInfoToSP(LoginActivity.this, accountId, password);
                }

                // finish runs before MainActivity starts, so pressing back from the main screen
                // does not return to login.
                finish();

                startActivity(new Intent(LoginActivity.this, MainActivity.class));

            } else if (resultInfo[0].equals("1")) {

                ToastUtils.showShort(resultInfo[1]);

            } else {
                ToastUtils.showShort(getResources().getString(R.string.login_exception_tip3));
            }

            // The dialog is dismissed on both the success and the failure path, once navigation or
            // the toast has been handled.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
