/*
 * Lists device nodes as checkable rows that assign nodes to the area mAreaId. Each row looks up
 * its RF node in the gateway login info by the node's key. The row shows checked when that node's
 * room id equals mAreaId, and a check change writes mAreaId or 0 into the room id. With an area id
 * of 0, every row starts unchecked.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.bean.DeviceNodeInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.widget.CheckSubNodeView;

import java.util.List;

public class SelSubNodeAdapter extends BaseAdapter {
    Context mContext;
    List<DeviceNodeInfo> mDatas;
    /**
     * Zero is handled as no area, so no row starts checked.
     */
    int mAreaId = 0;  

    public SelSubNodeAdapter(Context context, List<DeviceNodeInfo> datas, int areaId) {
        mContext = context;
        this.mDatas = datas;
        mAreaId = areaId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CheckSubNodeView checkSubItemView = new CheckSubNodeView(mContext);
        final DeviceNodeInfo devNode = mDatas.get(position);
        // The RF node object from the shared map is changed in place, so a check takes effect
        // there without a separate save step in this class.
        final RFDeviceNodeInfo nodeInfo = MainApplication.mGWLoginInfo.getRfDeviceNodeList().get(devNode.getKey());
        checkSubItemView.setTextViewText(devNode.getNodeName());
        if(mAreaId == 0) {
            checkSubItemView.setChecked(false);
        } else if(nodeInfo.getRoomId() == mAreaId) {
            checkSubItemView.setChecked(true);
        } else {
            checkSubItemView.setChecked(false);
        }

        checkSubItemView.setOnCheckChangedListener(new CheckSubNodeView.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(View view) {
                boolean isCheck = checkSubItemView.getChecked();
                if(isCheck) {
                    nodeInfo.setRoomId(mAreaId);
                } else {
                    // Unchecking sets room id 0 whatever area the node had, which takes it out of
                    // any area.
                    nodeInfo.setRoomId(0);
                }
            }
        });

        checkSubItemView.setImageResource(devNode.getImagId());
        return checkSubItemView;
    }
}
