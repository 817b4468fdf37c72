/*
 * Shows a grid of RF, IR-controller and other device nodes so the user can pick nodes for a scene
 * or a voice entry, then turns the picked nodes into scene devices on save. The picks are read
 * from the public static nodeList, which initView starts as a new empty list and which other code
 * can reach directly. doSave converts each entry with SceneDeviceFactory and adds it to
 * EditSceneActivity.sceneDevices or VoiceFragment.voiceDevices, chosen by the EditType intent
 * extra, then empties nodeList.
 */
package com.sc.smarthouse.ui.setting;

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
import com.sc.smarthouse.bean.SceneDeviceFactory;
import com.sc.smarthouse.core.devicemanager.Gateway;
import com.sc.smarthouse.ui.fragment.VoiceFragment;
import com.sc.smarthouse.ui.setting.adapter.SceneSubDeviceNodeAdapter;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

public class SceneSubDeviceNodeActivity extends AppCompatActivity {

    private List<DeviceNodeInfo> mItems;
    /**
     * Shared selection list; it is replaced by a new empty list each time initView runs and
     * cleared after each save.
     */
    public static List<DeviceNodeInfo> nodeList;
    private String editType;
    @InjectView(R.id.gvDeviceNode)
    GridView gvDeviceNode;
    @InjectView(R.id.toolbar)
    ToolbarView toolbar;
    @InjectView(R.id.tv_toolbar_name)
    TextView tvToolbarName;
    private SceneSubDeviceNodeAdapter sceneAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_configuration);
        ButterKnife.inject(this);
        initView();
    }

    @OnClick(R.id.ivSave)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSave:
                doSave();
                // finish runs after doSave, so the picks are already in the target list when the
                // screen closes.
                finish();
                break;
        }
    }

    private void initView() {
        mItems = new ArrayList<>();
        // The order of the three addAll calls sets the grid order: RF nodes first, then IR
        // controller nodes, then the other nodes.
        mItems.addAll(PubFunction.getRFDeviceNodeList());
        mItems.addAll(PubFunction.getIRControllerNodeList());
        mItems.addAll(PubFunction.getOtherDeviceNodeList());
        nodeList = new ArrayList<>();
        Gateway mGateway = MainApplication.mGateway;
        // EditType picks the save target in doSave: exactly "scene" sends devices to
        // EditSceneActivity.sceneDevices, and any other value sends them to
        // VoiceFragment.voiceDevices.
        editType = getIntent().getStringExtra("EditType");
        GridView lstView = (GridView) findViewById(R.id.gvDeviceNode);
        sceneAdapter = new SceneSubDeviceNodeAdapter(this, mItems);
        lstView.setAdapter(sceneAdapter);
    }

    private void doSave() {
        if (editType.equals("scene")) {
            for (DeviceNodeInfo node : nodeList) {
                EditSceneActivity.sceneDevices.add(SceneDeviceFactory.createSceneDevice(node));
            }
        } else {
            for (DeviceNodeInfo node : nodeList) {
                VoiceFragment.voiceDevices.add(SceneDeviceFactory.createSceneDevice(node));
            }
        }

        // Because nodeList is static, clearing it here keeps a later save from adding the same
        // picks a second time.
        nodeList.clear();
    }
}
