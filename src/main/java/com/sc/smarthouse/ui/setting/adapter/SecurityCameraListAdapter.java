/*
 * Adds a visible settings button to the security tab's camera rows. getView lets the parent build
 * and bind the row, then shows ivCameraSetting and attaches a handler that reports the row
 * position. setOnClickListener stores the listener in both classes, so one object receives both
 * play and settings clicks.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.CameraInfo;
import com.sc.smarthouse.ui.fragment.adapter.SecurityCameraFragmentListAdapter;

import java.util.List;

/**
 * 监控设置摄像头列表适配器. The security tab's camera rows plus a settings button; play and settings
 * both report the row to the listener. Without a listener they do nothing.
 */
public class SecurityCameraListAdapter extends SecurityCameraFragmentListAdapter {

    /**
     * This class keeps its own copy because the parent's field is private and typed to the
     * narrower interface.
     */
    private OnClickListener mListener;

    public SecurityCameraListAdapter(Context context, List<CameraInfo> datas) {
        super(context, datas);
    }

    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        View setting = view.findViewById(R.id.ivCameraSetting);
        // Needed on every bind, because the parent hides this icon whenever it inflates a new row.
        setting.setVisibility(View.VISIBLE);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSetDeviceClick(SecurityCameraListAdapter.this, v, position);
                }
            }
        });
        return view;
    }

    public interface OnClickListener extends SecurityCameraFragmentListAdapter.OnClickListener {
        void onSetDeviceClick(BaseAdapter adapter, View view, int position);
    }
}
