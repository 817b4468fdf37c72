/*
 * Fills item_camera rows from a list of cameras and passes play taps on to a listener. getView
 * reuses a recycled row through the ViewHolder stored as its tag and hides the settings icon only
 * when a row is first inflated. It then binds the name, serial and online text and sets a new
 * click handler that captures the row position. The handler reads the listener at click time, so a
 * listener set after the rows are drawn still gets the clicks.
 */
package com.sc.smarthouse.ui.fragment.adapter;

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
 * 安防页摄像头列表适配器. One row per camera with its name, serial and online state, and a play
 * button that reports the row to the listener. Without a listener the button does nothing.
 */
public class SecurityCameraFragmentListAdapter extends BaseAdapter {

    Context mContext;
    List<CameraInfo> mDatas;
    /**
     * Null until setOnClickListener is called; SecurityCameraListAdapter passes its own listener
     * through this setter too.
     */
    private OnClickListener mListener;

    public SecurityCameraFragmentListAdapter(Context context, List<CameraInfo> datas) {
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
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The settings icon is hidden only here, on inflation; a recycled row keeps the visibility
        // it had, and SecurityCameraListAdapter makes it visible again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_camera, parent, false);
            holder = new ViewHolder(convertView);
            // The settings action belongs to the settings list (SecurityCameraListAdapter) only.
            holder.ivCameraSetting.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CameraInfo camera = mDatas.get(position);
        holder.tvCameraName.setText(camera.getDeviceName());
        holder.tvCameraSerial.setText(camera.getDeviceSerial());
        holder.tvCameraState.setText(camera.isOnline() ? R.string.camera_online : R.string.camera_offline);
        // A new handler is set on every bind, so a recycled play button reports the position it
        // shows now and not the one it was created for.
        holder.ivCameraPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPlayClick(SecurityCameraFragmentListAdapter.this, v, position);
                }
            }
        });
        return convertView;
    }

    public interface OnClickListener {
        void onPlayClick(BaseAdapter adapter, View view, int position);
    }

    /**
     * Caches the row's five child views so findViewById runs once per inflated row instead of on
     * every bind.
     */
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
