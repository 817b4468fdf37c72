/*
 * A settings menu screen that sends the user to user, device, area, scene, security, camera and
 * gateway screens. onCreate inflates the layout, injects the views and wires the click listeners
 * once. onResume runs on every return to the screen: it re-reads the shared static
 * MainApplication.mGWLoginInfo and MainApplication.mGateway and shows or hides six management
 * rows, so their visibility follows gateway state changed elsewhere. onClick maps the clicked
 * row's id to a target activity and a title string, passed on as the "titleName" extra. A
 * confirmation-dialog path starts AsyncDeleteGatewayTask, which unbinds the gateway off the UI
 * thread and reports the outcome in a dialog.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.utils.AlertUtils;

/**
 * Implementing the listener here lets a single onClick serve all eight rows, which are told apart
 * by view id.
 */
public class GatewaySettingsActivity extends AppCompatActivity implements View.OnClickListener{
    @InjectView(R.id.llayout_userSetting)
    RelativeLayout llayoutUserSetting;
    @InjectView(R.id.llayout_deviceSetting)
    RelativeLayout llayoutDeviceSetting;
    @InjectView(R.id.llayout_areaSetting)
    RelativeLayout llayoutAreaSetting;
    @InjectView(R.id.llayout_sceneSetting)
    RelativeLayout llayoutSceneSetting;
    @InjectView(R.id.llayout_securitySetting)
    RelativeLayout llayoutSecuritySetting;
    @InjectView(R.id.llayout_monitorSetting)
    RelativeLayout llayoutMonitorSetting;
    @InjectView(R.id.llayout_UnbundledGatewaySetting)
    RelativeLayout llayoutUnbundledGateway;

    @InjectView(R.id.tvDetermine)
    TextView tvDetermine;
    @InjectView(R.id.activity_gateway_settings)
    LinearLayout activityGatewaySettings;
    @InjectView(R.id.llayout_gatewaySetting)
    RelativeLayout llayoutGatewaySetting;
    /**
     * Set in initView from the login info. If mGWLoginInfo is null, it keeps its previous value,
     * or null on first use.
     */
    private String gatewayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_settings);
        // Injection must follow setContentView because the lookups search the inflated layout.
        // listener() must come after injection because it dereferences the injected fields.
        ButterKnife.inject(this);
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is refreshed here rather than in onCreate so that coming back from the
        // registration or edit screen re-evaluates mGateway.
        initView();
    }

    private void initView(){
        if (null!=MainApplication.mGWLoginInfo){
            gatewayId = MainApplication.mGWLoginInfo.getGatewayId();
        }
        // Only six rows are toggled. The gateway row and the unbind row keep their layout
        // visibility in both branches, so they stay reachable even without a gateway.
        if (MainApplication.mGateway==null){
            llayoutDeviceSetting.setVisibility(View.GONE);
            llayoutUserSetting.setVisibility(View.GONE);
            llayoutAreaSetting.setVisibility(View.GONE);
            llayoutSceneSetting.setVisibility(View.GONE);
            llayoutSecuritySetting.setVisibility(View.GONE);
            llayoutMonitorSetting.setVisibility(View.GONE);
        }else {
            llayoutDeviceSetting.setVisibility(View.VISIBLE);
            llayoutUserSetting.setVisibility(View.VISIBLE);
            llayoutAreaSetting.setVisibility(View.VISIBLE);
            llayoutSceneSetting.setVisibility(View.VISIBLE);
            llayoutSecuritySetting.setVisibility(View.VISIBLE);
            llayoutMonitorSetting.setVisibility(View.VISIBLE);
        }
    }

    private void listener(){
        llayoutUserSetting.setOnClickListener(this);
        llayoutDeviceSetting.setOnClickListener(this);
        llayoutAreaSetting.setOnClickListener(this);
        llayoutSceneSetting.setOnClickListener(this);
        llayoutSecuritySetting.setOnClickListener(this);
        llayoutMonitorSetting.setOnClickListener(this);
        llayoutUnbundledGateway.setOnClickListener(this);
        llayoutGatewaySetting.setOnClickListener(this);
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // clazz stays null for any id not matched below, and the null check at the end then starts
        // nothing.
        Class clazz = null;
        String titleName="";
        switch (v.getId()) {
            case R.id.llayout_gatewaySetting:
                // With no gateway (mGateway == null), tapping this row opens RegAccountActivity.
                // Once a gateway exists, the same row opens EditAccountActivity.
                if (MainApplication.mGateway == null){
                    clazz = RegAccountActivity.class;
                }else {
                    clazz = EditAccountActivity.class;
                }
                titleName = "网关设置";
                break;
            case R.id.llayout_userSetting:
                clazz = UserListActivity.class;
                titleName = "用户设置";
                break;
            case R.id.llayout_deviceSetting:
                clazz = DeviceListActivity.class;
                titleName = "设备设置";
                break;
            case R.id.llayout_areaSetting:
                clazz = AreaListActivity.class;
                titleName = "区域设置";
                break;
            case R.id.llayout_sceneSetting:
                clazz = SceneListActivity.class;
                titleName = "场景设置";
                break;
            case R.id.llayout_securitySetting:
                clazz = SecurityListActivity.class;
                titleName = "安防设置";
                break;
            case R.id.llayout_monitorSetting:
                clazz = CameraListActivity.class;
                titleName = "监控设置";
                break;
            case R.id.llayout_UnbundledGatewaySetting:
                clazz = EditAccountActivity.class;
                titleName = "安防设置";
                break;
            default:
                break;
        }
        if (clazz != null) {
            // putExtra returns the same Intent, which allows the chained call. The receiving
            // screen reads its title from the "titleName" extra.
            startActivity(new Intent(GatewaySettingsActivity.this, clazz).putExtra("titleName",titleName));
        }
    }

    private void deletePrompt(){
        // The callback handles the confirming button only. null is passed as the last argument.
        AlertUtils.alertDialog(this, "确定要解绑网关吗", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                try {
                    // The three strings arrive in doInBackground as params[0..2] in this order.
                    // gatewayId is whatever the latest onResume read.
                    new AsyncDeleteGatewayTask().execute(MainApplication.mAccount, MainApplication.mConnectPassword, gatewayId);
                }catch (Exception e){
                    AlertUtils.alertErrorMsg(GatewaySettingsActivity.this, "删除失败");
                }

            }
        }, null);
    }

    /**
     * Being an inner, non-static class gives onPostExecute access to the activity for dialogs and
     * finish().
     */
    class AsyncDeleteGatewayTask extends AsyncTask<String, Void, Boolean> {
        String mAccount;
        String mConnectPassword;
        String gatewayId;
        boolean isTrue;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            mAccount = params[0];
            mConnectPassword = params[1];
            gatewayId = params[2];
            try {
                isTrue = MainApplication.mClientManager.unBindGateway(mAccount,mConnectPassword,gatewayId);
            } catch (Exception e) {
                e.printStackTrace();
                isTrue = false;
                return isTrue;
            }
            return isTrue;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                AlertUtils.alertSuccessMsgExt(GatewaySettingsActivity.this, "删除成功", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            } else {
                AlertUtils.alertErrorMsg(GatewaySettingsActivity.this, "删除失败");
            }
        }
    }
}
