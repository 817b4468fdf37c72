/*
 * Shows areas as expandable rows. Each row shows the area's name and icon above a four-column grid
 * of its nodes, and that grid gets a new SubNodeAdapter on every bind. Tapping the last grid cell
 * opens SelectSubDeviceNodeActivity with the area's AreaId. Tapping the row opens EditAreaActivity
 * with edit status 2 and the row position, and the toggle button shows or hides the grid.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.MyArea;
import com.sc.smarthouse.ui.setting.AreaListActivity;
import com.sc.smarthouse.ui.setting.EditAreaActivity;
import com.sc.smarthouse.ui.setting.SelectSubDeviceNodeActivity;
import com.sc.smarthouse.widget.NoScrollGridView;

import java.util.List;

public class AreaItemAdapter extends BaseAdapter {
    Context mContext;
    private List<MyArea> mItems;

    public AreaItemAdapter(Context context, List<MyArea> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public MyArea getItem(int i) {
        // Returns null for any index outside the list instead of throwing; getView reads mItems
        // directly.
        return (i >= 0 && i < mItems.size()) ? mItems.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position also serves as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NestViewHolder holder;

        // Only new rows run the findViewById lookups; recycled rows reuse the NestViewHolder
        // stored in their tag.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_area_setting, null);
            holder = new NestViewHolder(convertView);

            convertView.setTag(holder);
        }
        else{
            holder = (NestViewHolder)convertView.getTag();
        }

        MyArea info = mItems.get(position);
        holder.tvTitle.setText(info.AreaName);
        holder.imgIcon.setImageResource(info.ImageId);

        // The nested adapter is rebuilt on every bind, so a recycled row never shows another
        // area's nodes.
        final SubNodeAdapter adapter = new SubNodeAdapter(mContext, info.Nodes);
        holder.llySubItems.setNumColumns(4);
        holder.llySubItems.setAdapter(adapter);
        holder.llySubItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // The last grid cell opens the node picker for this area
                if(position1 == adapter.getCount() - 1) {
                    // The cast throws ClassCastException unless the adapter was built with an
                    // AreaListActivity context. Here position is the outer area row captured from
                    // getView, not the grid cell position1.
                    AreaListActivity activity = (AreaListActivity)mContext;
                    Intent intent = new Intent(mContext, SelectSubDeviceNodeActivity.class);
                    intent.putExtra("AreaId", mItems.get(position).AreaId);
                    activity.startActivity(intent);
                }
            }
        });

        final NestViewHolder finalHolder = holder;
        holder.tbExpand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The toggle affects only this holder's grid: when checked it is visible on a
                // white background, otherwise it is gone on a light grey one.
                finalHolder.llySubItems.setVisibility((isChecked)?View.VISIBLE:View.GONE);
                finalHolder.llySubItems.setBackgroundColor(isChecked? Color.parseColor("#ffffff"): Color.parseColor("#fafafa"));

                // notifyDataSetChanged makes the list rebind its rows, which rebuilds each row's
                // grid adapter.
                notifyDataSetChanged();
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor receives only the list position and edit status 2, not the area
                // object.
                Intent intent = new Intent(mContext, EditAreaActivity.class);
                intent.putExtra("EditStatus", 2);
                intent.putExtra("Position", position);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the child views of an area row, looked up once by id, including the NoScrollGridView
     * that holds the node grid.
     */
    class NestViewHolder {

        View itemView;
        TextView tvTitle;
        ImageView imgIcon;
        ToggleButton tbExpand;
        NoScrollGridView llySubItems;

        public NestViewHolder(View view) {

            this.itemView = view;
            this.tvTitle = (TextView) this.itemView.findViewById(R.id.tvTitle);
            this.imgIcon = (ImageView) this.itemView.findViewById(R.id.imgIcon);
            this.tbExpand = (ToggleButton) this.itemView.findViewById(R.id.tbExpand);
            this.llySubItems = (NoScrollGridView) this.itemView.findViewById(R.id.llySubItems);

        }
    }
}
