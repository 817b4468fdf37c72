/*
 * Shows each device node as a checkable row and keeps the static
 * SceneSubDeviceNodeActivity.nodeList in step with the checks. Checking a row adds its node to
 * that list and unchecking removes it. Each redraw reads the list back to set the check, so the
 * list is the state shared between the rows and the activity.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.sc.smarthouse.bean.DeviceNodeInfo;
import com.sc.smarthouse.ui.setting.SceneSubDeviceNodeActivity;
import com.sc.smarthouse.widget.CheckSubNodeView;

import java.util.List;

public class SceneSubDeviceNodeAdapter extends BaseAdapter {
    Context mContext;
    List<DeviceNodeInfo> mDatas;

    public SceneSubDeviceNodeAdapter(Context context, List<DeviceNodeInfo> datas) {
        mContext = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is built on every call and convertView is not reused, so no listener or
        // check state carries over between positions.
        final CheckSubNodeView checkSubItemView = new CheckSubNodeView(mContext);
        final DeviceNodeInfo devNode = mDatas.get(position);
        checkSubItemView.setTextViewText(devNode.getNodeName());
        // A redrawn row shows whether its node is already in the shared selection.
        checkSubItemView.setChecked(SceneSubDeviceNodeActivity.nodeList.contains(devNode));
        checkSubItemView.setOnCheckChangedListener(new CheckSubNodeView.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(View view) {
                if(checkSubItemView.getChecked()) {
                    DeviceNodeInfo devNode = mDatas.get(position);
                    SceneSubDeviceNodeActivity.nodeList.add(devNode);
                    // The toast shows the zero-based position, so checking the third row shows 2.
                    Toast.makeText(mContext,"选择了"+position, Toast.LENGTH_SHORT).show();
                }else {
                    DeviceNodeInfo devNode = mDatas.get(position);
                    // List.remove drops only the first entry equal to devNode.
                    SceneSubDeviceNodeActivity.nodeList.remove(devNode);
                    Toast.makeText(mContext,"删除了"+position, Toast.LENGTH_SHORT).show();
                }
            }
        });

        checkSubItemView.setImageResource(devNode.getImagId());
        return checkSubItemView;
    }


}
