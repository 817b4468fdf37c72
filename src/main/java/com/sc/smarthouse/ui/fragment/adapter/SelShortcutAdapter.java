/*
 * Lets the user tick which device nodes are kept as shortcuts. The constructor loads the saved
 * shortcut keys for the current gateway, and each row is a check view that is ticked when its
 * node's key is in that list. Ticking a row adds the key and unticking removes it. getShourcutKeys
 * returns that same list, so the caller can read the choices after editing.
 */
package com.sc.smarthouse.ui.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.bean.DeviceNodeInfo;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.widget.CheckSubNodeView;

import java.util.List;

/**
 * 首页快捷方式设置
 */
public class SelShortcutAdapter extends BaseAdapter {

    Context mContext;

    List<DeviceNodeInfo> mDatas;

    List<String> mShortcutList;
    /**
     * 选择快捷方式设置适配器
     *
     * @param context
     */
    public SelShortcutAdapter(Context context, List<DeviceNodeInfo> datas) {
        this.mContext = context;
        this.mDatas = datas;
        // Reads the gateway id through MainApplication.mGWLoginInfo, so the login info must be set
        // before this adapter is built.
        this.mShortcutList = PubFunction.getShortcutDeviceKeys(MainApplication.mGWLoginInfo.getGatewayId());
    }

    public List<String> getShourcutKeys(){
        return mShortcutList;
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
        // A new row view is built on every call and convertView is never reused, so each row's
        // listener works only on its own node's key.
        final CheckSubNodeView checkSubItemView = new CheckSubNodeView(mContext);
        final DeviceNodeInfo devNode = mDatas.get(position);
        checkSubItemView.setTextViewText(devNode.getNodeName());

        //判断是否设置过快捷方式
        boolean ret = mShortcutList.contains(devNode.getKey());
        if (ret)
            checkSubItemView.setChecked(true);
        else
            checkSubItemView.setChecked(false);
        checkSubItemView.setOnCheckChangedListener(new CheckSubNodeView.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(View v) {
                boolean isCheck = checkSubItemView.getChecked();
                if (isCheck)
                    mShortcutList.add(devNode.getKey());
                else
                    mShortcutList.remove(devNode.getKey());
            }
        });
        checkSubItemView.setImageResource(devNode.getImagId());
        return checkSubItemView;
    }


}
