/*
 * Form screen for adding or editing a security detector device and writing it into
 * SecurityListActivity's shared device info. onCreate builds the input-type spinner and a room
 * spinner for the logged-in gateway, together with a room name to room id map. initView then fills
 * the form from an intent extra when EditStatus is not 1, and listener wires the spinner and radio
 * changes. Choosing wireless starts gateway security registration, whose callback posts the
 * reported device code through a Handler into the code text view; choosing wired, or destroying
 * the screen, ends it. Saving validates the form, encodes the checked areas as a bitmask and adds
 * the device, or replaces it when editing.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.SecurityDetectorDevice;
import com.sc.smarthouse.core.api.Model.SecurityWiredNode;
import com.sc.smarthouse.core.api.Model.SecurityWirelessNode;
import com.sc.smarthouse.core.devicemanager.DeviceStateChangedListener;
import com.sc.smarthouse.dao.entity.TblRoom;
import com.sc.smarthouse.dao.gen.TblRoomDao;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置--安防管理--新增、编辑设备
 */
public class RegSecurityDeviceActivity extends AppCompatActivity {
    private FragmentTabHost mTabHost;
    @InjectView(R.id.tvRemove)
    TextView tvRemove;
    @InjectView(R.id.tvSave)
    TextView tvSave;
    @InjectView(R.id.et_SecurityName)
    EditText etSecurityName;
    @InjectView(R.id.checkbox_one)
    CheckBox checkboxOne;
    @InjectView(R.id.checkbox_two)
    CheckBox checkboxTwo;
    @InjectView(R.id.checkBox_three)
    CheckBox checkBoxThree;
    @InjectView(R.id.checkbox_four)
    CheckBox checkboxFour;
    @InjectView(R.id.tvRoomName)
    TextView tvRoomName;
    @InjectView(R.id.ivAddRoom)
    ImageView ivAddRoom;
    @InjectView(R.id.security_swIsEnabled)
    Switch securitySwIsEnabled;
    @InjectView(R.id.rbHas)
    RadioButton rbHas;
    @InjectView(R.id.rbNone)
    RadioButton rbNone;
    @InjectView(R.id.reg_security_device)
    RadioGroup regSecurityDevice;
    @InjectView(R.id.tvDeviceCode)
    TextView tvDeviceCode;
    @InjectView(R.id.llayout_wireless_reg)
    LinearLayout llayoutWirelessReg;
    @InjectView(R.id.security_InputTye)
    Spinner securityInputTye;
    /**
     * Adapter over mItems for the input-type spinner, so spinner positions equal indices in the
     * security_input_type array.
     */
    ArrayAdapter<String> adapter;
    private String[] mItems;
    @InjectView(R.id.llayout_wired_reg)
    LinearLayout llayoutWiredReg;
    @InjectView(R.id.spinner_choose_room)
    Spinner SpinnerChoseRoom;
    /**
     * Room names in room-spinner order, so list index equals spinner position. Every name in this
     * list is also a key in choseMap. If two rooms share a name, HashMap.put keeps only the last
     * room id for that name.
     */
    List<String> list = new ArrayList<String>();
    /**
     * The device being edited. Add mode starts with a fresh one, edit mode swaps in the intent
     * extra, and doSave writes the form into this object.
     */
    private SecurityDetectorDevice mDevice;
    private int mEditStatus = 1; // 1-新增 其他-编辑
    private int mPosition = -1;
    /**
     * Read in doSave and cast to byte as the wired node's input type, so spinner position and
     * stored type are the same number.
     */
    private int spinnerType = 0; //区分选择开关的类型中间变量
    /**
     * Stays 0 until the room spinner reports a selection. doSave writes it as the device's room
     * id.
     */
    private int choseRoomId = 0;//选择房间
    private String dviceCode = "";//网关传回的无线设备序列号
    /**
     * Maps room name to room id. The "无" entry maps to -1 but is never added to list, so the room
     * spinner does not show it.
     */
    Map<String,Integer> choseMap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_security_device);
        ButterKnife.inject(this);
        // initSpinner has to run before initView, which searches list for the edited device's room
        // name. listener runs last, so the radio changes made in initView do not fire the radio
        // listener.
        initSpinner();
        initView();
        listener();
    }
    //退出时结束网关安防注册
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending is called whether or not a registration was begun, the same way
        // gatewayRegisterDevice ends one before starting another.
        MainApplication.mGateway.endSecurityRegister();
    }
    /**
     * 初始化
     */
    public void initView(){
        mDevice = new SecurityDetectorDevice();
        Intent intent = getIntent();
        // A missing extra defaults to 1, which means add mode.
        mEditStatus = intent.getIntExtra("EditStatus", 1);
        // This is the same view the injector already bound to this field.
        securitySwIsEnabled = (Switch) findViewById(R.id.security_swIsEnabled);
        if (mEditStatus != 1) {
            // Edit mode requires the SecurityDevice extra. Every line below dereferences mDevice
            // without a null check.
            mDevice = (SecurityDetectorDevice) intent.getSerializableExtra("SecurityDevice");
            etSecurityName.setText(mDevice.getDeviceName());
            mDevice.getAreaId();
            checkboxOne.setChecked(mDevice.isArea1Enabled());
            checkboxTwo.setChecked(mDevice.isArea2Enabled());
            checkBoxThree.setChecked(mDevice.isArea3Enabled());
            checkboxFour.setChecked(mDevice.isArea4Enabled());
            int roomId = mDevice.getRoomId();
            TblRoomDao tblRoomDao = MainApplication.mDaoSession.getTblRoomDao();
            try {
                // Looks up the room row for the current gateway and the device's room id. Any
                // exception from the query is printed, and the room spinner keeps its default
                // position.
                TblRoom tblRoom = (TblRoom) tblRoomDao
                        .queryBuilder()
                        .where(TblRoomDao.Properties.GatewayId.eq(MainApplication.mGWLoginInfo.getGatewayId())
                                , TblRoomDao.Properties.RoomId.eq(roomId)).unique();
                if (tblRoom != null) {
                    // Matching is by room name, not id. The loop does not break, so with duplicate
                    // names the last matching position wins.
                    for (int i=0;i<list.size();i++){
                        if (list.get(i).equals(tblRoom.getRoomName())){
                            SpinnerChoseRoom.setSelection(i);
                        }
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            securitySwIsEnabled.setChecked(mDevice.isEnabled());
            // Type 1 is treated as wired and any other value as wireless. doSave writes 2 for
            // wireless.
            if (mDevice.getDeviceType() == 1) {
                rbHas.setChecked(true);
                llayoutWiredReg.setVisibility(View.VISIBLE);
                llayoutWirelessReg.setVisibility(View.GONE);

                // 配置编辑有线防区
                if (!mDevice.getWiredNodeList().isEmpty()) {
                    // Only the first wired node is read. Its input type is used directly as a
                    // spinner position, which mirrors how doSave stores the position.
                    securityInputTye.setSelection(((SecurityWiredNode) mDevice.getWiredNodeList().get(0)).getInputType());
                }

            } else {
                rbNone.setChecked(true);
                // Registration has to be started here because the radio listener is not attached
                // yet. A code reported later by the gateway overwrites the one set just below.
                gatewayRegisterDevice();
                llayoutWirelessReg.setVisibility(View.VISIBLE);
                llayoutWiredReg.setVisibility(View.GONE);
                // 配置编辑无线防区
                if (!mDevice.getWirelessNodeList().isEmpty()) {
                    tvDeviceCode.setText(((SecurityWirelessNode) mDevice.getWirelessNodeList().get(0)).getDeviceCode());
                }
            }
        } else {
            // Add mode defaults to wired, with no registration started.
            rbHas.setChecked(true);
        }
    }

    /**
     * 选择与切换事件
     */
    private void listener() {
        //选择开关的类型
        securityInputTye.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerType=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //房间选择
        SpinnerChoseRoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the chosen name into a room id. Every entry in list has a key in choseMap,
                // so the unboxing always finds a value.
                choseRoomId =choseMap.get(list.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        regSecurityDevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Picking wireless begins gateway registration for a new device code. The else
                // branch covers wired and ends any registration in progress.
                if (checkedId == rbNone.getId()) {
                    gatewayRegisterDevice();
                    Toast.makeText(RegSecurityDeviceActivity.this, "点击了无线", Toast.LENGTH_SHORT).show();
                    rbNone.setChecked(true);
                    llayoutWirelessReg.setVisibility(View.VISIBLE);
                    llayoutWiredReg.setVisibility(View.GONE);
                } else {
                    MainApplication.mGateway.endSecurityRegister();
                    Toast.makeText(RegSecurityDeviceActivity.this, "点击了有线", Toast.LENGTH_SHORT).show();
                    rbHas.setChecked(true);
                    llayoutWiredReg.setVisibility(View.VISIBLE);
                    llayoutWirelessReg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化Spinner
     */
    private void initSpinner() {
        // Spinner positions index this array, and doSave stores the position as the wired input
        // type.
        mItems = getResources().getStringArray(R.array.security_input_type);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, mItems);
        securityInputTye.setAdapter(adapter);
        choseMap =new HashMap<>();
        choseMap.put("无",-1);
        /**
         * 房间选择
         */
        SpinnerChoseRoom.setPrompt("房间选择");
        TblRoomDao tblRoomDao = MainApplication.mDaoSession.getTblRoomDao();
        // Only rooms belonging to the currently logged-in gateway are listed.
        List<TblRoom> roomList = tblRoomDao.queryBuilder()
                .where(TblRoomDao.Properties.GatewayId.eq(MainApplication.mGWLoginInfo.getGatewayId()))
                .list();
        for (TblRoom tblRoom :roomList){
            list.add(tblRoom.getRoomName());
            choseMap.put(tblRoom.getRoomName(),tblRoom.getRoomId());
        }
        // The adapter wraps list itself, so room spinner positions line up with list indices and
        // choseMap keys.
        ArrayAdapter<String> choseRoomAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,list);
        SpinnerChoseRoom.setAdapter(choseRoomAdapter);
    }

    /**
     * 网关注册无线防区回调
     */
    private DeviceStateChangedListener.RegisterSecurityWirelessNodeCallback callback = new DeviceStateChangedListener.RegisterSecurityWirelessNodeCallback() {
        @Override
        public void onRegisterSecurityWirelessNodeCallback(String deviceCode) {
            Message message = new Message();
            message.obj = deviceCode;
            // Uses whichever handler is current when the code arrives. gatewayRegisterDevice
            // creates it before calling beginSecurityRegister, so it is set by the time this runs.
            mHandler.sendMessage(message);

        }
    };

    /**
     * A new handler is created on each call to gatewayRegisterDevice and read by the callback when
     * a code is delivered.
     */
    private volatile Handler mHandler;

    /**
     * 网关开启注册、绑定无线防区
     */
    private void gatewayRegisterDevice() {
        // The handler is created before registration begins, so a code reported right away still
        // has somewhere to go.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Records the code and shows it. doSave reads the text view, not dviceCode.
                dviceCode = msg.obj.toString();
                tvDeviceCode.setText(dviceCode);
                super.handleMessage(msg);
            }
        };
        try {
            // Ends any earlier session first, for example when switching back to wireless, so
            // sessions do not overlap.
            MainApplication.mGateway.endSecurityRegister();
            // A false return and a thrown exception both show the same failure alert. Its button
            // does nothing, so the screen stays open without registration.
            if (!MainApplication.mGateway.beginSecurityRegister(callback)) {
                AlertUtils.alertSuccessMsgExt(RegSecurityDeviceActivity.this, "网关启动设备注册失败", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            AlertUtils.alertSuccessMsgExt(RegSecurityDeviceActivity.this, "网关启动设备注册失败", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
            });
        }
    }

    /**
     * 保存设备信息
     *
     * @return 是否保存成功
     */
    private boolean doSave() {
        System.out.print(spinnerType);
        System.out.print(choseRoomId);
        // 检测设备名称合法性
        if (TextUtils.isEmpty(etSecurityName.getText())) {
            ToastUtils.showShort("设备名称不合法");
            return false;
        }
        // 保存防区信息
        if (!checkboxOne.isChecked() && !checkboxTwo.isChecked() && !checkBoxThree.isChecked() && !checkboxFour.isChecked()) {
            ToastUtils.showShort("请选择防区");
            return false;
        }
        mDevice.setDeviceName(etSecurityName.getText().toString());
        mDevice.setRoomId(choseRoomId);
        // Each checked area sets one bit. For example, areas one and three checked gives 1 | 4 =
        // 5.
        int areaInfo = 0x00;
        if (checkboxOne.isChecked()) areaInfo |= 1;
        if (checkboxTwo.isChecked()) areaInfo |= 2;
        if (checkBoxThree.isChecked()) areaInfo |= 4;
        if (checkboxFour.isChecked()) areaInfo |= 8;
        mDevice.setAreaId(areaInfo);
        mDevice.setEnabled(securitySwIsEnabled.isChecked());
        // Both node lists are cleared, so each save leaves the device with exactly one node,
        // either wired or wireless.
        mDevice.clearWiredNodes();
        mDevice.clearWirelessNodes();
        if (rbHas.isChecked()) {
            mDevice.setDeviceType(1);
            mDevice.addWiredNode((byte) spinnerType);
        } else {
            // 无线防区需要设备序列号
            if (TextUtils.isEmpty(tvDeviceCode.getText().toString().trim())) {
                ToastUtils.showShort("设备序列号为空");
                return false;
            }
            mDevice.setDeviceType(2);
            mDevice.addWirelessNode(tvDeviceCode.getText().toString());
        }
        {
            // Add mode adds the device. Edit mode first removes the entry with this device id and
            // then adds the updated object in its place.
            if (mEditStatus == 1) {
                SecurityListActivity.securityDeviceInfo.addDetectorDevice(mDevice);
            } else {
                SecurityListActivity.securityDeviceInfo.remoteDetectorDevice(mDevice.getDeviceId());
                SecurityListActivity.securityDeviceInfo.addDetectorDevice(mDevice);
            }
            return true;
        }

    }

    @OnClick({R.id.tvRemove, R.id.tvSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                // Only a successful save refreshes the list screen and closes this one. On failure
                // a toast has already been shown and the form stays open.
                if (doSave()) {
                    SecurityListActivity.bindData();
                    finish();
                }
                break;
            case R.id.tvRemove:
                delSecurityDevice();
                break;

        }
    }

    /**
     * 删除安防设备
     */
    private void delSecurityDevice() {

        // Deletion happens only after confirmation. The success dialog's button refreshes the list
        // screen and closes this one.
        AlertUtils.alertDialog(this, "确定要删除该设备", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                try {
                    delSecurityDeviceInfo();
                    AlertUtils.alertSuccessMsgExt(RegSecurityDeviceActivity.this, "删除成功", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            SecurityListActivity.bindData();
                            finish();
                        }
                    });
                } catch (Exception ex) {
                    AlertUtils.alertErrorMsg(RegSecurityDeviceActivity.this, "删除失败");
                }
            }
        }, null);
    }

    /**
     * 删除设备信息
     */
    protected void delSecurityDeviceInfo() {
        // Removes the entry matching the current device's id from SecurityListActivity's shared
        // device info.
        SecurityListActivity.securityDeviceInfo.remoteDetectorDevice(mDevice.getDeviceId());
    }
}
