/*
 * A screen listing the infrared controllers of one device, working on a copy held in a static
 * list. initView reads deviceId from the intent, copies that device's entries from
 * EditDeviceActivity.mControlList into remoteControlList and shows them through
 * ControlItemAdapter. The add button opens EditInfraredControlActivity, and onResume refreshes the
 * adapter so changes made in that screen appear on return. Save writes the list back into
 * mControlList under deviceId and closes the screen. getUniqueControlId derives a fresh negative
 * id from the same static list.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.RemoteControl;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.dao.entity.TblControl;
import com.sc.smarthouse.dao.entity.TblControlTemplateKey;
import com.sc.smarthouse.dao.entity.TblKeyInfraredCode;
import com.sc.smarthouse.dao.gen.TblControlDao;
import com.sc.smarthouse.dao.gen.TblControlTemplateKeyDao;
import com.sc.smarthouse.dao.gen.TblKeyInfraredCodeDao;
import com.sc.smarthouse.ui.setting.adapter.ControlItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class InfraredControlListActivity extends AppCompatActivity {
    @InjectView(R.id.lv_control_list)
    SwipeMenuListView lvControlList;
    private ControlItemAdapter mAdapter;
    private String deviceId;

    //all controls
    public static List<IRControllerInfo> remoteControlList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared_control_list);
        ButterKnife.inject(this);
        initView();
    }

    @OnClick({R.id.tv_save, R.id.tv_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                if (doSave())
                    finish();
                break;
            case R.id.tv_add:
                Intent intent = new Intent(InfraredControlListActivity.this, EditInfraredControlActivity.class);
                // Passes edit status 1 and the device id to the editor. Their meaning is defined
                // by the receiving screen.
                intent.putExtra("EditStatus", 1);
                intent.putExtra("deviceId", deviceId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void initView() {

        deviceId = getIntent().getStringExtra("deviceId");

        // A new list is used instead of the map's own list, so adding or removing entries stays
        // local until doSave. The element objects themselves are shared with the map.
        remoteControlList = new ArrayList<IRControllerInfo>();

        // A device with no entry in the map starts with an empty list.
        if (EditDeviceActivity.mControlList.containsKey(deviceId)) {
            remoteControlList.addAll(EditDeviceActivity.mControlList.get(deviceId));
        }

        mAdapter = new ControlItemAdapter(InfraredControlListActivity.this, remoteControlList);

        lvControlList.setAdapter(mAdapter);
    }

    private void loadData() {
        try {
            remoteControlList.clear();
            TblControlDao tblControlDao = MainApplication.mDaoSession.getTblControlDao();
            TblControlTemplateKeyDao tblControlTemplateKeyDao = MainApplication.mDaoSession.getTblControlTemplateKeyDao();
            TblKeyInfraredCodeDao tblKeyInfraredCodeDao = MainApplication.mDaoSession.getTblKeyInfraredCodeDao();

            List<TblControl> list = tblControlDao.queryBuilder().where(TblControlDao.Properties.DeviceId.eq(deviceId)).list();

            for (TblControl control : list) {

                RemoteControl remoteControl = new RemoteControl();
                remoteControl.ControlId = control.getControlId();
                remoteControl.ControlName = control.getControlName();
                remoteControl.DeviceId = control.getDeviceId();
                remoteControl.TemplateId = control.getTemplateId();

                remoteControl.NodeIndex = control.getNodeIndex();
                remoteControl.InfraredTerminal = control.getInfraredTerminal();
                remoteControl.ControlImg = control.getControlImg();
                remoteControl.ControlType = control.getControlType();

                List<TblControlTemplateKey> listKey = tblControlTemplateKeyDao.queryBuilder().where(TblControlTemplateKeyDao.Properties.TemplateId.eq(control.getTemplateId())).list();
                for (TblControlTemplateKey templateKey : listKey) {
                    remoteControl.hpControlTemplateKey.put(templateKey.getKeyTypeId(), templateKey);
                }
                List<TblKeyInfraredCode> listCode = tblKeyInfraredCodeDao.queryBuilder().where(TblKeyInfraredCodeDao.Properties.ControlId.eq(control.getControlId())).list();
                for (TblKeyInfraredCode code : listCode) {
                    remoteControl.listKeyInfraredCode.add(code);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAdapter is created in onCreate, which always runs before the first onResume, so it is
        // set here.
        mAdapter.notifyDataSetChanged();
    }

    private boolean doSave() {
        if (EditDeviceActivity.mControlList.containsKey(deviceId)) {
            EditDeviceActivity.mControlList.remove(deviceId);
        }
        // After this call the map holds this screen's own list object under deviceId, so later
        // changes through remoteControlList also show up in the map.
        EditDeviceActivity.mControlList.put(deviceId, remoteControlList);

        // Always returns true, so tapping save always closes the screen.
        return true;

    }

    /**
     * Returns the negative of one more than the largest absolute id in the list. For ids 3, -5 and
     * 2 the largest absolute value is 5, giving -6; an empty list gives -1.
     */
    public static long getUniqueControlId() {
        long value = 0l;
        for (IRControllerInfo remoteControl : remoteControlList) {
            if (value < Math.abs(remoteControl.getControllerId())) {
                value = Math.abs(remoteControl.getControllerId());
            }
        }
        return -(value + 1l);
    }
}
