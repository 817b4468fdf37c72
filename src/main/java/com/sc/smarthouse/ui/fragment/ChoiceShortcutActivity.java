/*
 * Lets the user pick shortcut devices for the current gateway from a grid of RF devices, IR
 * controllers and cameras, then saves the choice from the save icon. The grid's adapter tracks
 * which items are selected; saving replaces the gateway's stored shortcuts inside one database
 * transaction and then closes the screen.
 */
package com.sc.smarthouse.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.DeviceNodeInfo;
import com.sc.smarthouse.ui.fragment.adapter.SelShortcutAdapter;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceShortcutActivity extends AppCompatActivity {
    private List<DeviceNodeInfo> mItems;
    private SelShortcutAdapter mAdapter;

    @InjectView(R.id.toolbar)
    ToolbarView toolbar;
    @InjectView(R.id.tv_toolbar_name)
    TextView tv_toolbar_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_shortcut);
        // Must follow setContentView so the toolbar views exist to be injected.
        ButterKnife.inject(this);

        initView();
    }

    @OnClick({R.id.ivSave})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSave:
                saveShortcut();
                // Runs even when saving failed, since saveShortcut catches its own errors.
                finish();
                break;

        }

    }

    private void saveShortcut() {
        try {
            // Clear and save share one transaction: if either throws, it ends without being marked
            // successful and is rolled back.
            MainApplication.mDaoSession.getDatabase().beginTransaction();
            PubFunction.clearShortcutDevice(MainApplication.mGWLoginInfo.getGatewayId());
            PubFunction.saveShortcutDevice(MainApplication.mGWLoginInfo.getGatewayId(), mAdapter.getShourcutKeys());
            MainApplication.mDaoSession.getDatabase().setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            MainApplication.mDaoSession.getDatabase().endTransaction();
        }

    }

    private void initView() {
        mItems = new ArrayList<>();
        // The order of these calls sets the grid order: RF devices, then IR controllers, then
        // cameras.
        mItems.addAll(PubFunction.getRFDeviceNodeList());
        mItems.addAll(PubFunction.getIRControllerNodeList());
        mItems.addAll(PubFunction.getCameraNodeList());
        GridView listView = (GridView) findViewById(R.id.gvDeviceNode);
        mAdapter = new SelShortcutAdapter(this, mItems);
        listView.setAdapter(mAdapter);
    }
}
