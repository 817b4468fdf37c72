/*
 * Lists the current gateway's RF sub-devices sorted by device type and saves them, together with
 * the IR remote controllers, back to the gateway and the local database. onCreate loads both lists
 * from SQLite through PubFunction into public static fields that DeviceItemAdapter is built on.
 * The add button opens EditDeviceActivity, and the save button runs AsyncSaveSubDevicesTask. That
 * task's doSave pushes both lists to the gateway first and, only if that succeeds, rewrites the
 * local tables. After a successful save, the in-memory gateway login info is refreshed from the
 * database.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.core.devicemanager.Gateway;
import com.sc.smarthouse.ui.setting.adapter.DeviceItemAdapter;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.PubFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 子设备列表Activity
 *
 */

public class DeviceListActivity extends AppCompatActivity {

    @InjectView(R.id.listview)
    ListView mDeviceListView;

    @InjectView(R.id.ivAdd)
    TextView mAddView;

    @InjectView(R.id.ivSave)
    TextView mSaveView;

    /**
     * Public and static so other classes can reach the lists being edited; each onCreate replaces
     * them with fresh lists.
     */
    public static List<RFDeviceInfo> mDataList;
    public static List<IRControllerInfo> remoteControls;

    public static DeviceItemAdapter mAdapter;
    private MaterialDialog mDialog;
    private String ErrorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        mDataList = new ArrayList<RFDeviceInfo>();
        remoteControls = new ArrayList<IRControllerInfo>();
        // getLocalSubDevice assigns mDataList and remoteControls itself, so the empty lists
        // created just above are replaced.
        mDataList = getLocalSubDevice();
        mAdapter = new DeviceItemAdapter(this, mDataList);
        mDeviceListView.setAdapter(mAdapter);
    }

    @OnClick({R.id.ivSave, R.id.ivAdd})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivSave:
                new AsyncSaveSubDevicesTask().execute();
                break;
            case R.id.ivAdd:
                Intent intent = new Intent(DeviceListActivity.this, EditDeviceActivity.class);
                intent.putExtra("EditStatus", 1);
                startActivity(intent);
                break;

        }
    }

    /**
     * 保存设备
     *
     * @return 0 成功, 1 失败
     */
    private int doSave() {
        // Runs off the UI thread, called from doInBackground. On failure the exception message is
        // left in ErrorMessage for onPostExecute to show.
        int nRet = 0;
        try {
            Gateway mGateway = MainApplication.mGateway;
            // The gateway is written first; if this throws, the local tables are not touched at
            // all.
            MainApplication.mClientManager.saveRFDevice(mGateway, mDataList, remoteControls);

        } catch (Exception ex) {
            nRet = 1;
            ex.printStackTrace();
            ErrorMessage = ex.getMessage();
            return nRet;
        }
        try {
            // Clearing and re-saving both tables run inside one transaction on the session
            // database. endTransaction in finally commits only if setTransactionSuccessful was
            // reached.
            MainApplication.mDaoSession.getDatabase().beginTransaction();
            String gatewayCode = MainApplication.mGWLoginInfo.getGatewayId();
            PubFunction.clearRFDeviceData(gatewayCode);
            PubFunction.saveRFDeviceData(gatewayCode, mDataList);

            PubFunction.clearIRControllerData(gatewayCode);
            PubFunction.saveIRControllerData(gatewayCode, remoteControls);

            MainApplication.mDaoSession.getDatabase().setTransactionSuccessful();
        } catch (Exception ex) {
            nRet = 1;
            ex.printStackTrace();
            ErrorMessage = ex.getMessage();
            return nRet;
        } finally {
            MainApplication.mDaoSession.getDatabase().endTransaction();
        }
        return nRet;
    }

    /**
     * 从Ｓqlite 中获取所有子设备和遥控器的列表
     *
     * @return 按设备类型排序的子设备列表
     */
    private List<RFDeviceInfo> getLocalSubDevice() {
        String gatewayId = MainApplication.mGWLoginInfo.getGatewayId();
        List<RFDeviceInfo> list = PubFunction.getRFDeviceInfoList(gatewayId);
        mDataList = list;
        remoteControls = PubFunction.getIRControllerInfoList(gatewayId);
        MyComparator com = new MyComparator();
        // Collections.sort is stable, so devices of equal type keep the order the database
        // returned them in.
        Collections.sort(mDataList, com);
        return mDataList;
    }

    class MyComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            RFDeviceInfo a = (RFDeviceInfo) lhs;
            RFDeviceInfo b = (RFDeviceInfo) rhs;
            // Sorts ascending by type. For types 3 and 1 it returns 1, so type 1 comes first.
            // Comparing instead of subtracting cannot overflow.
            return (a.getDeviceType() > b.getDeviceType() ? 1 : (a.getDeviceType() < b.getDeviceType() ? -1 : 0));
        }
    }

    /**
     * 保存子设备信息以及遥控器信息
     */
    class AsyncSaveSubDevicesTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = AlertUtils.getMaterialProgress(DeviceListActivity.this, getString(R.string.setting_tips)).show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Maps doSave's 0 to true and any other code to false.
            Boolean blnRet = false;
            int nRet = doSave();
            if (nRet == 0) {
                blnRet = true;
            }
            return blnRet;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (mDialog != null || mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (aBoolean) {
                // 更新网关中的 rfDeviceNodeList 和 irControllerList
                List<RFDeviceInfo> deviceInfos = PubFunction.getRFDeviceInfoList(MainApplication.mGWLoginInfo.getGatewayId());
                // Flattens every device's nodes, reread from the just-saved database, into one
                // list. For example, two devices with 2 and 3 nodes give 5 entries.
                List<RFDeviceNodeInfo> listNodes = new ArrayList<>();
                for (RFDeviceInfo info : deviceInfos) {
                    listNodes.addAll(info.getNodes());
                }
                MainApplication.mGWLoginInfo.setRfDeviceNodeList(listNodes);
                MainApplication.mGWLoginInfo.setIrControllerList(PubFunction.getIRControllerInfoList(MainApplication.mGWLoginInfo.getGatewayId()));
                // Recounts the gateway's devices after the save so that any stored totals match
                // the new tables.
                PubFunction.updateGatewayCount(MainApplication.mGWLoginInfo.getGatewayId());
                AlertUtils.alertSuccessMsg(DeviceListActivity.this, getString(R.string.setting_tips2));
            } else {
                // ErrorMessage holds the message of the failed gateway or database write.
                AlertUtils.alertErrorMsg(DeviceListActivity.this, getString(R.string.setting_tips3) + ErrorMessage);
            }
        }
    }
}
