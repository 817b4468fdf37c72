/*
 * Feeds a list of gateway users to an Android list view, one row per user showing the account and
 * two yes/no access labels. getView reuses recycled rows by keeping a ViewHolder in each row's
 * tag, and ButterKnife fills the holder's fields when it is built.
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
import com.sc.smarthouse.core.api.Model.GatewayUserInfo;

import java.util.List;

public class UserItemAdapter extends BaseAdapter {

    Context mContext;

    List<GatewayUserInfo> users;

    /**
     * The list is kept by reference, so a later change to it shows after the adapter is notified
     * of the change.
     */
    public UserItemAdapter(Context mContext, List<GatewayUserInfo> users) {
        this.mContext = mContext;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public GatewayUserInfo getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. The holder is stored in its
        // tag so a reused row skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GatewayUserInfo userGateway = getItem(position);
        holder.tvAccount.setText(userGateway.getAccount());
        // An access flag of exactly 1 shows 是 (yes), and any other value shows 否 (no). For
        // example, uaAccess 1 with urAccess 0 gives 管理员:是 and 可远控:否.
        if (userGateway.getUaAccess() == 1) {
            holder.tvIsAdmin.setText("管理员:是");
        } else {
            holder.tvIsAdmin.setText("管理员:否");
        }
        if (userGateway.getUrAccess() == 1) {
            holder.tvIsRemote.setText("可远控:是");
        } else {
            holder.tvIsRemote.setText("可远控:否");
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tvAccount)
        TextView tvAccount;
        @InjectView(R.id.tvIsAdmin)
        TextView tvIsAdmin;
        @InjectView(R.id.tvIsRemote)
        TextView tvIsRemote;
        @InjectView(R.id.ivRightArrow)
        ImageView ivRightArrow;

        /**
         * The bindings in the generated injector fill the four annotated fields from the inflated
         * row.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
