/*
 * Shows the logged-in gateway's cameras in a pull-to-refresh list, each marked online or offline.
 * Every resume and every swipe starts a background task that copies the gateway's camera map into
 * tblMonitors, asks YSRequest whether each device serial is online, and then builds a fresh
 * adapter on the UI thread. Tapping a row's play control opens RealPlayActivity with that
 * CameraInfo. The injected views are cleared when the view is destroyed, and the task checks for
 * this before touching them.
 */
package com.sc.smarthouse.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.CameraInfo;
import com.sc.smarthouse.core.net.YS.YSRequest;
import com.sc.smarthouse.ui.fragment.adapter.SecurityCameraFragmentListAdapter;
import com.sc.smarthouse.ui.setting.RealPlayActivity;
import com.sc.smarthouse.widget.ListViewForScrollView;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.util.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

public class CameraListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private EZOpenSDK mEZOpenSDK = null;
    MaterialDialog mDialog = null;

    @InjectView(R.id.lvCamera)
    ListViewForScrollView lvCamera;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    private List<CameraInfo> tblMonitors;
    private SecurityCameraFragmentListAdapter cameraListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_list,container,false);
        ButterKnife.inject(this,view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    private void initView() {
        // Reset before each load; onPostExecute shows tblMonitors rather than the task result, so
        // an offline or failed load shows whatever this list last held, empty right after this
        // line.
        tblMonitors =new ArrayList<>();
        swipeContainer.setOnRefreshListener(this);
        // The first load isn't started by a swipe, so the spinner is turned on by code here;
        // onPostExecute turns it off.
        swipeContainer.setRefreshing(true);
        new GetCamersInfoListTask().execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        // The swipe gesture already shows the spinner, so only the task is started.
        new GetCamersInfoListTask().execute();
    }

    private class GetCamersInfoListTask extends AsyncTask<Void,Void,List<CameraInfo>>{
        int mErrorCode = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<CameraInfo> doInBackground(Void... voids) {
            List<CameraInfo> result=null;
            // getActivity() is null once the fragment is detached; then, or while the activity
            // finishes, no lookup runs and null is returned.
            Activity activity = getActivity();
            if(activity != null && !activity.isFinishing()) {
                // Without a network the lookup is skipped, result stays null and the error code is
                // recorded.
                if(!ConnectionDetector.isNetworkAvailable(activity)) {
                    // network unavailable
                    mErrorCode = 120006;
                } else {
                    try {
                        // The list holds the same CameraInfo objects as the map, so online flags
                        // set below are seen through the map as well.
                        tblMonitors = new ArrayList<>(MainApplication.mGWLoginInfo.getCameraList().values());
                        for (CameraInfo tblMonitor: tblMonitors){
                            // One network call per camera, made one after another on this
                            // background thread, so load time grows with the number of cameras.
                            boolean isOnline = YSRequest.checkDeviceOnline(MainApplication.mAccessToken,tblMonitor.getDeviceSerial());
                            tblMonitor.setOnline(isOnline);
                        }
                        result=tblMonitors;
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<CameraInfo> result) {
            super.onPostExecute(result);
            // The view may have been destroyed or the fragment detached while the task ran; the
            // result is then dropped.
            if (swipeContainer == null || lvCamera == null || getActivity() == null) {
                return;
            }
            swipeContainer.setRefreshing(false);
            // A new adapter is built on each load, so its click listener has to be attached again
            // below.
            cameraListAdapter = new SecurityCameraFragmentListAdapter(getActivity(), tblMonitors);
            lvCamera.setAdapter(cameraListAdapter);
            cameraListAdapter.notifyDataSetChanged();
            listener();
        }
    }

    /**
     * Needs cameraListAdapter to be set, which onPostExecute does just before calling this.
     */
    private void listener(){
        cameraListAdapter.setOnClickListener(new SecurityCameraFragmentListAdapter.OnClickListener() {
            @Override
            public void onPlayClick(BaseAdapter adapter, View view, int position) {
                Intent intent =new Intent(getActivity(), RealPlayActivity.class);
                CameraInfo mCameraInfo = cameraListAdapter.getItem(position);
                Bundle bundle =new Bundle();
                // putSerializable requires CameraInfo to be Serializable; it travels in a nested
                // bundle under the "Bundle" extra.
                bundle.putSerializable("com.videogo.EXTRA_DEVICE_INFO", mCameraInfo);
                intent.putExtra("Bundle",bundle);
                startActivity(intent);


            }
        });
    }
}
