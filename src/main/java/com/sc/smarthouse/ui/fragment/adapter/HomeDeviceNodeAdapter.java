package com.sc.smarthouse.ui.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.DeviceNodeInfo;
import com.sc.smarthouse.widget.DeviceNodeView;

import java.util.List;

/**
 * 首页快捷方式表格适配器. The shortcut nodes in list order, then one extra "add" cell at the end.
 * HomeFragment treats the last position as that cell and opens the shortcut chooser from it.
 */
public class HomeDeviceNodeAdapter extends AreaDeviceNodeAdapter {

    public HomeDeviceNodeAdapter(Context context, List<DeviceNodeInfo> datas) {
        super(context, datas);
    }

    @Override
    public int getCount() {
        return mDatas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no node behind it.
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < mDatas.size()) {
            return super.getView(position, convertView, parent);
        }
        DeviceNodeView nodeView = getNodeView(convertView);
        nodeView.setNodeImg(android.R.drawable.ic_input_add);
        nodeView.setNodeText(mContext.getString(R.string.text_add));
        return nodeView;
    }
}
