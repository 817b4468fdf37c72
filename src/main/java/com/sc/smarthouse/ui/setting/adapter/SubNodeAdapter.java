package com.sc.smarthouse.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.widget.DeviceNodeView;

import java.util.List;

/**
 * 区域设备节点表格适配器. One cell per device node of the area, then one "add" cell at the end;
 * AreaItemAdapter opens the node picker for the area from that last cell.
 */
public class SubNodeAdapter extends BaseAdapter {

    Context mContext;
    private List<RFDeviceNodeInfo> mItems;

    public SubNodeAdapter(Context context, List<RFDeviceNodeInfo> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no node behind it.
        return position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceNodeView nodeView = (convertView instanceof DeviceNodeView)
                ? (DeviceNodeView) convertView : new DeviceNodeView(mContext);
        if (position < mItems.size()) {
            RFDeviceNodeInfo node = mItems.get(position);
            nodeView.setNodeImg(node.getImageId());
            nodeView.setNodeText(node.getNodeName());
        } else {
            nodeView.setNodeImg(android.R.drawable.ic_input_add);
            nodeView.setNodeText(mContext.getString(R.string.text_add));
        }
        return nodeView;
    }
}
