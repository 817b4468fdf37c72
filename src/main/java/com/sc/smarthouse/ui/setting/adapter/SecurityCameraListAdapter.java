package com.sc.smarthouse.ui.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.CameraInfo;

import java.util.List;

/**
 * 监控设置摄像头列表适配器. One row per camera with its name, serial and online state, a play button
 * and a settings button; both report the row to the listener. Without a listener they do nothing.
 */
public class SecurityCameraListAdapter extends BaseAdapter {

    Context mContext;
    List<CameraInfo> mDatas;
    private OnClickListener mListener;

    public SecurityCameraListAdapter(Context context, List<CameraInfo> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CameraInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_camera, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CameraInfo camera = mDatas.get(position);
        holder.tvCameraName.setText(camera.getDeviceName());
        holder.tvCameraSerial.setText(camera.getDeviceSerial());
        holder.tvCameraState.setText(camera.isOnline() ? R.string.camera_online : R.string.camera_offline);
        holder.ivCameraPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPlayClick(SecurityCameraListAdapter.this, v, position);
                }
            }
        });
        holder.ivCameraSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSetDeviceClick(SecurityCameraListAdapter.this, v, position);
                }
            }
        });
        return convertView;
    }

    public interface OnClickListener {
        void onPlayClick(BaseAdapter adapter, View view, int position);

        void onSetDeviceClick(BaseAdapter adapter, View view, int position);
    }

    static class ViewHolder {
        TextView tvCameraName;
        TextView tvCameraSerial;
        TextView tvCameraState;
        ImageView ivCameraPlay;
        ImageView ivCameraSetting;

        ViewHolder(View view) {
            tvCameraName = (TextView) view.findViewById(R.id.tvCameraName);
            tvCameraSerial = (TextView) view.findViewById(R.id.tvCameraSerial);
            tvCameraState = (TextView) view.findViewById(R.id.tvCameraState);
            ivCameraPlay = (ImageView) view.findViewById(R.id.ivCameraPlay);
            ivCameraSetting = (ImageView) view.findViewById(R.id.ivCameraSetting);
        }
    }
}
