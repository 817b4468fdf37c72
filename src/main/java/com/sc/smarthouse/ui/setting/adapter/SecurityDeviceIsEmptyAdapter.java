/*
 * Shows a fixed grid of two cells, each with an icon and a text from resources. The count comes
 * from names, but getView chooses the image and text by position in a switch, so the array and the
 * switch must change together.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sc.smarthouse.R;

public class SecurityDeviceIsEmptyAdapter extends BaseAdapter {
    int[] names = {R.string.security_setting1,R.string.security_setting2};
    Context mContext;
    public SecurityDeviceIsEmptyAdapter(Context context) {
        this.mContext = context;
    }
    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the string resource id, not the text.
        return names[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder type comes from SecurityDeviceAdapter. It is stored as the tag so a recycled
        // cell skips the view lookups.
        SecurityDeviceAdapter.ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_device_node, null);
            viewHolder = new SecurityDeviceAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SecurityDeviceAdapter.ViewHolder) view.getTag();
        }
        switch (i){
            case 0:
                viewHolder.ivDevNodeImage.setImageResource(R.mipmap.security_wired);
                viewHolder.tvDevNodeName.setText(R.string.security_setting1);
                break;
            case 1:
                viewHolder.ivDevNodeImage.setImageResource(R.mipmap.security_wireless);
                viewHolder.tvDevNodeName.setText(R.string.security_setting2);
                break;
            // Positions past 1 would keep whatever a recycled view last showed. With two entries
            // in names, they do not occur.
            default:
                break;
        }
        return view;
    }
    /**
     * Holder whose fields ButterKnife.inject fills through the injector class in this package.
     */
    public static class ViewHolder {
        @InjectView(R.id.ivDevNodeImage)
        public ImageView ivDevNodeImage;
        @InjectView(R.id.tvDevNodeName)
        public TextView tvDevNodeName;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
