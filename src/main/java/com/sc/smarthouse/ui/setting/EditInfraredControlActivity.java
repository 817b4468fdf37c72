/*
 * Lets the user create a new infrared remote controller, or edit one held in
 * InfraredControlListActivity's static remoteControlList, by naming it and picking a picture that
 * decides its kind. onCreate injects the views and then calls initView, which picks create or edit
 * mode from the intent and puts the controller being worked on into the static mDevControlList. It
 * then calls listener, which wires the settings button. The picture's drawable id is kept in the
 * image view's tag, and both the settings button and doSave turn it into a type number with
 * PubFunction. Save writes the name and type back to the shared list, and remove deletes the entry
 * at the passed position.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.dao.entity.TblControlTemplateKey;
import com.sc.smarthouse.dao.gen.TblControlTemplateKeyDao;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EditInfraredControlActivity extends AppCompatActivity {


    @InjectView(R.id.et_control_name)
    EditText etControlName;
    @InjectView(R.id.btn_control_setting)
    Button btnControlSetting;
    @InjectView(R.id.iv_control_Image)
    ImageView ivControlImage;
    /**
     * 1 means create; any other value means edit an existing controller.
     */
    private int mEditStatus = 1;//操作状态属性位标记  创建还是修改
    /**
     * Index into InfraredControlListActivity.remoteControlList; -1 means there is no existing
     * entry, which forces create mode.
     */
    private int mPosition = -1;//控制器在数组中位置
    private IRControllerInfo remoteControl = null;//红外遥控器对象
    MaterialDialog dialog;
    /**
     * Rebuilt on every initView to hold the controller being created or edited; doSave reads every
     * entry in it.
     */
    public static List<IRControllerInfo> mDevControlList;  //空调、电视等
    /**
     * Id of the controller on this screen, sent to the air-conditioner and TV key screens along
     * with the chosen type.
     */
    private long mControlId;

    private String  deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_infrared_control);
        ButterKnife.inject(this);

        initView();
        listener();
    }

    private void initView() {
        mDevControlList = new ArrayList<>();
        Intent intent = getIntent();
        mPosition = intent.getIntExtra("Position", -1);
        mEditStatus = intent.getIntExtra("EditStatus", 1);
        deviceId=getIntent().getStringExtra("deviceId");


        // Either a create status or a missing position selects create mode, so the edit branch
        // only runs when there is a position to look up.
        if (mEditStatus == 1 || mPosition == -1) {
            TextView tvRemove = (TextView) findViewById(R.id.tv_Remove);
            tvRemove.setVisibility(View.GONE);

            // This local hides the remoteControl field, so in create mode the new controller lives
            // only in mDevControlList and the field stays null.
            IRControllerInfo remoteControl = new IRControllerInfo();
            mControlId = InfraredControlListActivity.getUniqueControlId();
            // The cast keeps only the low 32 bits of the long id.
            remoteControl.setControllerId((int) mControlId);
            remoteControl.setDeviceId(deviceId);
            remoteControl.setControllerName(etControlName.getText().toString());
            // Template 1 and type, node and image 1 are starting values; doSave replaces the
            // template, type and image id with the type of the chosen picture.
            remoteControl.setTemplateId(1); //设置默认的空调遥控器
            remoteControl.setIrCodeHead("");
            remoteControl.setType(1);
            remoteControl.setNodeIndex(1);
            remoteControl.setImageId(1);

            TblControlTemplateKeyDao daoSession = MainApplication.mDaoSession.getTblControlTemplateKeyDao();
            // Loads the key rows of template 1 from the local database, so the new controller
            // starts with that template's keys, stored by key type id.
            List<TblControlTemplateKey> listKey = daoSession.queryBuilder().where(TblControlTemplateKeyDao.Properties.TemplateId.eq(1)).list();
            for (TblControlTemplateKey keys : listKey) {
                remoteControl.hpControlTemplateKey.put(keys.getKeyTypeId(), keys);
            }

            mDevControlList.add(remoteControl);

        } else {  //传进来的控制器已经存在
            // This is the same object the list holds, so doSave's changes to it show in the list
            // without adding it again.
            remoteControl = InfraredControlListActivity.remoteControlList.get(mPosition);
            etControlName.setText(remoteControl.getControllerName());
            ivControlImage.setImageResource(PubFunction.getControlImage(remoteControl.getImageId()));
            // The tag stores the drawable id, which is the same kind of value the picker stores,
            // so both sources feed getControlImageType alike.
            ivControlImage.setTag(PubFunction.getControlImage(remoteControl.getImageId()));
            mControlId=remoteControl.getControllerId();
            mDevControlList.add(remoteControl);


        }
    }

    private void listener() {
        btnControlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivControlImage.getTag() == null) {
                    Toast.makeText(EditInfraredControlActivity.this, "请选择遥控器图片", Toast.LENGTH_SHORT).show();
                } else {
                    // Type 1 opens the air-conditioner key screen and type 2 the TV key screen;
                    // any other type does nothing.
                    tag = PubFunction.getControlImageType((Integer) ivControlImage.getTag());
                    switch (tag) {
                        case 1: {
                            Intent intent = new Intent(EditInfraredControlActivity.this, AirConditioningRemoteControlActivity.class);
                            intent.putExtra("mControlId", mControlId);
                            intent.putExtra("EditStatus", 1);
                            intent.putExtra("ControlType", tag);
                            startActivity(intent);
                            Toast.makeText(EditInfraredControlActivity.this, tag + "", Toast.LENGTH_SHORT).show();

                        }
                        break;
                        case 2: {
                            Intent intent = new Intent(EditInfraredControlActivity.this, TVRemoteControlActivity.class);
                            intent.putExtra("mControlId", mControlId);
                            intent.putExtra("EditStatus", 1);
                            intent.putExtra("ControlType", tag);
                            startActivity(intent);
                            Toast.makeText(EditInfraredControlActivity.this, tag + "", Toast.LENGTH_SHORT).show();

                        }
                        break;
                    }
                }
            }
        });
    }


    private int tag;

    @OnClick({R.id.iv_control_Image, R.id.tv_Remove, R.id.tv_Save})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Remove:
                // The remove view is hidden in create mode, so this runs only in edit mode, where
                // mPosition came from the intent and is not -1.
                InfraredControlListActivity.remoteControlList.remove(mPosition);
                finish();
                break;
            case R.id.tv_Save:
                // The screen closes only when doSave accepts the input; a missing name keeps it
                // open.
                if (doSave())
                    finish();
                break;
            case R.id.iv_control_Image:
                showChoiceImageBox();
                break;
        }
    }

    private boolean doSave() {
        if (TextUtils.isEmpty(etControlName.getText())) {
            ToastUtils.showShort("请输入遥控器名称");
            return false;
        } else {
            // In create mode, each new controller is given the chosen name and type and then
            // appended to the shared list.
            if (mEditStatus == 1) {
                for (IRControllerInfo control : mDevControlList) {
                    control.setControllerName(etControlName.getText().toString());
                    // The image id, type and template id all take the same number, derived from
                    // the drawable id in the picture's tag.
                    control.setImageId(PubFunction.getControlImageType((Integer) ivControlImage.getTag()));
                    control.setType(PubFunction.getControlImageType((Integer) ivControlImage.getTag()));
                    control.setTemplateId(PubFunction.getControlImageType((Integer) ivControlImage.getTag()));

                    InfraredControlListActivity.remoteControlList.add(control);
                }
            } else {

                // In edit mode, the list entry is changed in place, and its keys and IR codes are
                // taken from each entry of mDevControlList in turn, so with several entries the
                // last one's values remain.
                for (IRControllerInfo control : mDevControlList) {
                    remoteControl.setControllerName(etControlName.getText().toString());
                    remoteControl.setImageId(PubFunction.getControlImageType((Integer) ivControlImage.getTag()));
                    remoteControl.setType(PubFunction.getControlImageType((Integer) ivControlImage.getTag()));
                    remoteControl.setTemplateId(PubFunction.getControlImageType((Integer) ivControlImage.getTag()));
                    remoteControl.hpControlTemplateKey = control.hpControlTemplateKey;
                    remoteControl.setIrCodeList(control.getIrCodeList());
                }
            }

            return true;
        }
    }

    public void showChoiceImageBox() {
        final MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(new MaterialSimpleListAdapter.Callback() {
            @Override
            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                // Item tags are drawable ids, so the tag's text parses back to the resource to
                // show, and the tag itself is kept for the later type lookup.
                ivControlImage.setImageResource(Integer.parseInt(item.getTag().toString()));
                ivControlImage.setTag(item.getTag());

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        adapter.add(new MaterialSimpleListItem.Builder(this)
                .icon(R.mipmap.control_aircondition)
                .backgroundColor(0xFFFFFFFF)
                .tag(R.mipmap.control_aircondition)
                .build());
        adapter.add(new MaterialSimpleListItem.Builder(this)
                .icon(R.mipmap.control_tv)
                .tag(R.mipmap.control_tv)
                .backgroundColor(0xFFFFFFFF)
                .build());
        // The dialog is kept in a field, and the callback dismisses the dialog it is handed.
        dialog = new MaterialDialog.Builder(EditInfraredControlActivity.this).title("选择场景图片").adapter(adapter, null).show();
    }


}
