/*
 * Edits one security device passed in the launching intent. Depending on its device type, it shows
 * either a panel with an enable switch or wired and wireless node lists. initTab reads the
 * SecurityDevice, sets panel visibility and builds both list adapters over the device's node
 * lists. Every add, edit or delete dialog then changes those lists and only refreshes the adapter.
 * Row taps store selectedIndex and mWirelessSelected, which the delete and modify handlers read.
 * Opening the wireless dialog starts gateway registration, and each reported code reaches the
 * dialog through callback and mHandler. Save copies the device into
 * SecurityListActivity.securityDeviceInfo and finishes the activity.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.SecurityAlarmOutputDevice;
import com.sc.smarthouse.core.api.Model.SecurityArmingDevice;
import com.sc.smarthouse.core.api.Model.SecurityDevice;
import com.sc.smarthouse.core.api.Model.SecurityWiredNode;
import com.sc.smarthouse.core.api.Model.SecurityWirelessNode;
import com.sc.smarthouse.core.devicemanager.DeviceStateChangedListener;
import com.sc.smarthouse.ui.setting.adapter.CommonAdapter;
import com.sc.smarthouse.ui.setting.adapter.ViewHolder;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.ToastUtils;
import com.sc.smarthouse.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class RegSecurityControlActivity extends AppCompatActivity {

    @InjectView(R.id.tvRemove)
    TextView tvRemove;
    @InjectView(R.id.tvSave)
    TextView tvSave;
    @InjectView(R.id.checkbox_one)
    CheckBox checkboxOne;
    @InjectView(R.id.checkbox_two)
    CheckBox checkboxTwo;
    @InjectView(R.id.checkBox_three)
    CheckBox checkBoxThree;
    @InjectView(R.id.checkbox_four)
    CheckBox checkboxFour;
    @InjectView(R.id.security_swIsEnabled)
    Switch securitySwIsEnabled;

    @InjectView(R.id.ivCheckUserIdAdd)
    ImageView ivCheckUserIdAdd;
    @InjectView(R.id.ivCheckUserIdDel)
    ImageView ivCheckUserIdDel;
    @InjectView(R.id.ivCheckUserIdModify)
    ImageView ivCheckUserIdModify;
    @InjectView(R.id.textView)
    TextView textView;
    @InjectView(R.id.lvNodeInfo)
    ListViewForScrollView lvNodeInfo;
    @InjectView(R.id.wireless_ivCheckUserIdAdd)
    ImageView wirelessIvCheckUserIdAdd;
    @InjectView(R.id.wireless_iivCheckUserIdDel)
    ImageView wirelessIivCheckUserIdDel;
    @InjectView(R.id.wireless_iivCheckUserIdModify)
    ImageView wirelessIivCheckUserIdModify;
    @InjectView(R.id.wireless_itextView)
    TextView wirelessItextView;
    @InjectView(R.id.wireless_lvNodeInfo)
    ListViewForScrollView wirelessLvNodeInfo;
    @InjectView(R.id.llayout)
    LinearLayout llayout;

    @InjectView(R.id.llayout_Security_Disarmed)
    LinearLayout llayoutSecurityDisarmed;
    @InjectView(R.id.llayout_Security_Arming)
    LinearLayout llayoutSecurityArming;
    @InjectView(R.id.et_SecurityName_Disarmed)
    EditText etSecurityNameDisarmed;
    @InjectView(R.id.et_SecurityName_Arming)
    EditText etSecurityNameArming;


    protected CommonAdapter<SecurityWirelessNode> mWirelessNodeInfoAdapter;
    /**
     * Row index last tapped in either list; -1 means none. Both lists share it, and
     * mWirelessSelected records which list it was picked in. The add buttons
     * reset it to -1 so the dialogs take the add path.
     */
    protected int selectedIndex = -1;
    private boolean mWirelessSelected;
    private int mPosition = -1;
    private String devId;
    private SecurityDevice mDevice;
    /**
     * Labels from security_input_type. A wired node's inputType is used directly as an index into
     * this array, both in the list rows and as the spinner position.
     */
    private String[] mItems;
    /**
     * Holds the last device code reported by registration. It keeps that value after the dialog
     * closes.
     */
    private String dviceCode = "";
    /**
     * Assigned on the UI thread in addNodeInfo and read in callback. volatile makes each new
     * Handler visible to whatever thread invokes callback.
     */
    private volatile Handler mHandler;
    protected CommonAdapter<SecurityWiredNode> mWiredNodeInfoAdapter;
    /**
     * Set only when a SecurityDevice is loaded. initTab and doSave branch on the values 4 and 3.
     * Any other value leaves the panels as the layout declares and saves nothing.
     */
    private byte mDeviceType;
    ArrayAdapter<String> adapter;
    List<String> list = new ArrayList<>();

    /**
     * Passes each code reported by the gateway to the current mHandler. The Handler runs on the UI
     * thread, so it can write into the dialog's views.
     */
    private DeviceStateChangedListener.RegisterSecurityWirelessNodeCallback callback = new DeviceStateChangedListener.RegisterSecurityWirelessNodeCallback() {

        @Override
        public void onRegisterSecurityWirelessNodeCallback(String nodeCode) {
            Message message = new Message();
            message.obj = nodeCode;
            mHandler.sendMessage(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_security_control);
        // Must run before initTab, which uses the bound views.
        ButterKnife.inject(this);
        initTab();
    }

    @Override
    protected void onDestroy() {
        // Ends registration on every destroy, whether or not a wireless dialog started one.
        super.onDestroy();
        //停止安防设备的注册
        MainApplication.mGateway.endSecurityRegister();
    }

    private void initTab() {
        Intent intent = getIntent();
        // A missing extra defaults to 1. Any other value loads the SecurityDevice and chooses a
        // panel by its type.
        int editStatus = intent.getIntExtra("EditStatus", 1);
        if (editStatus != 1) {
            mDevice = (SecurityDevice) intent.getSerializableExtra("SecurityDevice");
            // getDeviceType is narrowed to byte, so only its low 8 bits are compared below. For
            // example, 260 narrows to 4.
            mDeviceType = (byte) mDevice.getDeviceType();
            // For type 4, the node container is hidden and only the disarmed panel shows, with the
            // switch and a read-only name.
            if(mDeviceType == 4){
                llayout.setVisibility(View.GONE);
                llayoutSecurityDisarmed.setVisibility(View.VISIBLE);
                llayoutSecurityArming.setVisibility(View.GONE);
                securitySwIsEnabled.setChecked(mDevice.isEnabled());
                etSecurityNameDisarmed.setText(mDevice.getDeviceName());
                etSecurityNameDisarmed.setEnabled(false);
            }else if(mDeviceType == 3){
                llayout.setVisibility(View.VISIBLE);
                llayoutSecurityDisarmed.setVisibility(View.GONE);
                llayoutSecurityArming.setVisibility(View.VISIBLE);
                etSecurityNameArming.setText(mDevice.getDeviceName());
                etSecurityNameArming.setEnabled(false);
            }
        }

        // mItems keeps the array's order, so label i stands for inputType i.
        mItems = getResources().getStringArray(R.array.security_input_type);
        for(int i = 0; i < mItems.length; i++){
            list.add(mItems[i]);
        }
        // The adapter is built over the list that getWiredNodeList returns. The add, edit and
        // delete handlers change that list, then call notifyDataSetChanged so the rows redraw.
        mWiredNodeInfoAdapter = new CommonAdapter<SecurityWiredNode>(this, mDevice.getWiredNodeList(), R.layout.wireless_node_item) {
            @Override
            public void convert(ViewHolder helper, SecurityWiredNode item) {
                // Wired rows show only the input-type label, so the other two columns of the
                // shared row layout are set empty. An inputType at or past mItems.length would
                // throw here.
                helper.setText(R.id.tvDeviceCode, mItems[item.getInputType()]);
                helper.setText(R.id.tvTrigerType, "");
                helper.setText(R.id.tvCurrValue, "");
            }
        };

        lvNodeInfo.setAdapter(mWiredNodeInfoAdapter);
        lvNodeInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the wired list as the source of the selection. After a tap on wired row 2,
                // wireless delete and modify pass -1 to isSelectedIndexValid and show the error.
                selectedIndex = position;
                mWirelessSelected = false;
                // Clears the selected state of every visible row before setting it on the tapped
                // one, so only one row stays highlighted.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setSelected(false);
                }
                //更改状态
                view.setSelected(true);
            }
        });

        mWirelessNodeInfoAdapter = new CommonAdapter<SecurityWirelessNode>(this, mDevice.getWirelessNodeList(), R.layout.wireless_node_item) {
            @Override
            public void convert(ViewHolder helper, SecurityWirelessNode item) {
                helper.setText(R.id.tvDeviceCode, item.getDeviceCode());
                // An intiValue of 0 gets the first label, and any other value gets the second.
                // This matches the 0 and 1 that addNodeInfo writes.
                if( item.getIntiValue() == 0) {
                    helper.setText(R.id.tvTrigerType, "撤防");
                }else {
                    helper.setText(R.id.tvTrigerType, "布防");
                }
            }
        };
        wirelessLvNodeInfo.setAdapter(mWirelessNodeInfoAdapter);
        wirelessLvNodeInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the wired listener, but marks the selection as wireless, so the wired
                // delete and modify handlers reject it.
                selectedIndex = position;
                mWirelessSelected = true;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setSelected(false);
                }
                //更改状态
                view.setSelected(true);
            }
        });
    }

    @OnClick({R.id.tvSave,
            R.id.ivCheckUserIdAdd,R.id.ivCheckUserIdDel,R.id.ivCheckUserIdModify,
            R.id.wireless_ivCheckUserIdAdd,R.id.wireless_iivCheckUserIdDel,R.id.wireless_iivCheckUserIdModify
    })
    public void onClick(View view) {
        // The add cases clear selectedIndex first, so the dialog's positive callback takes its add
        // branch. Delete and modify use the current selection.
        switch (view.getId()) {
            case R.id.tvSave:
                // doSave returns true on every path, so a save always shows the alert and
                // finishes.
                if (doSave()) {
                    AlertUtils.alertSuccessMsg(this, "保存成功");
                    finish();
                }
                break;

            case R.id.ivCheckUserIdAdd:
                selectedIndex = -1;
                addWiredNodeInfo(null);
                break;

            case R.id.ivCheckUserIdDel:
                delWiredNodeInfo();
                break;

            case R.id.ivCheckUserIdModify:
                editWiredNodeInfo();
                break;


            case R.id.wireless_ivCheckUserIdAdd:
                selectedIndex = -1;
                addNodeInfo(null);
                break;

            case R.id.wireless_iivCheckUserIdDel:
                delWirelessNodeInfo();
                break;

            case R.id.wireless_iivCheckUserIdModify:
                editWirelessNodeInfo();
                break;

        }
    }

    private boolean doSave() {
        // The casts must match the type: a type-4 device has to be a SecurityAlarmOutputDevice and
        // a type-3 device a SecurityArmingDevice, or the cast throws ClassCastException. Node
        // edits are already in mDevice's lists, so for type 3 only the object itself is handed
        // over.
        if(mDeviceType == 4){
            // Only the switch state is copied, because the name field is read-only.
            mDevice.setEnabled(securitySwIsEnabled.isChecked());
            SecurityListActivity.securityDeviceInfo.setAlarmOutput((SecurityAlarmOutputDevice) mDevice);
        }else if(mDeviceType == 3){
            SecurityListActivity.securityDeviceInfo.setSecurityControl((SecurityArmingDevice) mDevice);
        }
        return true;
    }

    /**
     * 添加/修改有线防区节点
     */
    private void addWiredNodeInfo(final SecurityWiredNode wiredNode) {
        MaterialDialog.Builder builder = AlertUtils.getMaterialDialogBuilder(this);
        builder.title("安防节点");
        builder.customView(R.layout.edit_wired_node, true);
        // With autoDismiss off, each button callback must call dismiss itself.
        builder.autoDismiss(false);
        builder.negativeText("取消");


        final MaterialDialog dialog = builder.build();

        final Spinner security_InputTye = (Spinner) dialog.getCustomView().findViewById(R.id.security_InputTye);
        // The spinner lists mItems in order, so a spinner position equals an inputType.
        adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_dropdown_item,mItems);
        security_InputTye.setAdapter(adapter);
        if(wiredNode != null){
            // When editing, the spinner starts on the node's current type.
            security_InputTye.setSelection(wiredNode.getInputType());
        }

        dialog.show();
        // node collects the pending choice. The spinner listener writes each selection into it,
        // and the positive callback copies that value either to a new list entry or onto
        // wiredNode.
        final SecurityWiredNode node = new SecurityWiredNode();
        security_InputTye.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                node.setInputType((byte)i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // A negative selectedIndex means add, since the add button cleared it. Otherwise
                // wiredNode is the live row from editWiredNodeInfo. For example, modifying row 1
                // overwrites that row's type in place.
                if (selectedIndex < 0) {
                    ((SecurityArmingDevice) mDevice).addWiredNode(node.getInputType());
                } else if (wiredNode != null) {
                    wiredNode.setInputType(node.getInputType());
                }
                // The refresh and dismiss run on both paths, so the list redraws after an add and
                // after an edit.
                mWiredNodeInfoAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 添加/修改无线节点，并启动网关的设备注册
     */
    private void addNodeInfo(final SecurityWirelessNode node) {
        MaterialDialog.Builder builder = AlertUtils.getMaterialDialogBuilder(this);
        builder.title("安防节点");
        builder.customView(R.layout.edit_wireless_node, true);
        builder.autoDismiss(false);

        final MaterialDialog dialog = builder.build();
        View view = dialog.getCustomView();
        final TextView tvDeviceCode = (TextView) view.findViewById(R.id.tvDeviceCode);
        final RadioGroup rgTrigerType = (RadioGroup) view.findViewById(R.id.rgTrigerType);
        final RadioButton rbHas = (RadioButton) view.findViewById(R.id.rbHas);
        final RadioButton rbNone = (RadioButton) view.findViewById(R.id.rbNone);

        // When editing, the dialog shows the node's code and checks rbHas for intiValue 1, or
        // rbNone for any other value. When adding, the code stays empty until registration reports
        // one.
        if (node != null) {
            tvDeviceCode.setText(node.getDeviceCode());
            if (node.getIntiValue() == 1) {
                rgTrigerType.check(rbHas.getId());
            } else {
                rgTrigerType.check(rbNone.getId());
            }
        }

        dialog.show();

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // newNode only carries the values entered. The add path passes them to
                // addWirelessNode, and the edit path copies them onto node.
                SecurityWirelessNode newNode = new SecurityWirelessNode();
                // An empty code shows a toast. Because autoDismiss is off, the dialog stays open
                // for another try.
                if(tvDeviceCode.getText().toString().equals("")){
                    ToastUtils.showShort("设备序列号为空");
                }else{
                    newNode.setDeviceCode(tvDeviceCode.getText().toString());
                    // rbHas maps to intiValue 1 and anything else to 0, matching the two labels in
                    // the wireless rows.
                    if (rbHas.isChecked()) {
                        newNode.setIntiValue((byte) 1);

                    } else {
                        newNode.setIntiValue((byte) 0);
                    }

                    // A negative selectedIndex means add. Otherwise node is the live row passed in
                    // by editWirelessNodeInfo.
                    if (selectedIndex < 0) {
                        ((SecurityArmingDevice) mDevice).addWirelessNode(newNode.getIntiValue(), newNode.getDeviceCode());
                    } else {
                        node.setIntiValue(newNode.getIntiValue());
                        node.setDeviceCode(newNode.getDeviceCode());
                    }
                    mWirelessNodeInfoAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });

        // Replaced on every dialog open, so reported codes fill the most recently opened dialog's
        // tvDeviceCode. new Handler() binds to the looper of the calling thread, here the UI
        // thread. It is set before registration starts, so the first reported code finds it.
        mHandler = new Handler() {
            // Each report overwrites both dviceCode and the shown code, so a later report replaces
            // an earlier one.
            public void handleMessage(Message msg) {
                dviceCode = msg.obj.toString();
                tvDeviceCode.setText(dviceCode);
                super.handleMessage(msg);
            }
        };
        // Any running registration is ended before a new one begins with callback. A failed start
        // only shows a message, and the dialog stays usable. Exceptions also show a message.
        try {
            MainApplication.mGateway.endSecurityRegister();
            // If beginSecurityRegister returns false, an alert appears whose callback does
            // nothing. The dialog underneath stays open.
            if( ! MainApplication.mGateway.beginSecurityRegister(callback)){
                AlertUtils.alertSuccessMsgExt(RegSecurityControlActivity.this, "网关启动设备注册失败", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            AlertUtils.alertErrorMsg(RegSecurityControlActivity.this, "网关启动设备注册失败");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shared guard for delete and modify. It alerts erroMsg and returns false when the index is
     * negative or not below the list size. For example, with a size of 3, index 3 fails and index
     * 2 passes.
     */
    protected boolean isSelectedIndexValid(int selectedIndex, String erroMsg, List userInfoList) {
        boolean valid = true;
        if (selectedIndex < 0 || selectedIndex >= userInfoList.size()) {
            AlertUtils.alertErrorMsg(this, erroMsg);
            valid = false;
        }
        return valid;
    }

    protected void delWiredNodeInfo() {
        // Passes -1 when the last tap was in the wireless list, so a wireless selection cannot
        // delete the wired row with the same index.
        if (isSelectedIndexValid(mWirelessSelected ? -1 : selectedIndex, "当前选中项不存在无法删除,请重试!", mDevice.getWiredNodeList())) {
            AlertUtils.alertDialog(this, "确定要删除该条记录吗？", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // selectedIndex is read when the user confirms and is cleared afterwards, so a
                    // new row must be chosen before the next delete.
                    mDevice.getWiredNodeList().remove(selectedIndex);
                    selectedIndex = -1;
                    mWiredNodeInfoAdapter.notifyDataSetChanged();
                }
            }, null);
        }
    }

    protected void delWirelessNodeInfo() {
        // The mirror of the wired check: a selection made in the wired list is turned into -1 and
        // rejected.
        if (isSelectedIndexValid(mWirelessSelected ? selectedIndex : -1, "当前选中项不存在无法删除,请重试!", mDevice.getWirelessNodeList())) {
            AlertUtils.alertDialog(this, "确定要删除该条记录吗？", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Removes the row that selectedIndex holds when the user confirms, then clears
                    // it and redraws the wireless list.
                    mDevice.getWirelessNodeList().remove(selectedIndex);
                    selectedIndex = -1;
                    mWirelessNodeInfoAdapter.notifyDataSetChanged();
                }
            }, null);
        }
    }

    protected void editWiredNodeInfo() {
        if (isSelectedIndexValid(mWirelessSelected ? -1 : selectedIndex, "当前选中项不存在无法修改,请重试!", mDevice.getWiredNodeList())) {
            // Passes the live list element, so addWiredNodeInfo's positive callback changes it in
            // place. selectedIndex stays non-negative, so that callback takes the edit branch.
            SecurityWiredNode node = (SecurityWiredNode) mDevice.getWiredNodeList().get(selectedIndex);
            addWiredNodeInfo(node);
        }
    }

    protected void editWirelessNodeInfo() {
        if (isSelectedIndexValid(mWirelessSelected ? selectedIndex : -1, "当前选中项不存在无法修改,请重试!", mDevice.getWirelessNodeList())) {
            // Passes the live list element, and the dialog edits it in place. Opening this dialog
            // also restarts gateway registration, so a reported code can replace the shown one.
            SecurityWirelessNode node = (SecurityWirelessNode) mDevice.getWirelessNodeList().get(selectedIndex);
            addNodeInfo(node);
        }
    }
}
