/*
 * Shows the RF device nodes for one area in a grid and, on save, copies room ids from the
 * gateway's node records onto the sub-device nodes held by AreaListActivity. It then asks that
 * screen to refresh and closes. The area id arrives as the AreaId intent extra and is passed to
 * the adapter.
 */
package com.sc.smarthouse.ui.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.DeviceNodeInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.ui.setting.adapter.SelSubNodeAdapter;
import com.sc.smarthouse.utils.PubFunction;

import java.util.ArrayList;
import java.util.List;

public class SelectSubDeviceNodeActivity extends AppCompatActivity {

    private List<DeviceNodeInfo> mItems;
    private int mAreaId;
    private SelSubNodeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sub_device_node);
        ButterKnife.inject(this);
        initView();
    }

    @OnClick(R.id.ivSave)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSave:
                doSave();
                // refreshData is called after doSave, so AreaListActivity shows the room ids that
                // were just copied.
                AreaListActivity.refreshData();
                finish();
                break;
        }
    }

    private void initView() {
        // If the AreaId extra is missing, the area id is 0.
        mAreaId = getIntent().getIntExtra("AreaId", 0);
        mItems = PubFunction.getRFDeviceNodeList();
        GridView lstView = (GridView) findViewById(R.id.gvDeviceNode);
        mAdapter = new SelSubNodeAdapter(this, mItems, mAreaId);
        lstView.setAdapter(mAdapter);
    }

    private void doSave() {

        List<RFDeviceNodeInfo> nodeList = new ArrayList<>();

        for (DeviceNodeInfo deviceInfo : PubFunction.getRFDeviceNodeList()) {
            // Each listed node is looked up by its key in the login info's RF node collection, so
            // nodeList holds the gateway's own node records with their current room ids.
            nodeList.add(MainApplication.mGWLoginInfo.getRfDeviceNodeList().get(deviceInfo.getKey()));
        }
        // Copy the room id of each matching node onto the sub-device nodes
        for (RFDeviceInfo subDevice : AreaListActivity.mSubDeviceList) {
            for (RFDeviceNodeInfo subDeviceNode : subDevice.getNodes()) {
                for (RFDeviceNodeInfo nodeInfo : nodeList) {
                    // Nodes are matched by node id; if several records share one id, the room id
                    // of the last match in nodeList is kept.
                    if (subDeviceNode.getNodeId().equals(nodeInfo.getNodeId())) {
                        subDeviceNode.setRoomId(nodeInfo.getRoomId());
                    }
                }
            }
        }
    }
}
