/*
 * Shows a security area's detectors as grid cells of icon and name. getCount is the list size plus
 * one, and getItem returns null for that extra last position. getView compares the position with
 * the list size to choose between detector content and add content. It reuses the ViewHolder kept
 * as a recycled cell's tag.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.SecurityDetectorDevice;
import com.sc.smarthouse.core.api.Model.SecurityDevice;

import java.util.List;

/**
 * 防区探测器表格适配器. One cell per detector of the area, in list order, then one "add" cell at
 * the end; SecurityAreaItemAdapter opens detector registration from that last cell.
 */
public class SecurityDeviceAdapter extends BaseAdapter {

    Context mContext;
    private List<SecurityDetectorDevice> mItems;

    public SecurityDeviceAdapter(Context context, List<SecurityDetectorDevice> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        // An empty list still gives one cell, the add cell, at position 0.
        return mItems.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no detector behind it.
        return position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device_node, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the icon and the text, so a recycled cell never keeps the other kind's
        // content. For example, with two detectors, positions 0 and 1 are detectors and position 2
        // is the add cell.
        if (position < mItems.size()) {
            SecurityDetectorDevice device = mItems.get(position);
            // Wired detectors get the wired icon; any other device type gets the wireless one.
            holder.ivDevNodeImage.setImageResource(device.getDeviceType() == SecurityDevice.DEVICE_TYPE_WIRED
                    ? R.mipmap.security_wired : R.mipmap.security_wireless);
            holder.tvDevNodeName.setText(device.getDeviceName());
        } else {
            holder.ivDevNodeImage.setImageResource(android.R.drawable.ic_input_add);
            holder.tvDevNodeName.setText(R.string.text_add);
        }
        return convertView;
    }

    /**
     * Holds the icon and the name of an item_device_node cell.
     */
    static class ViewHolder {
        ImageView ivDevNodeImage;
        TextView tvDevNodeName;

        ViewHolder(View view) {
            ivDevNodeImage = (ImageView) view.findViewById(R.id.ivDevNodeImage);
            tvDevNodeName = (TextView) view.findViewById(R.id.tvDevNodeName);
        }
    }
}
