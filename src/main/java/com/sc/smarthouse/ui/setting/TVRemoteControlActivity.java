/*
 * Drives a TV remote screen in one of two modes chosen by the EditStatus extra. In mode 1 it
 * builds an editable copy of a controller from EditInfraredControlActivity.mDevControlList into
 * the static mRemoteControl. A tapped key that has a template entry opens
 * InfraredLearningActivity, and save writes the copy back into that shared list. In mode 2 it
 * finds the gateway's IR node and the stored TblControl, and each tap sends an infrared code for
 * that key through the node. Key buttons are identified by their view tag, parsed as a key type
 * id.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.ControlDev;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.api.Model.KeyIRCodeInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.SCIRControlNode;
import com.sc.smarthouse.dao.entity.TblControl;
import com.sc.smarthouse.dao.entity.TblControlTemplateKey;
import com.sc.smarthouse.dao.entity.TblKeyInfraredCode;
import com.sc.smarthouse.dao.gen.TblControlDao;
import com.sc.smarthouse.dao.gen.TblControlTemplateKeyDao;

import java.util.ArrayList;
import java.util.List;

public class TVRemoteControlActivity extends AppCompatActivity implements View.OnClickListener {
    @InjectView(R.id.ivSave)
    TextView ivSave;
    @InjectView(R.id.btn_tv_switch)
    ImageButton btnTvSwitch;
    @InjectView(R.id.btn_tv_mute)
    ImageButton btnTvMute;
    @InjectView(R.id.btn_tv_av)
    ImageButton btnTvAv;
    @InjectView(R.id.ibtn_volume_down)
    ImageButton ibtnVolumeDown;
    @InjectView(R.id.ibtn_volume_plus)
    ImageButton ibtnVolumePlus;
    @InjectView(R.id.ibtn_channel_down)
    ImageButton ibtnChannelDown;
    @InjectView(R.id.ibtn_channel_plus)
    ImageButton ibtnChannelPlus;

    /**
     * Public and static, so other screens can reach it and it outlives this activity. Each start
     * in mode 1 replaces it with a new object.
     */
    public static IRControllerInfo mRemoteControl;

    //新增控制器传递的参数
    private int ControlType;
    //判断操作类型
    private int mStatus = 1;

    //遥控器
    private long mControlId;

    //红外节点
    private SCIRControlNode mIRControlNode;
    //红外节点设备信息
    private RFDeviceNodeInfo mRFNodeInfo;

    //控制器的按键信息
    private ControlDev controlDev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initView and listener run, because both use the injected fields.
        setContentView(R.layout.activity_tvremote_control_2);
        ButterKnife.inject(this);
        initView();
        listener();
    }

    private void initView() {
        Intent intent = getIntent();
        // ControlType defaults to 3 when the extra is absent. In mode 1 it becomes the copy's
        // type.
        ControlType = intent.getIntExtra("ControlType", 3);
        //编辑状态，新增、编辑时弹出保存按钮，其他时候不弹出
        mStatus = intent.getIntExtra("EditStatus", 1);
        if (mStatus == 1) {

            // The controller id defaults to -1 when absent. If no list entry has the id,
            // mRemoteControl stays an empty IRControllerInfo with no template keys.
            mControlId = intent.getLongExtra("mControlId", -1);
            mRemoteControl = new IRControllerInfo();
            // Each KeyIRCodeInfo is recreated field by field below, so edits to the copy do not
            // touch the objects in the shared list until doSave.
            List<com.sc.smarthouse.core.api.Model.KeyIRCodeInfo> codes = new ArrayList<com.sc.smarthouse.core.api.Model.KeyIRCodeInfo>();
            for (IRControllerInfo rc : EditInfraredControlActivity.mDevControlList) {
                if (rc.getControllerId() == mControlId) {
                    mRemoteControl.setControllerId((int) mControlId);
                    mRemoteControl.setDeviceId(rc.getDeviceId());
                    mRemoteControl.setControllerName(rc.getControllerName());
                    mRemoteControl.setType(ControlType);
                    mRemoteControl.setIrCodeHead(rc.getIrCodeHead());
                    mRemoteControl.setTemplateId(rc.getTemplateId());
                    mRemoteControl.setImageId(rc.getImageId());
                    mRemoteControl.setNodeIndex(rc.getNodeIndex());

                    TblControlTemplateKeyDao tblControlTemplateKeyDao = MainApplication.mDaoSession.getTblControlTemplateKeyDao();
                    // Template keys are put into the map by key type id, and a later row with the
                    // same type id replaces an earlier one.
                    List<TblControlTemplateKey> listKey = tblControlTemplateKeyDao.queryBuilder().where(TblControlTemplateKeyDao.Properties.TemplateId.eq(2)).list();
                    for (TblControlTemplateKey templateKey : listKey) {
                        mRemoteControl.hpControlTemplateKey.put(templateKey.getKeyTypeId(), templateKey);
                    }
                    //复制按键红外码
                    for (com.sc.smarthouse.core.api.Model.KeyIRCodeInfo code : rc.getIrCodeList()) {
                        com.sc.smarthouse.core.api.Model.KeyIRCodeInfo curCode = new com.sc.smarthouse.core.api.Model.KeyIRCodeInfo();
                        curCode.setIrCode(code.getIrCode());
                        curCode.setStatusName(code.getStatusName());
                        curCode.setStatusId(code.getStatusId());
                        curCode.setShowOption(code.getShowOption());
                        curCode.setStatusValue(code.getStatusValue());
                        codes.add(curCode);

                    }
                    mRemoteControl.setIrCodeList(codes);
                    // Only the first controller with a matching id is copied.
                    break;
                }
            }
        } else if (mStatus == 2) {
            // Mode 2 only sends codes, so the save view is hidden.
            ivSave.setVisibility(View.GONE);
            mControlId = intent.getIntExtra("mControlId", 1);
            mRFNodeInfo = (RFDeviceNodeInfo) intent.getSerializableExtra("RFDeviceNodeInfo");

            if (mRFNodeInfo != null) {
                // The node is looked up only when the extra is present. Without it, both the node
                // and controlDev stay null, and the null check in onClick stops every send.
                mIRControlNode = (SCIRControlNode) MainApplication.mGateway.getRFNode(mRFNodeInfo.getNodeCode(), mRFNodeInfo.getNodeIndex());
            }
            TblControlDao tblControlDao = MainApplication.mDaoSession.getTblControlDao();
            // Matches the stored control by the node's device id together with a controller index
            // equal to mControlId.
            TblControl tblControl = mRFNodeInfo == null ? null : tblControlDao.queryBuilder().where(TblControlDao.Properties.DeviceId.eq(mRFNodeInfo.getNodeId()), TblControlDao.Properties.ControllerIndex.eq(mControlId)).unique();
            if (tblControl != null)
                controlDev = new ControlDev(tblControl.getControlId());
        }

    }

    private void listener() {
        // The activity is the one listener for all eight views and tells them apart in onClick.
        ivSave.setOnClickListener(this);
        btnTvSwitch.setOnClickListener(this);
        btnTvMute.setOnClickListener(this);
        btnTvAv.setOnClickListener(this);
        ibtnVolumeDown.setOnClickListener(this);
        ibtnVolumePlus.setOnClickListener(this);
        ibtnChannelDown.setOnClickListener(this);
        ibtnChannelPlus.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps do nothing when mStatus is neither 1 nor 2.
        if (mStatus == 1) {
            switch (view.getId()) {
                case R.id.ivSave:
                    doSave();
                    // The screen closes right after the copy is stored back into the shared list.
                    finish();
                    break;
                default:
                    // Integer.parseInt needs a numeric tag on every key button. A key type with no
                    // template entry is ignored.
                    int keyTypeId = Integer.parseInt(view.getTag().toString());
                    if (mRemoteControl.hpControlTemplateKey.containsKey(keyTypeId)) {
                        Intent intent = new Intent();
                        TblControlTemplateKey curTemplateKey = mRemoteControl.hpControlTemplateKey.get(keyTypeId);
                        intent.setClass(this, InfraredLearningActivity.class);
                        // The learning screen receives only the template key's status id and
                        // template id. It does not receive the controller.
                        intent.putExtra("StatusId", curTemplateKey.getStatusId());
                        intent.putExtra("TemplateId", curTemplateKey.getTemplateId());
                        startActivity(intent);
                    }
                    break;

            }
        } else if (mStatus == 2) {
            switch (view.getId()) {
                case R.id.iv_switch:
                    break;
                default:
                    if (controlDev != null) {
                        int keyTypeId = Integer.parseInt(view.getTag().toString());
                        // A null result means there is no code to send for this key, and the tap
                        // is dropped.
                        TblKeyInfraredCode infraredCode =controlDev.getNextKeyInfraredCode(keyTypeId);
                        if (infraredCode != null) {
                            try {
                                // Send failures are only printed, so the screen stays open and
                                // later taps still try.
                                mIRControlNode.sendIRCode(infraredCode.getInfraredCode());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Removes the first entry whose controller id equals mControlId, then appends mRemoteControl,
     * so the edited controller moves to the end. For example, ids [3, 5, 7] saved with id 5 become
     * [3, 7, 5]. With no match, the copy is simply added.
     */
    private void doSave() {
        for (int i = 0; i < EditInfraredControlActivity.mDevControlList.size(); i++) {
            if (EditInfraredControlActivity.mDevControlList.get(i).getControllerId() == mControlId) {
                EditInfraredControlActivity.mDevControlList.remove(i);
                break;
            }
        }
        EditInfraredControlActivity.mDevControlList.add(mRemoteControl);
    }
}
