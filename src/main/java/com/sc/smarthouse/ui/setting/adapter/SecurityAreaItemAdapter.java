/*
 * Lists security areas as expandable rows, each holding a four-column grid of that area's devices
 * built by SecurityDeviceAdapter. Tapping a grid cell opens RegSecurityDeviceActivity: in add mode
 * for the last cell, and in edit mode with the tapped device for any other cell. Each row's open
 * or closed state is kept by position in mExpanded and applied again on every redraw. Toggling a
 * row writes the map first and then refreshes the list. showEditUserDialog builds and shows a
 * separate dialog and does not touch the list.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.SecurityArea;
import com.sc.smarthouse.ui.setting.RegSecurityDeviceActivity;
import com.sc.smarthouse.widget.NoScrollGridView;

import java.util.List;

public class SecurityAreaItemAdapter extends BaseAdapter {
    private List<SecurityArea> mItems;
    // Expanded state per row position, so recycled views do not carry another row's state.
    private final SparseBooleanArray mExpanded = new SparseBooleanArray();
    Context mContext;
    /**
     * Stays null until showEditUserDialog runs. Each call builds a new dialog and replaces this
     * field along with tv_N and tv_Y.
     */
    MaterialDialog mDialog = null;
    private TextView tv_N;
    private TextView tv_Y;

    public SecurityAreaItemAdapter(Context context, List<SecurityArea> items) {
        mContext = context;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public SecurityArea getItem(int i) {
        // Positions outside 0 to size minus one give null instead of an exception.
        if(i >= 0 && i < mItems.size()) {
            return mItems.get(i);
        }

        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NestViewHolder vh = null;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_area_setting, null);
            vh = new NestViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (NestViewHolder) convertView.getTag();
        }


        final SecurityArea entity = mItems.get(position);
        vh.tvTitle.setText(entity.AreaName);
        vh.imgIcon.setImageResource(R.mipmap.security_area);

        // A new inner adapter is made on every call, so even a recycled view's grid shows the
        // entity.Nodes of the row being drawn.
        final SecurityDeviceAdapter adapter = new SecurityDeviceAdapter(mContext, entity.Nodes);
        vh.llySubItems.setNumColumns(4);
        vh.llySubItems.setAdapter(adapter);
        vh.llySubItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the last cell adds a new device, the others edit an existing one
                if(i == adapter.getCount()-1) {
                    Intent intent = new Intent(mContext, RegSecurityDeviceActivity.class);
                    intent.putExtra("EditStatus", 1);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, RegSecurityDeviceActivity.class);
                    intent.putExtra("EditStatus", 2);
                    // Index i maps straight into entity.Nodes, so the grid cells before the last
                    // must follow the order of Nodes.
                    intent.putExtra("SecurityDevice", entity.Nodes.get(i));
                    mContext.startActivity(intent);
                }
            }
        });

        final NestViewHolder holder = vh;
        // The old listener is removed before setChecked. Otherwise restoring a recycled row would
        // fire it, write that state into mExpanded for this position and call notifyDataSetChanged
        // during binding.
        vh.tbExpand.setOnCheckedChangeListener(null);
        // SparseBooleanArray.get returns false for a position that was never toggled, so rows
        // start collapsed.
        boolean expanded = mExpanded.get(position);
        vh.tbExpand.setChecked(expanded);
        vh.llySubItems.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // Open rows get a white grid background and closed rows a light grey one, the same choice
        // the toggle listener makes.
        vh.llySubItems.setBackgroundColor(expanded ? Color.parseColor("#ffffff") : Color.parseColor("#fafafa"));
        vh.tbExpand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mExpanded.put(position, b);
                holder.llySubItems.setVisibility(b ? View.VISIBLE : View.GONE);
                holder.llySubItems.setBackgroundColor(b ? Color.parseColor("#ffffff") : Color.parseColor("#fafafa"));
                // Redraws every row, and each one is rebound from mExpanded.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public void showEditUserDialog() {
        mDialog = new MaterialDialog.Builder(mContext)
                .title("选择连接方式")
                .customView(R.layout.layout_popupwindow, true)
                .positiveColor(mContext.getResources().getColor(R.color.colorPrimaryDark))
                .neutralColor(mContext.getResources().getColor(R.color.colorPrimaryDark))
                .negativeColor(mContext.getResources().getColor(R.color.colorPrimaryDark))
                .widgetColor(mContext.getResources().getColor(R.color.colorPrimaryDark))
                .build();
        // Both views are looked up in the custom layout right after build. Nothing else in this
        // class reads them.
        tv_N = (TextView) mDialog.getCustomView().findViewById(R.id.tv_wuxian);
        tv_Y = (TextView) mDialog.getCustomView().findViewById(R.id.tv_youxian);
        mDialog.show();

    }

    /**
     * Plain holder that runs findViewById once per inflated row and is stored as the row's tag for
     * reuse.
     */
    class NestViewHolder {
        View itemView;
        TextView tvTitle;
        ImageView imgIcon;
        ToggleButton tbExpand;
        NoScrollGridView llySubItems;

        public NestViewHolder(View itemView) {
            this.itemView = itemView;
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            tbExpand = (ToggleButton) itemView.findViewById(R.id.tbExpand);
            llySubItems = (NoScrollGridView) itemView.findViewById(R.id.llySubItems);
        }
    }
}
