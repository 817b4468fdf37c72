/*
 * Shows infrared remotes as rows of picture and name and opens the remote editor when a row is
 * tapped. getView reuses a recycled row's ViewHolder from its tag and binds the remote at that
 * position. It then sets a new click listener on the row that starts EditInfraredControlActivity
 * with EditStatus 2, the row position and the remote's device id.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.ui.setting.EditInfraredControlActivity;
import com.sc.smarthouse.utils.PubFunction;

import java.util.List;

/**
 * 红外遥控器列表适配器. One row per remote with its picture and name. Tapping a row opens the remote
 * editor on that row's position in the list.
 */
public class ControlItemAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Kept by reference and not copied, so the position in the intent indexes the caller's list as
     * it stands when the row is tapped.
     */
    private List<IRControllerInfo> mItems;

    public ControlItemAdapter(Context context, List<IRControllerInfo> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public IRControllerInfo getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_control, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final IRControllerInfo control = mItems.get(position);
        // getImageId is a code that PubFunction.getControlImage turns into the drawable resource
        // shown here.
        holder.ivControlImage.setImageResource(PubFunction.getControlImage(control.getImageId()));
        holder.tvControlName.setText(control.getControllerName());

        // Set on each bind, so a recycled row carries the position and remote it shows now;
        // position and control are final so that the anonymous class can capture them.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor reads the entry at Position from the list screen's remoteControlList,
                // which is the list behind this adapter.
                Intent intent = new Intent(mContext, EditInfraredControlActivity.class);
                intent.putExtra("EditStatus", 2);
                intent.putExtra("Position", position);
                intent.putExtra("deviceId", control.getDeviceId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the icon and name views of an inflated row so that rebinding skips findViewById.
     */
    static class ViewHolder {
        ImageView ivControlImage;
        TextView tvControlName;

        ViewHolder(View view) {
            ivControlImage = (ImageView) view.findViewById(R.id.ivControlImage);
            tvControlName = (TextView) view.findViewById(R.id.tvControlName);
        }
    }
}
