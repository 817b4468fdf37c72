/*
 * Shows and saves the gateway's security setup: four security areas with the detectors in each, an
 * expandable grid of control and alarm-output devices, and a switch that shows or hides the
 * arming-setting panel. onCreate runs initView, which wires the views and listeners, loads the
 * SecurityDeviceInfo for the logged-in gateway into a static field, and builds the area list from
 * it, so bindData depends on loadData having run. Saving runs in an AsyncTask: the setup is first
 * sent to the gateway through the client manager, then written to the local database in one
 * transaction, and the outcome is shown in a message.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.SecurityArea;
import com.sc.smarthouse.core.api.ArmingSetting;
import com.sc.smarthouse.core.api.Model.SecurityDetectorDevice;
import com.sc.smarthouse.core.api.Model.SecurityDeviceInfo;
import com.sc.smarthouse.ui.setting.adapter.SecurityAreaItemAdapter;
import com.sc.smarthouse.ui.setting.adapter.SecurityDeviceIsEmptyAdapter;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class SecurityListActivity extends AppCompatActivity {

    @InjectView(R.id.imgIcon)
    ImageView imgIcon;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    private MaterialDialog mDialog;

    /**
     * Static so the static bindData can reach it; initView creates it and passes it to the area
     * adapter, and bindData clears and refills that same list instead of assigning a new one.
     */
    private static List<SecurityArea> mItems = null;

    private ArmingSetting armingSetting;
    private ListView mListView;
    private static SecurityAreaItemAdapter mAdapter;
    private static SecurityDeviceIsEmptyAdapter adapter;
    private Switch sw_isValid;
    private CheckBox sw_area1Valid;
    private CheckBox sw_area2Valid;
    private CheckBox sw_area3Valid;
    private CheckBox sw_area4Valid;
    private LinearLayout llayout;
    private NoScrollGridView llySubItems;
    private ToggleButton tbExpand;
    private String ErrorMessage;
    /**
     * Set by loadData and read by bindData and the grid click handler; it must be non-null before
     * bindData runs, because bindData reads its detectors.
     */
    public static SecurityDeviceInfo securityDeviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_list);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        mItems = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.listview);
        sw_isValid = (Switch) findViewById(R.id.sw_isValid);
        sw_area1Valid = (CheckBox) findViewById(R.id.sw_area1Valid);
        sw_area2Valid = (CheckBox) findViewById(R.id.sw_area2Valid);
        sw_area3Valid = (CheckBox) findViewById(R.id.sw_area3Valid);
        sw_area4Valid = (CheckBox) findViewById(R.id.sw_area4Valid);
        llayout = (LinearLayout) findViewById(R.id.layout_arming_setting);
        tbExpand = (ToggleButton)findViewById(R.id.tbExpand);
        llySubItems = (NoScrollGridView)findViewById(R.id.llySubItems);
        mAdapter = new SecurityAreaItemAdapter(this, mItems);
        adapter = new SecurityDeviceIsEmptyAdapter(SecurityListActivity.this);
        mListView.setAdapter(mAdapter);
        sw_isValid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The arming-setting panel is visible only while the switch is on; before the
                // first toggle its visibility is whatever the layout gives it.
                llayout.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        // Order matters: the grid and its listeners are set up first, then loadData fills
        // securityDeviceInfo, then bindData reads from it.
        securityDeviceIsEmpty();
        loadData();
        bindData();
    }

    @OnClick(R.id.tvSave)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                // The save runs off the UI thread because doSave calls the gateway and the
                // database; the progress dialog and result message are handled in the task's
                // UI-thread callbacks.
                new AsyncSaveSecurityTask().execute();
        }
    }

    public void securityDeviceIsEmpty() {
        tbExpand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The expanded grid gets a white background and the collapsed one a light grey
                // background.
                llySubItems.setVisibility(b?View.VISIBLE:View.GONE);
                llySubItems.setBackgroundColor(b?Color.parseColor("#ffffff"):Color.parseColor("#fafafa"));
            }
        });
        imgIcon.setImageResource(R.mipmap.security_area);
        tvTitle.setText(getResources().getString(R.string.security_setting3));
        llySubItems.setNumColumns(4);
        llySubItems.setAdapter(adapter);
        llySubItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SecurityListActivity.this, RegSecurityControlActivity.class);
                intent.putExtra("EditStatus",2);
                // Position 0 opens the security control device and every other position opens the
                // alarm output, with EditStatus passed as 2.
                intent.putExtra("SecurityDevice",i==0?securityDeviceInfo.getSecurityControl():securityDeviceInfo.getAlarmOutput());
                startActivity(intent);
            }
        });
        adapter.notifyDataSetChanged();
    }

    private void readFromGateway() {

    }

    public static void bindData() {

        // Starting from an empty list keeps repeated calls from adding the four areas again.
        mItems.clear();

        int areaId;
        SecurityArea tmp;

        tmp = new SecurityArea();
        // AreaId values 1, 2, 4 and 8 are single bits, one per area, so each can be tested against
        // a detector's area mask.
        tmp.AreaId = 1;
        tmp.AreaName = "一号防区";
        mItems.add(tmp);

        tmp = new SecurityArea();
        tmp.AreaId = 2;
        tmp.AreaName = "二号防区";
        mItems.add(tmp);

        tmp = new SecurityArea();
        tmp.AreaId = 4;
        tmp.AreaName = "三号防区";
        mItems.add(tmp);

        tmp = new SecurityArea();
        tmp.AreaId = 8;
        tmp.AreaName = "四号防区";
        mItems.add(tmp);

        // Area ids are bit flags; a detector belongs to every area whose bit it has set
        for (SecurityDetectorDevice node : securityDeviceInfo.getDetectors()) {
            // For example, a detector with area id 5 (binary 101) matches the areas with ids 1 and
            // 4, so it is listed under the first and third areas; an id of 0 puts it under none.
            areaId = node.getAreaId();
            for (SecurityArea item : mItems) {
                if ((item.AreaId & areaId) != 0) {
                    item.Nodes.add(node);
                }
            }
        }

        // Both adapters are told to redraw once the areas have been rebuilt.
        mAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }


    /**
     * Returns 0 on success and 1 on failure, storing the exception message in ErrorMessage for the
     * result message; the gateway is updated first, and if that throws, the local database is
     * never touched.
     */
    private int doSave() {

        try {
            MainApplication.mClientManager.saveSecurity(MainApplication.mGateway, securityDeviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessage = e.getMessage();
            return 1;
        }

        // Clearing, saving and updating the gateway count share one transaction, so if any step
        // throws, the old local rows stay as they were.
        MainApplication.mDaoSession.getDatabase().beginTransaction();
        try {

            String gatewayCode = MainApplication.mGateway.getDeviceCode();

            // Old rows for this gateway are deleted before the new list is written, so a save
            // replaces the stored data instead of merging with it.
            PubFunction.clearSecurityData(gatewayCode);

            PubFunction.saveSecurityData(gatewayCode, securityDeviceInfo.toList());

            PubFunction.updateGatewayCount(gatewayCode);

            MainApplication.mDaoSession.getDatabase().setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交

        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessage = e.getMessage();
            return 1;
        } finally {
            MainApplication.mDaoSession.getDatabase().endTransaction(); // 处理完成

        }
        return 0;
    }

    private void loadData() {
        securityDeviceInfo = new SecurityDeviceInfo();
        // Reads the stored security setup for the gateway the user logged into; bindData later
        // groups its detectors by area.
        securityDeviceInfo = PubFunction.getSecurityDeviceInfo(MainApplication.mGWLoginInfo.getGatewayId());
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    class AsyncSaveSecurityTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = AlertUtils.getMaterialProgress(SecurityListActivity.this, "正在保存,请稍候.....").show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // doSave runs here on a background thread; its 0 or 1 result becomes true or false for
            // onPostExecute.
            boolean result = doSave() == 0 ? true : false;
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The dialog is dismissed only if it is still showing; the error branch appends the
            // message that doSave stored in ErrorMessage.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            if (result) {
                AlertUtils.alertSuccessMsg(SecurityListActivity.this, "保存成功");
            } else {
                AlertUtils.alertErrorMsg(SecurityListActivity.this, "保存失败" + ErrorMessage);
            }
        }
    }
}
