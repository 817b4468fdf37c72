/*
 * Shows the cameras of the logged-in gateway in a pull-to-refresh list and refreshes their online
 * state in the background. Each resume or swipe rebuilds the list from the gateway login info's
 * camera map, installs a new adapter with its click callbacks, and then starts a task that asks
 * the network whether each camera is online. When the task finishes, it redraws the list. Tapping
 * a row opens live play or device settings with the chosen camera packed in a bundle, and the add
 * button opens the serial-number search screen.
 */
package com.sc.smarthouse.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.CameraInfo;
import com.sc.smarthouse.core.net.YS.YSRequest;
import com.sc.smarthouse.dao.gen.TblMonitorDao;
import com.sc.smarthouse.ui.setting.adapter.SecurityCameraListAdapter;
import com.sc.smarthouse.utils.NetHelper;
import com.sc.smarthouse.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class CameraListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    MaterialDialog mDialog = null;
    @InjectView(R.id.lvCamera)
    ListViewForScrollView lvCamera;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    private List<CameraInfo> monitorList;
    private BroadcastReceiver mReceiver = null;
    /**
     * Only getCameraInfoList assigns this, replacing it on every load; onPostExecute reads it when
     * the task completes, not when the task started.
     */
    public static SecurityCameraListAdapter cameraListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_list);
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made to the gateway's camera map while
        // another screen was in front.
        getCameraInfoList(true);
    }

    @OnClick({R.id.tvAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAdd:
                Intent intent = new Intent(this, CameraSerialNumSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void initView() {
        // Registers this activity, so a pull-down gesture calls onRefresh and reloads the list.
        swipeContainer.setOnRefreshListener(this);
    }

    private void initData() {
        TblMonitorDao tblMonitorDao = MainApplication.mDaoSession.getTblMonitorDao();
        tblMonitorDao.queryBuilder().where(TblMonitorDao.Properties.GatewayCode.eq(MainApplication.mGWLoginInfo.getGatewayId())).list();
    }

    /**
     * 异步获取设备列表任务
     */
    private class GetCamersInfoListTask extends AsyncTask<Void, Void, List<CameraInfo>> {
        /**
         * 错误码
         */
        private int mErrorCode = 0;
        private boolean mHeaderOrFooter;

        public GetCamersInfoListTask(boolean headerOrFooter) {
            mHeaderOrFooter = headerOrFooter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<CameraInfo> doInBackground(Void... params) {
            List<CameraInfo> monitors = null;
            if (!isFinishing()) {
                // With no network the online checks are skipped, 120006 is recorded and null is
                // returned, so the rows keep their previous online flags.
                if (!NetHelper.checkNetWorkStatus(CameraListActivity.this)) {
                    mErrorCode = 120006;
                } else {
                    try {
                        // The loop mutates the same CameraInfo objects the adapter displays, so
                        // onPostExecute only needs notifyDataSetChanged. It makes one call per
                        // camera in turn, so three cameras mean three sequential requests.
                        for (CameraInfo camera : monitorList) {
                            boolean isOnline = YSRequest.checkDeviceOnline(MainApplication.mAccessToken, camera.getDeviceSerial());
                            camera.setOnline(isOnline);
                        }
                        monitors = monitorList;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return monitors;
        }

        @Override
        protected void onPostExecute(List<CameraInfo> result) {
            super.onPostExecute(result);
            // This runs on the UI thread whether or not the checks succeeded, so the refresh
            // spinner is stopped after every task.
            swipeContainer.setRefreshing(false);
            cameraListAdapter.notifyDataSetChanged();
            // Reattaches the row callbacks to whichever adapter cameraListAdapter holds at this
            // moment.
            listener();
        }
    }

    private void getCameraInfoList(boolean headerOrFooter) {
        if (!isFinishing()) {
            // Copies the map's values into a new list in the map's iteration order; for example, a
            // map holding two cameras gives a two-row list that shares those two CameraInfo
            // objects.
            monitorList = new ArrayList<>(MainApplication.mGWLoginInfo.getCameraList().values());
            cameraListAdapter = new SecurityCameraListAdapter(this, monitorList);
            lvCamera.setAdapter(cameraListAdapter);
            cameraListAdapter.notifyDataSetChanged();
            // Callbacks are bound before the task starts, so rows are clickable while online
            // states are still being fetched.
            listener();
            new GetCamersInfoListTask(headerOrFooter).execute();
        }
    }

    @Override
    public void onRefresh() {
        getCameraInfoList(true);
    }

    private void listener() {
        cameraListAdapter.setOnClickListener(new SecurityCameraListAdapter.OnClickListener() {
            @Override
            public void onPlayClick(BaseAdapter adapter, View view, int position) {
                Intent intent = new Intent(CameraListActivity.this, RealPlayActivity.class);
                // The item is read from the static adapter at tap time. It is put into a Bundle as
                // a Serializable, and that Bundle is stored under the extra key "Bundle".
                CameraInfo deviceInfo = cameraListAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                intent.putExtra("Bundle", bundle);
                startActivity(intent);
            }

            @Override
            public void onSetDeviceClick(BaseAdapter adapter, View view, int position) {
                // Uses the same packing as onPlayClick but opens the device settings screen
                // instead.
                Intent intent = new Intent(CameraListActivity.this, CameraDeviceSettingActivity.class);
                CameraInfo deviceInfo = cameraListAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                intent.putExtra("Bundle", bundle);
                startActivity(intent);
            }
        });
    }
}
