package com.sc.smarthouse.ui.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sc.smarthouse.bean.DeviceNodeInfo;
import com.sc.smarthouse.widget.DeviceNodeView;

import java.util.List;

/**
 * 房间设备节点表格适配器. One cell per node, in list order, so a grid position indexes the list
 * directly. The icon shows the node's current state, because state changes replace its image id.
 */
public class AreaDeviceNodeAdapter extends BaseAdapter {

    Context mContext;

    List<DeviceNodeInfo> mDatas;

    public AreaDeviceNodeAdapter(Context context, List<DeviceNodeInfo> datas) {
        this.mContext = context;
        this.mDatas = datas;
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
        DeviceNodeView nodeView = getNodeView(convertView);
        DeviceNodeInfo devNode = mDatas.get(position);
        nodeView.setNodeImg(devNode.getImagId());
        nodeView.setNodeText(devNode.getNodeName());
        return nodeView;
    }

    /**
     * Reuses the recycled cell when there is one.
     */
    DeviceNodeView getNodeView(View convertView) {
        if (convertView instanceof DeviceNodeView) {
            return (DeviceNodeView) convertView;
        }
        return new DeviceNodeView(mContext);
    }
}
