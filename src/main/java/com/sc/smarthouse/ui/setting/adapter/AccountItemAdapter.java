/*
 * Lists gateways as rows to choose from, and marks the row whose gateway id equals mGatewayCode
 * with a checked icon. mGatewayCode starts as MainApplication.mLastGatewayId. Tapping a row's icon
 * replaces it with that row's gateway id and calls notifyDataSetChanged, so every visible row
 * redraws and the check moves to the tapped row. Callers read the choice from the public
 * mGatewayCode field.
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

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.dao.entity.TblGateway;

import java.util.List;

public class AccountItemAdapter extends BaseAdapter {

    List<TblGateway> mDataList;
    Context mContext;
    public String mGatewayCode;

    public AccountItemAdapter(Context context, List<TblGateway> list) {
        mContext = context;
        mDataList = list;
        // The value is read once, here, so later changes to MainApplication.mLastGatewayId do not
        // reach this adapter.
        mGatewayCode = MainApplication.mLastGatewayId;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public TblGateway getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in the view tag, so inflation and view
        // injection run only for new rows, and the following getTag works in both cases.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.item_account_switch, null);
            ViewHolder item = new ViewHolder(convertView);
            convertView.setTag(item);
        }

        final ViewHolder item = (ViewHolder) convertView.getTag();

        item.tvTitle.setText(getItem(position).getGatewayName());
        item.tvSubTitle.setText(getItem(position).getGatewayId());

        // getGatewayId is the receiver of equals, so it must not be null; a null mGatewayCode just
        // leaves every row unchecked.
        if(getItem(position).getGatewayId().equals(mGatewayCode)){
            item.ivImage.setImageResource(R.mipmap.ic_checked);
        } else{
            item.ivImage.setImageResource(R.mipmap.ic_uncheck);
        }
        item.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind replaces the listener, so the captured position always belongs to the
                // row the view currently shows.
                mGatewayCode = getItem(position).getGatewayId();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.ivImage)
        ImageView ivImage;
        @InjectView(R.id.tvTitle)
        TextView tvTitle;
        @InjectView(R.id.tvSubTitle)
        TextView tvSubTitle;
        @InjectView(R.id.ivRightArrow)
        ImageView ivRightArrow;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
