/*
 * Lists devices as expandable rows. Each row shows the device name and a type icon, with one
 * DeviceNodeView per node below it, and these node views are rebuilt on every bind. mExpanded
 * records per position whether a row's node list is open, so recycled rows show the right state.
 * The toggle button updates that record and redraws the list, and tapping the row opens
 * EditDeviceActivity with edit status 2 and the row position.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.RFDeviceInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.ui.setting.EditDeviceActivity;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.widget.DeviceNodeView;

import java.util.List;

public class DeviceItemAdapter extends BaseAdapter {
    Context mContext;
    private List<RFDeviceInfo> mItems;
    /**
     * Positions that were never toggled read as false, so every row starts collapsed. Entries are
     * keyed by list position, not by device.
     */
    private SparseBooleanArray mExpanded = new SparseBooleanArray();

    public DeviceItemAdapter(Context context, List<RFDeviceInfo> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public RFDeviceInfo getItem(int i) {
        // Returns null for any index outside the list instead of throwing.
        return (i >= 0 && i < mItems.size()) ? mItems.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NestViewHolder holder;

        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_device, null);
            holder = new NestViewHolder(convertView);

            convertView.setTag(holder);
        }
        else{
            holder = (NestViewHolder)convertView.getTag();
        }

        RFDeviceInfo info = mItems.get(position);
        holder.tvTitle.setText(info.getDeviceName());
        holder.imgIcon.setImageResource(PubFunction.getRFDeviceImage(info.getDeviceType()));

        // Clearing comes first because a recycled row still holds the previous device's node
        // views; a device with three nodes ends with exactly three children.
        holder.llySubItems.removeAllViews();
        for (RFDeviceNodeInfo subInfo : info.getNodes()){
            DeviceNodeView nodeView = new DeviceNodeView(mContext);
            nodeView.setNodeImg(PubFunction.getRFDeviceNodeImage(subInfo.getNodeType()));
            nodeView.setNodeText(subInfo.getNodeName());
            holder.llySubItems.addView(nodeView);
        }

        final NestViewHolder finalHolder = holder;
        final boolean expanded = mExpanded.get(position);
        // The old listener is detached before setChecked. Otherwise setChecked on a recycled
        // toggle would fire the previous row's listener and write this state into that row's
        // mExpanded entry.
        holder.tbExpand.setOnCheckedChangeListener(null);
        holder.tbExpand.setChecked(expanded);
        // Visibility and background are also set from the stored state, so a recycled row never
        // keeps the previous row's expanded look.
        holder.llySubItems.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.llySubItems.setBackgroundColor(expanded ? Color.parseColor("#ffffff") : Color.parseColor("#fafafa"));
        holder.tbExpand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is stored before notifyDataSetChanged so the rebind reads the new
                // value. For example, checking row 1 stores true at 1, and the next getView for
                // position 1 shows the node list.
                mExpanded.put(position, isChecked);

                finalHolder.llySubItems.setVisibility((isChecked)?View.VISIBLE:View.GONE);
                finalHolder.llySubItems.setBackgroundColor(isChecked? Color.parseColor("#ffffff"): Color.parseColor("#fafafa"));

                notifyDataSetChanged();
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditDeviceActivity.class);
                intent.putExtra("EditStatus", 2);
                intent.putExtra("Position", position);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class NestViewHolder {

        View itemView;
        TextView tvTitle;
        ImageView imgIcon;
        ToggleButton tbExpand;
        LinearLayout llySubItems;

        public NestViewHolder(View view) {

            this.itemView = view;
            this.tvTitle = (TextView) this.itemView.findViewById(R.id.tvTitle);
            this.imgIcon = (ImageView) this.itemView.findViewById(R.id.ivIcon);
            this.tbExpand = (ToggleButton) this.itemView.findViewById(R.id.tbExpand);
            this.llySubItems = (LinearLayout) this.itemView.findViewById(R.id.llySubItems);

        }
    }
}
