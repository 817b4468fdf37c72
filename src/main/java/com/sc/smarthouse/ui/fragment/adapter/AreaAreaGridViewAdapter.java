/*
 * Shows one page of rooms in a grid, using a slice of a room list that the adapter shares with its
 * caller and does not copy. The page index and page size pick the slice, and getItem, getItemId
 * and getView all add index times size to the position to reach the full list. Each cell shows the
 * room name and an icon whose drawable id PubFunction works out from the room's icon id.
 */
package com.sc.smarthouse.ui.fragment.adapter;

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
import com.sc.smarthouse.core.api.Model.RoomInfo;
import com.sc.smarthouse.utils.PubFunction;

import java.util.List;

public class AreaAreaGridViewAdapter extends BaseAdapter{

    Context mContext;

    List<RoomInfo> mDatas;

    int mIndex/*页面索引*/,mPageSize/*页面大小*/;

    public AreaAreaGridViewAdapter(Context context, List<RoomInfo> datas, int index, int pageSize) {
        this.mContext = context;
        this.mDatas = datas;
        this.mIndex = index;
        this.mPageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Gives a full page unless the list ends within this page: with 10 rooms and page size 8,
        // page 0 shows 8 and page 1 shows 10 - 8 = 2.
        return mDatas.size() > (mIndex + 1) * mPageSize ? mPageSize : (mDatas
                .size() - mIndex * mPageSize);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(mIndex * mPageSize + position);
    }

    @Override
    public long getItemId(int position) {
        return mIndex * mPageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled cell keeps its holder in the tag, so it skips inflating and the view
            // lookup, but its image and text are set again below for the room now at this
            // position.
            if ((convertView == null)) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_area, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final int pos = position + mIndex * mPageSize;
            int id = PubFunction.getAreaImage(mDatas.get(pos).getIconId());
            viewHolder.mAreaImage.setImageResource(id);
            viewHolder.mAreaName.setText(mDatas.get(pos).getRoomName());
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.ivAreaImage)
        ImageView mAreaImage;

        @InjectView(R.id.tvAreaName)
        TextView mAreaName;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
