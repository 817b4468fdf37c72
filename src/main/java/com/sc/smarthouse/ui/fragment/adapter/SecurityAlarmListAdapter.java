/*
 * Lists alarm records, each row showing the alarm time, room, device and message. The adapter
 * keeps the list it is given and does not copy it, so clearItem and addItem change the caller's
 * list as well. Neither method notifies observers, so the list view redraws only after
 * notifyDataSetChanged is called.
 */
package com.sc.smarthouse.ui.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;
import com.sc.smarthouse.dao.entity.TblAlarmRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SecurityAlarmListAdapter extends BaseAdapter {

    TimeZone timeZone = Calendar.getInstance().getTimeZone();

    Context mContext;

    List<TblAlarmRecord> mDatas;

    public SecurityAlarmListAdapter(Context context, List<TblAlarmRecord> datas) {
        this.mContext = context;
        // A null list is replaced with an empty one, so getCount returns 0 instead of failing.
        if (datas == null)
            this.mDatas = new ArrayList<>();
        else
            this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    public void clearItem() {
        mDatas.clear();
    }

    @Override
    public Object getItem(int position) {
        TblAlarmRecord alarmMessage=null;
        // Positions that are negative or past the end return null instead of throwing.
        if (position >= 0 && getCount() > position)
            alarmMessage = mDatas.get(position);
        return alarmMessage;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addItem(TblAlarmRecord alarmMessage) {
        // Inserting at index 0 puts the latest alarm at the top of the list, ahead of all earlier
        // rows.
        mDatas.add(0, alarmMessage);
    }

    @Override
    public View getView(int position,  View convertView,  ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_alerm, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // If the position is out of range or the record is null, the row keeps whatever text it
        // showed before.
        if (position < mDatas.size()) {
            TblAlarmRecord alarmMessage = mDatas.get(position);
            // All four text views are looked up by id on every call and stored on the holder
            // before they are used.
            viewHolder.tvAlarmTime = (TextView) convertView.findViewById(R.id.tvAlarmTime);
            viewHolder.tvRoomName = (TextView) convertView.findViewById(R.id.tvRoomName);
            viewHolder.tvDeviceName = (TextView) convertView.findViewById(R.id.tvDeviceName);
            viewHolder.tvAlarmMsg = (TextView) convertView.findViewById(R.id.tvAlarmMsg);
            if (alarmMessage != null) {
                // Formats the time in the default locale on a 24-hour clock, year first and down
                // to seconds.
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = alarmMessage.getAlarmTime();
                String alertTime = dateFormat2.format(date);
                viewHolder.tvAlarmTime.setText(alertTime);
                viewHolder.tvRoomName.setText(alarmMessage.getRoomName());
                viewHolder.tvDeviceName.setText(alarmMessage.getDeviceName());
                viewHolder.tvAlarmMsg.setText(alarmMessage.getMessage());
            }


        }
        return convertView;
    }


    public static class ViewHolder {
        public TextView tvAlarmTime;
        public TextView tvRoomName;
        public TextView tvDeviceName;
        public TextView tvAlarmMsg;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
