package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.MyArea;
import com.sc.smarthouse.core.api.Model.RFDeviceInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.core.api.Model.RoomInfo;
import com.sc.smarthouse.ui.setting.adapter.AreaItemAdapter;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.PubFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域列表Activity. Lists the gateway's rooms, each with the device nodes placed in it. Rooms are
 * added and edited in EditAreaActivity and nodes are placed in SelectSubDeviceNodeActivity; both
 * change the static lists here in memory, and only Save writes them to the gateway, the server
 * and the local database.
 */
public class AreaListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static so the editing screens can change them. Every onCreate replaces them.
     */
    public static List<MyArea> mItems;
    public static AreaItemAdapter mAdapter;
    public static List<RFDeviceInfo> mSubDeviceList;

    private MaterialDialog mDialog;
    private String ErrorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_list);
        findViewById(R.id.ivAdd).setOnClickListener(this);
        findViewById(R.id.ivSave).setOnClickListener(this);
        initView();
    }

    private void initView() {
        String gatewayId = MainApplication.mGWLoginInfo.getGatewayId();
        mSubDeviceList = PubFunction.getRFDeviceInfoList(gatewayId);
        // The node picker starts from the login's node records, so they take the stored rooms.
        copyRoomIdsToLoginInfo();

        mItems = new ArrayList<>();
        for (RoomInfo room : PubFunction.getRoomInfoList(gatewayId)) {
            MyArea area = new MyArea();
            area.AreaId = room.getRoomId();
            area.AreaName = room.getRoomName();
            area.ImageId = PubFunction.getAreaImage(room.getIconId());
            mItems.add(area);
        }
        mAdapter = new AreaItemAdapter(this, mItems);
        ((ListView) findViewById(R.id.listview)).setAdapter(mAdapter);
        refreshData();
    }

    /**
     * Puts every device node into the area whose id is its room id. A node whose room is not in
     * the list is shown in no area.
     */
    public static void refreshData() {
        for (MyArea area : mItems) {
            area.Nodes.clear();
            for (RFDeviceInfo device : mSubDeviceList) {
                for (RFDeviceNodeInfo node : device.getNodes()) {
                    if (node.getRoomId() == area.AreaId) {
                        area.Nodes.add(node);
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAdd:
                Intent intent = new Intent(this, EditAreaActivity.class);
                intent.putExtra("EditStatus", 1);
                startActivity(intent);
                break;
            case R.id.ivSave:
                new AsyncSaveAreaTask().execute();
                break;
        }
    }

    private static void copyRoomIdsToLoginInfo() {
        for (RFDeviceInfo device : mSubDeviceList) {
            for (RFDeviceNodeInfo node : device.getNodes()) {
                RFDeviceNodeInfo loginNode = MainApplication.mGWLoginInfo.getRfDeviceNodeList().get(node.getNodeId());
                if (loginNode != null) {
                    loginNode.setRoomId(node.getRoomId());
                }
            }
        }
    }

    /**
     * Writes the rooms and the devices with their room ids to the gateway and the server, then
     * replaces the local rows. Returns 0 on success, or 1 with ErrorMessage set.
     */
    private int doSave() {
        List<RoomInfo> roomInfoList = new ArrayList<>();
        List<Integer> areaIds = new ArrayList<>();
        for (MyArea area : mItems) {
            RoomInfo room = new RoomInfo();
            room.setRoomId(area.AreaId);
            room.setRoomName(area.AreaName);
            room.setIconId(PubFunction.getAreaImageType(area.ImageId));
            roomInfoList.add(room);
            areaIds.add(area.AreaId);
        }
        // A node can still name a removed area: the node picker copies room ids from the login
        // info, which the removal does not change. Like the removed area's own nodes, it goes
        // back to room 0.
        for (RFDeviceInfo device : mSubDeviceList) {
            for (RFDeviceNodeInfo node : device.getNodes()) {
                if (!areaIds.contains(node.getRoomId())) {
                    node.setRoomId(0);
                }
            }
        }

        try {
            MainApplication.mClientManager.saveRoom(MainApplication.mGateway, roomInfoList, mSubDeviceList);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessage = e.getMessage();
            return 1;
        }

        // Rooms and devices are replaced in one transaction, so a failure keeps the old rows.
        MainApplication.mDaoSession.getDatabase().beginTransaction();
        try {
            String gatewayCode = MainApplication.mGWLoginInfo.getGatewayId();
            PubFunction.clearRoomData(gatewayCode);
            PubFunction.saveRoomData(gatewayCode, roomInfoList);
            PubFunction.clearRFDeviceData(gatewayCode);
            PubFunction.saveRFDeviceData(gatewayCode, mSubDeviceList);
            PubFunction.updateGatewayCount(gatewayCode);
            MainApplication.mDaoSession.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessage = e.getMessage();
            return 1;
        } finally {
            MainApplication.mDaoSession.getDatabase().endTransaction();
        }
        return 0;
    }

    /**
     * Runs doSave off the main thread while a progress dialog is shown.
     */
    class AsyncSaveAreaTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = AlertUtils.getMaterialProgress(AreaListActivity.this, "正在保存,请稍候.....").show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            return doSave() == 0;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (result) {
                // The room tab reads the rooms of the nodes from the login info.
                copyRoomIdsToLoginInfo();
                mAdapter.notifyDataSetChanged();
                AlertUtils.alertSuccessMsg(AreaListActivity.this, "保存成功");
            } else {
                AlertUtils.alertErrorMsg(AreaListActivity.this, "保存失败" + ErrorMessage);
            }
        }
    }
}
