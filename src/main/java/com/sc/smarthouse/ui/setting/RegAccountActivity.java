/*
 * Registers a gateway found in configuration mode to the logged-in account. On creation a
 * background scan looks for that gateway; a hit is stored in mGateway and shown in the id field,
 * and a miss closes the screen. Saving validates the fields, builds gateway rows and hands them
 * with the scanned gateway to a second task. That task binds the gateway with four default rooms
 * and scenes, writes local tables in one transaction, then switches to the regular connection.
 * mGateway, mDestroyed and mDialog are shared by the activity and both tasks.
 */
package com.sc.smarthouse.ui.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.RoomInfo;
import com.sc.smarthouse.core.api.Model.SceneInfo;
import com.sc.smarthouse.core.devicemanager.Gateway;
import com.sc.smarthouse.dao.entity.TblGateway;
import com.sc.smarthouse.dao.entity.TblRoom;
import com.sc.smarthouse.dao.entity.TblUser;
import com.sc.smarthouse.dao.entity.TblUserGateway;
import com.sc.smarthouse.dao.gen.TblGatewayDao;
import com.sc.smarthouse.dao.gen.TblRoomDao;
import com.sc.smarthouse.dao.gen.TblUserDao;
import com.sc.smarthouse.dao.gen.TblUserGatewayDao;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RegAccountActivity extends AppCompatActivity {
    @InjectView(R.id.etGatewayId)
    EditText mGatewayIdView;
    @InjectView(R.id.etAccount)
    EditText mAccountView;
    @InjectView(R.id.etPassword)
    EditText mPasswordView;
    @InjectView(R.id.etPassword2)
    EditText mPassword2View;
    @InjectView(R.id.etConnectPassword)
    EditText mConnectPasswordView;
    @InjectView(R.id.etConnectPassword2)
    EditText mConnectPassword2View;
    @InjectView(R.id.etAdminAccount)
    EditText mAdminAccountView;
    @InjectView(R.id.etAdminPassword)
    EditText mAdminPasswordView;
    @InjectView(R.id.etAdminPassword2)
    EditText mAdminPassword2View;
    @InjectView(R.id.etPhone)
    EditText mNameView;
    @InjectView(R.id.etEmail)
    EditText mEmailView;

    /**
     * This field holds the scanned config-mode gateway while the screen owns it. It is null before
     * the scan finishes, after a failed scan, and after doSave hands it to the save task.
     */
    Gateway mGateway;
    /**
     * This flag is set in onDestroy and checked when the scan finishes, so a late result is not
     * used on a closed screen.
     */
    private boolean mDestroyed;
    private MaterialDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_account);
        // Injection must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the config-mode gateway if the screen closes before a registration started.
        mDestroyed = true;
        // This runs only for a gateway still owned by the screen. After a save has started, the
        // task stops the gateway itself.
        if (mGateway != null) {
            mGateway.stop();
            mGateway = null;
        }
    }

    /**
     * ivSave is the only bound id, so the switch has a single case.
     */
    @OnClick({R.id.ivSave})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSave:
                doSave();
                break;
        }
    }

    private void initView() {
        new AsyncLoadTask().execute();
    }

    /**
     * Checks run in a fixed order. Save is refused until a scan has set mGateway, then an empty id
     * or name shows a toast and returns before anything is built.
     */
    private void doSave() {
        if (mGateway == null) {
            ToastUtils.showShort("正在扫描网关，请稍候");
            return;
        }

        if (TextUtils.isEmpty(mGatewayIdView.getText().toString())) {
            ToastUtils.showShort("网关序列号不合法");
            return;
        }

        if (TextUtils.isEmpty(mNameView.getText().toString())) {
            ToastUtils.showShort("请输入网关名称");
            return;
        }


        TblGateway tblGateway = new TblGateway();
        tblGateway.setGatewayId(mGatewayIdView.getText().toString());
        tblGateway.setGatewayName(mNameView.getText().toString());

        // The link row ties the gateway id to the account and user id from MainApplication, with
        // fixed access values 1, 255 and 1.
        TblUserGateway tblUserGateway = new TblUserGateway();
        tblUserGateway.setGatewayId(mGatewayIdView.getText().toString());
        tblUserGateway.setAccount(MainApplication.mAccount);
        tblUserGateway.setUserId(MainApplication.mUserId);
        tblUserGateway.setUAAccess(1);
        tblUserGateway.setURAccess(255);
        tblUserGateway.setUGAccess(1);

        // The argument order must match the casts in doInBackground: gateway, user-gateway,
        // account, connect password, gateway id, name, scanned gateway. The task takes over the
        // scanned gateway, so onDestroy does not stop it while registration runs.
        Gateway gateway = mGateway;
        // Clearing the field also means a second tap only shows the scanning toast and cannot
        // start another registration.
        mGateway = null;
        new AsyncRemoteSaveTask().execute(tblGateway, tblUserGateway, MainApplication.mAccount, MainApplication.mConnectPassword, mGatewayIdView.getText().toString(), mNameView.getText().toString(), gateway);
    }

    /**
     * This runs inside the transaction opened in doInBackground, so the writes below commit or
     * roll back together. The user's update count is incremented, for example from 3 to 4. The
     * user-gateway and gateway rows are then written with insertOrReplace, so a gateway id that
     * already exists replaces its row.
     */
    private void doSaveSql(TblUserGateway tblUserGateway, TblGateway tblGateway) {
        TblUserDao tblUserDao = MainApplication.mDaoSession.getTblUserDao();
        TblUser tblUser = tblUserDao.queryBuilder().where(TblUserDao.Properties.Account.eq(MainApplication.mAccount)).unique();
        tblUser.setUpdateCount(tblUser.getUpdateCount() + 1);
        tblUserDao.insertOrReplace(tblUser);

        TblUserGatewayDao tblUserGatewayDao = MainApplication.mDaoSession.getTblUserGatewayDao();
        tblUserGatewayDao.insertOrReplace(tblUserGateway);

        TblGatewayDao tblGatewayDao = MainApplication.mDaoSession.getTblGatewayDao();
        tblGatewayDao.insertOrReplace(tblGateway);

        // Existing scene data for the gateway is cleared before the four template scenes are
        // saved, so repeating a registration does not duplicate them.
        PubFunction.clearSceneData(tblGateway.getGatewayId());
        PubFunction.saveSceneData(tblGateway.getGatewayId(), setSceneTemplateList());
        PubFunction.updateGatewayCount(tblGateway.getGatewayId());

        TblRoomDao tblRoomDao = MainApplication.mDaoSession.getTblRoomDao();
        // The gateway's old rooms are deleted first, leaving exactly the four template rooms, ids
        // 1 to 4, under this gateway id.
        List<TblRoom> roomList = tblRoomDao.queryBuilder().where(TblRoomDao.Properties.GatewayId.eq(tblGateway.getGatewayId())).list();
        for (TblRoom r : roomList) {
            tblRoomDao.delete(r);
        }
        for (RoomInfo a : setAreaTemplateList()) {
            TblRoom tblRoom = new TblRoom();
            tblRoom.setRoomId(a.getRoomId());
            tblRoom.setRoomName(a.getRoomName());
            tblRoom.setGatewayId(tblGateway.getGatewayId());
            tblRoom.setIconId(a.getIconId());
            tblRoomDao.insertOrReplace(tblRoom);
        }
    }

    /**
     * This is filled by setSceneTemplateList and read by doInBackground after that call.
     */
    private List<SceneInfo> sceneInfoList;

    /**
     * Each call builds a new list and also stores it in sceneInfoList. It has four scenes of type
     * 0 with ids 0 to 3, icon ids 1 to 4 and empty scripts.
     */
    private List<SceneInfo> setSceneTemplateList() {
        sceneInfoList = new ArrayList<>();

        SceneInfo sceneInfo1 = new SceneInfo();
        sceneInfo1.setSceneType((byte) 0);
        sceneInfo1.setSceneName("晨起");
        sceneInfo1.setIconId((byte) 1);
        sceneInfo1.setSceneId((byte) 0);
        sceneInfo1.setScript("");
        sceneInfoList.add(sceneInfo1);

        SceneInfo sceneInfo2 = new SceneInfo();
        sceneInfo2.setSceneType((byte) 0);
        sceneInfo2.setSceneName("离家");
        sceneInfo2.setIconId((byte) 2);
        sceneInfo2.setSceneId((byte) 1);
        sceneInfo2.setScript("");
        sceneInfoList.add(sceneInfo2);

        SceneInfo sceneInfo3 = new SceneInfo();
        sceneInfo3.setSceneType((byte) 0);
        sceneInfo3.setSceneName("回家");
        sceneInfo3.setIconId((byte) 3);
        sceneInfo3.setSceneId((byte) 2);
        sceneInfo3.setScript("");
        sceneInfoList.add(sceneInfo3);

        SceneInfo sceneInfo4 = new SceneInfo();
        sceneInfo4.setSceneType((byte) 0);
        sceneInfo4.setSceneName("休息");
        sceneInfo4.setIconId((byte) 4);
        sceneInfo4.setSceneId((byte) 3);
        sceneInfo4.setScript("");
        sceneInfoList.add(sceneInfo4);

        return sceneInfoList;
    }

    private List<RoomInfo> roomInfoList;

    /**
     * Builds four rooms and stores them in roomInfoList. The room ids are 1 to 4, with icon ids 1,
     * 3, 2 and 4, so room 2 uses icon 3 and room 3 uses icon 2.
     */
    private List<RoomInfo> setAreaTemplateList() {
        roomInfoList = new ArrayList<>();

        RoomInfo roomInfo1 = new RoomInfo();
        roomInfo1.setRoomId(1);
        roomInfo1.setRoomName("客厅");
        roomInfo1.setIconId(1);
        roomInfoList.add(roomInfo1);

        RoomInfo roomInfo2 = new RoomInfo();
        roomInfo2.setRoomId(2);
        roomInfo2.setRoomName("卧室");
        roomInfo2.setIconId(3);
        roomInfoList.add(roomInfo2);

        RoomInfo roomInfo3 = new RoomInfo();
        roomInfo3.setRoomId(3);
        roomInfo3.setRoomName("餐厅");
        roomInfo3.setIconId(2);
        roomInfoList.add(roomInfo3);

        RoomInfo roomInfo4 = new RoomInfo();
        roomInfo4.setRoomId(4);
        roomInfo4.setRoomName("卫生间");
        roomInfo4.setIconId(4);
        roomInfoList.add(roomInfo4);

        return roomInfoList;
    }

    /**
     * Runs the registration off the main thread. The result is a two-element String array holding
     * a status code and an error message.
     */
    class AsyncRemoteSaveTask extends AsyncTask<Object, Void, Object> {
        TblGateway tblGateway;
        TblUserGateway tblUserGateway;

        String mAccount;
        String mConnectPassword;
        String GatewayId;
        String GatewayNmae;
        Gateway gateway;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is kept in the activity field so onPostExecute can dismiss it.
            mDialog = AlertUtils.getMaterialProgress(RegAccountActivity.this, "正在注册，请稍候.....").show();
        }

        @Override
        protected Object doInBackground(Object... params) {
            String[] ret = new String[2];
            tblGateway = (TblGateway) params[0];
            tblUserGateway = (TblUserGateway) params[1];
            mAccount = (String) params[2];
            mConnectPassword = (String) params[3];
            GatewayId = (String) params[4];
            GatewayNmae = (String) params[5];
            gateway = (Gateway) params[6];

            try {
                // The transaction is opened before bindGateway, so no local row is written if
                // binding throws.
                MainApplication.mDaoSession.getDatabase().beginTransaction();
                // Both template calls must come before bindGateway, which reads the roomInfoList
                // and sceneInfoList fields they fill. Without them those fields would still be
                // null. doSaveSql calls them again and builds new lists with the same content.
                setAreaTemplateList();
                setSceneTemplateList();

                MainApplication.mClientManager.bindGateway(tblUserGateway.getUserId(), mAccount, mConnectPassword, gateway, GatewayNmae, roomInfoList, sceneInfoList);

                doSaveSql(tblUserGateway, tblGateway);
                // Only this line marks the transaction for commit. Any exception thrown before it
                // leaves the doSaveSql writes to be rolled back.
                MainApplication.mDaoSession.getDatabase().setTransactionSuccessful();

                // The scanned config-mode gateway is stopped and cleared before the regular
                // connection starts. Clearing it also keeps the failure path from stopping it a
                // second time.
                gateway.stop();
                gateway = null;
                // The regular connection is started for the registered gateway id with the account
                // values held in MainApplication.
                PubFunction.startGateway(MainApplication.mAccount, MainApplication.mConnectPassword, MainApplication.mUserId, GatewayId);

                // Status "0" with an empty message means success, and onPostExecute checks exactly
                // this string.
                ret[0] = "0";
                ret[1] = "";
            } catch (Exception ex) {
                ex.printStackTrace();
                ret[0] = "1";
                ret[1] = ex.getMessage();
                if (gateway != null) {
                    try {
                        gateway.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    gateway = null;
                }
            } finally {
                // Runs on both paths. It commits if setTransactionSuccessful was reached and
                // otherwise discards the writes.
                MainApplication.mDaoSession.getDatabase().endTransaction();
            }

            return ret;
        }

        @Override
        protected void onPostExecute(Object objRet) {
            super.onPostExecute(objRet);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            String[] strRet = (String[]) objRet;
            if (strRet[0].equals("0")) {
                AlertUtils.alertSuccessMsgExt(RegAccountActivity.this, "注册成功", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        RegAccountActivity.this.finish();
                    }
                });
            } else {
                AlertUtils.alertErrorMsgExt(RegAccountActivity.this, "注册失败:" + strRet[1], new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        RegAccountActivity.this.finish();
                    }
                });
            }
        }
    }

    /**
     * Scans for a config-mode gateway in the background and returns it, or null.
     */
    class AsyncLoadTask extends AsyncTask<String, Void, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(String... strings) {
            Gateway gateway = null;
            try {
                // A null result and a thrown exception both end as null, so onPostExecute handles
                // them the same way.
                gateway = MainApplication.mClientManager.searchGatewayInConfigMode();
                if (gateway == null) {
                    return null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

            return gateway;
        }

        @Override
        protected void onPostExecute(Object objRet) {
            super.onPostExecute(objRet);

            // If the activity was destroyed during the scan, a found gateway is stopped here,
            // because onDestroy ran while mGateway was still null and could not stop it.
            if (mDestroyed) {
                if (objRet != null) {
                    ((Gateway) objRet).stop();
                }
                return;
            }

            // With no gateway the screen closes, and doSave does not register until mGateway is
            // set by a successful scan.
            if (objRet == null) {
                AlertUtils.alertErrorMsgExt(RegAccountActivity.this, "没有扫描到网关信息", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        RegAccountActivity.this.finish();
                    }
                });
            } else {
                // Storing the gateway enables doSave, and its device code fills the id field that
                // doSave requires to be non-empty.
                mGateway = (Gateway) objRet;
                mGatewayIdView.setText(mGateway.getDeviceCode());
            }
        }
    }
}
