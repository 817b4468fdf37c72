/*
 * Shows a scene's devices in a ListView, one row per ISceneDevice, and lets the user edit each
 * device's scene action in place. getItemViewType turns a device's type code into one of six row
 * kinds. getView inflates a row or reuses a recycled one through the holder kept in its tag, fills
 * it from the device and attaches listeners. Those listeners write the user's choices straight
 * back into the device objects of the shared list. IR rows take their command names from the
 * controller map in MainApplication.mGWLoginInfo, and three helpers convert between spinner
 * positions and command id/value pairs.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.CurtainDevice;
import com.sc.smarthouse.bean.IRDevice;
import com.sc.smarthouse.bean.ISceneDevice;
import com.sc.smarthouse.bean.LightDevice;
import com.sc.smarthouse.bean.SecurityComDevice;
import com.sc.smarthouse.bean.TIMDevice;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.api.Model.KeyIRCodeInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SceneConfigurationListItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * This is the caller's own list, not a copy, so the caller reads the edits the listeners make
     * from the same device objects.
     */
    private List<ISceneDevice> mList;

    /**
     * Android needs every getItemViewType result to be below getViewTypeCount; the codes below run
     * from 1 to 6, so 7 covers them and 0 stays unused.
     */
    private final int VIEW_TYPE = 7;
    private final int TYPE_LIGHT = 1;
    private final int TYPE_SOCKET = 2;
    private final int TYPE_TIM = 3;
    private final int TYPE_CURTAIN = 4;
    private final int TYPE_SECURITY = 5;
    private final int TYPE_IRCONTROLLER = 6;

    /**
     * The inflater is not created here; getView creates it when it first needs to inflate a row.
     */
    public SceneConfigurationListItemAdapter(Context mContext, List<ISceneDevice> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Device codes map to row kinds as 0 delay (TIM), 1 light, 2 socket, 3 curtain, 4
        // security, 5 IR; for example, a code 0 device returns TYPE_TIM, which is 3.
        int type = mList.get(position).getDeviceType();
        if (type == 1) {
            return TYPE_LIGHT;
        } else if (type == 2) {
            return TYPE_SOCKET;
        } else if (type == 0) {
            return TYPE_TIM;
        } else if (type == 3) {
            return TYPE_CURTAIN;
        } else if (type == 4) {
            return TYPE_SECURITY;
        } else if (type == 5) {
            return TYPE_IRCONTROLLER;
        }
        // Any other code is drawn as a light row, and getView then casts that device to
        // LightDevice.
        return TYPE_LIGHT;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this row's type gets set below; the others stay null.
        LightViewHolder lightViewHolder = null;
        DelayViewHolder delayViewHolder = null;
        CurtainViewHolder curtainViewHolder = null;
        SecurityViewHolder securityViewHolder = null;
        IRDeviceViewHolder irDeviceViewHolder = null;
        int type = getItemViewType(position);
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is stored in the tag. Otherwise the ListView hands back a row of the same view type, so
        // the tag holds the matching holder class.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            switch (type) {
                //灯
                case TYPE_LIGHT:
                    convertView = inflater.inflate(R.layout.item_scene_light, null);
                    lightViewHolder = new LightViewHolder(convertView);
                    convertView.setTag(lightViewHolder);
                    break;
                //插座
                case TYPE_SOCKET:
                    // Socket rows reuse the light layout and LightViewHolder, not
                    // SocketViewHolder.
                    convertView = inflater.inflate(R.layout.item_scene_light, null);
                    lightViewHolder = new LightViewHolder(convertView);
                    convertView.setTag(lightViewHolder);
                    break;
                //时延
                case TYPE_TIM:
                    convertView = inflater.inflate(R.layout.item_scene_delay, null, false);
                    delayViewHolder = new DelayViewHolder(convertView);

                    convertView.setTag(delayViewHolder);
                    break;
                //窗帘
                case TYPE_CURTAIN:
                    convertView = inflater.inflate(R.layout.item_scene_curtain, null, false);
                    curtainViewHolder = new CurtainViewHolder(convertView);

                    convertView.setTag(curtainViewHolder);
                    break;
                //安防
                case TYPE_SECURITY:
                    convertView = inflater.inflate(R.layout.item_scene_security, null, false);
                    securityViewHolder = new SecurityViewHolder(convertView);

                    convertView.setTag(securityViewHolder);
                    break;
                //红外设备
                case TYPE_IRCONTROLLER:
                    // IR rows use the socket layout; its spinner and label ids are the ones
                    // IRDeviceViewHolder binds.
                    convertView = inflater.inflate(R.layout.item_scene_socket, null);
                    irDeviceViewHolder = new IRDeviceViewHolder(convertView);

                    convertView.setTag(irDeviceViewHolder);
                    break;
            }
        } else {
            switch (type) {
                //灯
                case TYPE_LIGHT:
                    lightViewHolder = (LightViewHolder) convertView.getTag();
                    break;
                //插座
                case TYPE_SOCKET:
                    lightViewHolder = (LightViewHolder) convertView.getTag();
                    break;
                //时延
                case TYPE_TIM:
                    delayViewHolder = (DelayViewHolder) convertView.getTag();
                    break;
                //窗帘
                case TYPE_CURTAIN:
                    curtainViewHolder = (CurtainViewHolder) convertView.getTag();
                    break;
                //安防
                case TYPE_SECURITY:
                    securityViewHolder = (SecurityViewHolder) convertView.getTag();
                    break;
                //IRController
                case TYPE_IRCONTROLLER:
                    irDeviceViewHolder = (IRDeviceViewHolder) convertView.getTag();
                    break;
            }
        }
        //赋值
        switch (type) {
            //灯
            case TYPE_LIGHT:
                // Light and socket rows both expect a LightDevice at this position.
                final LightDevice curItem = (LightDevice) mList.get(position);
                lightViewHolder.tvLightName.setText(curItem.getNodeName());
                lightViewHolder.swLightSwitch.setChecked(curItem.isOpen());
                // A click listener does not fire on the setChecked call above, so binding stores
                // nothing. The new listener replaces the one that pointed at the row's previous
                // device.
                lightViewHolder.swLightSwitch.setOnClickListener(new SwitchClickListener(lightViewHolder.swLightSwitch, curItem));
                break;
            //插座
            case TYPE_SOCKET:
                LightDevice curItemSocket = (LightDevice) mList.get(position);
                lightViewHolder.tvLightName.setText(curItemSocket.getNodeName());
                lightViewHolder.swLightSwitch.setChecked(curItemSocket.isOpen());
                lightViewHolder.swLightSwitch.setOnClickListener(new SwitchClickListener(lightViewHolder.swLightSwitch, curItemSocket));
                break;
            //时延
            case TYPE_TIM:
                final TIMDevice timDevice = (TIMDevice) mList.get(position);
                delayViewHolder.tvDelayName.setText(timDevice.getNodeName());
                // The progress is the raw wait time; the label shows that value divided by 100.
                delayViewHolder.seekbarDef.setProgress(timDevice.getWaitTime());

                // The division keeps the fraction, and "#.0" writes a zero integer part as
                // nothing. A wait of 50 gives ".5" here and below. A wait of 250 gives 2.5
                // and "2.5".
                DecimalFormat df_timInt = new DecimalFormat("#.0");
                // The test below uses the rounded value. A wait of 99 formats to "1.0" and gets no
                // prefix, whereas the raw 0.99 would have produced "01.0".
                double result_timInt = Double.parseDouble(df_timInt.format(timDevice.getWaitTime() / 100.0));
                DecimalFormat df_tim = new DecimalFormat("#.0");
                String ss1 = df_tim.format(Double.parseDouble(timDevice.getWaitTime() + "") / 100);
                // Below 1, "#.0" writes no integer digit, so a "0" is put in front.
                if (result_timInt < 1) {
                    delayViewHolder.mTvDef.setText(mContext.getResources().getString(R.string.text_def) + " : "+"0" + ss1 + "秒");
                } else {
                    delayViewHolder.mTvDef.setText(mContext.getResources().getString(R.string.text_def) + " : "+  ss1 + "秒");
                }
                // The final copy lets the anonymous listener reach this row's label.
                final DelayViewHolder delayViewHolderListener = delayViewHolder;
                // onProgressChanged only relabels, and the wait time is stored only in
                // onStopTrackingTouch. So the setProgress above, which can reach a listener left
                // over from an earlier bind of this recycled row, changes no device.
                delayViewHolder.seekbarDef.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        DecimalFormat df1 = new DecimalFormat("#.0");
                        double result1 = Double.parseDouble(df1.format(seekBar.getProgress() / 100.0));
                        DecimalFormat df2 = new DecimalFormat("#.0");
                        String ss = df2.format(Double.parseDouble(seekBar.getProgress() + "") / 100);
                        if (result1 < 1) {
                            delayViewHolderListener.mTvDef.setText(mContext.getResources().getString(R.string.text_def) + " : " + "0" + ss + "秒");
                        } else {
                            delayViewHolderListener.mTvDef.setText(mContext.getResources().getString(R.string.text_def) + " : " + ss + "秒");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        DecimalFormat df1 = new DecimalFormat("#.0");
                        double result1 = Double.parseDouble(df1.format(seekBar.getProgress() / 100.0));
                        DecimalFormat df2 = new DecimalFormat("#.0");
                        String ss = df2.format(Double.parseDouble(seekBar.getProgress() + "") / 100);
                        if (result1 < 1) {
                            delayViewHolderListener.mTvDef.setText(mContext.getResources().getString(R.string.text_def) + " : " + "0" + ss + "秒");
                        } else {
                            delayViewHolderListener.mTvDef.setText(mContext.getResources().getString(R.string.text_def) + " : " + ss + "秒");
                        }
                        // This is the only place the wait time is written, using the position
                        // where the drag ended.
                        timDevice.setWaitTime(seekBar.getProgress());
                    }
                });

                break;
            //窗帘
            case TYPE_CURTAIN:
                final CurtainDevice curtainDevice = (CurtainDevice) mList.get(position);
                // The old listener is detached first because its onProgressChanged writes a
                // status. On a recycled row, the setProgress below would otherwise store this
                // row's level in the device bound before.
                curtainViewHolder.seekbar.setOnSeekBarChangeListener(null);
                // Status "0" is drawn as closed at progress 0 and "1" as open at progress 15; any
                // other status is drawn at the fixed level 2.
                if (curtainDevice.getStatusValue().equals("0")) {
                    curtainViewHolder.seekbar.setProgress(0);
                    curtainViewHolder.tvCurtainName.setText(mContext.getResources().getString(R.string.text_curtain) + "关");
                } else if (curtainDevice.getStatusValue().equals("1")) {
                    curtainViewHolder.seekbar.setProgress(15);
                    curtainViewHolder.tvCurtainName.setText(mContext.getResources().getString(R.string.text_curtain) + "开");
                } else {
                    // SeekBarClickListener stores "2" for every position between 0 and 15. A
                    // curtain dragged to 7 reads "7/15" until the row is bound again, and then it
                    // shows 2 and "2/15".
                    curtainViewHolder.seekbar.setProgress(2);
                    curtainViewHolder.tvCurtainName.setText(mContext.getResources().getString(R.string.text_curtain) + "2/15");
                }
                curtainViewHolder.seekbar.setOnSeekBarChangeListener(new SeekBarClickListener(curtainDevice, curtainViewHolder));
                break;
            //安防
            case TYPE_SECURITY:
                final SecurityComDevice secItem = (SecurityComDevice) mList.get(position);
                // The label is a fixed string, not the device's node name.
                securityViewHolder.tvSecurityName.setText(mContext.getResources().getString(R.string.text_security));
                securityViewHolder.swSecuritySwitch.setChecked(secItem.isOpen());
                securityViewHolder.swSecuritySwitch.setOnClickListener(new SecuritySwitchClickListener(securityViewHolder.swSecuritySwitch, secItem));
                break;
            //IRController
            case TYPE_IRCONTROLLER:
                final IRDevice irDevice = (IRDevice) mList.get(position);

                // The list holds the names of commands that have a non-empty IR code, in
                // controller order, and spinner positions index into it.
                final List<String> names = getIRCodeNameList(irDevice);

                irDeviceViewHolder.tvIRDeviceName.setText(irDevice.getNodeName());

                ArrayAdapter<String> choseNameAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, names);
                irDeviceViewHolder.spinner.setAdapter(choseNameAdapter);
                // A status id and status value that are both 0 mean no command has been chosen, so
                // the spinner stays at its default position.
                if ( irDevice.getStatusId() != 0 || irDevice.getStatusValue() != 0) {
                    irDeviceViewHolder.spinner.setSelection(getIRCodeName(irDevice));
                }

                // Inside this listener, position is the spinner index, which shadows the row
                // position.
                irDeviceViewHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Copies the chosen command's id and value into the device.
                        getStatusIdValue(irDevice, position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
        }
        return convertView;
    }

    //获取IR指令名字列表
    private List<String> getIRCodeNameList(IRDevice irDevice) {
        List<String> nameList = new ArrayList<>();
        IRControllerInfo controllerInfo = MainApplication.mGWLoginInfo.getIrControllerList().get(String.valueOf(irDevice.getControllerId()));
        for (KeyIRCodeInfo keyIRCodeInfo : controllerInfo.getIrCodeList()) {
            if(keyIRCodeInfo.getIrCode() == null || keyIRCodeInfo.getIrCode().equals("")) {
                continue;
            }
            nameList.add(keyIRCodeInfo.getStatusName());
        }
        return nameList;
    }
    /**
     * Rebuilds the same filtered name list to turn the spinner index into a name, then scans every
     * command of the controller for that name. The scan also covers commands left out of the list
     * for an empty code, and because the loop never breaks, the last match sets the device's id
     * and value.
     */
    private void getStatusIdValue(IRDevice irDevice, int position) {
        IRControllerInfo controllerInfo = MainApplication.mGWLoginInfo.getIrControllerList().get(String.valueOf(irDevice.getControllerId()));
        List<String> names = getIRCodeNameList(irDevice);
        String statusName = names.get(position);
        for (KeyIRCodeInfo keyIRCodeInfo : controllerInfo.getIrCodeList()) {
            if (keyIRCodeInfo.getStatusName().equals(statusName)) {
                irDevice.setStatusId(keyIRCodeInfo.getStatusId());
                irDevice.setStatusValue(keyIRCodeInfo.getStatusValue());
            }
        }
    }
    /**
     * Returns the spinner index of the device's stored command. It finds a command whose id and
     * value both equal the device's, then the first list entry with that command's name; for
     * example, the list ["Off","Cool"] with a device matching "Cool" gives 1. A match whose name
     * is absent from the list moves the scan on, and if nothing is found it returns 0.
     */
    private int getIRCodeName(IRDevice irDevice) {
        IRControllerInfo controllerInfo = MainApplication.mGWLoginInfo.getIrControllerList().get(String.valueOf(irDevice.getControllerId()));
        List<String> list = getIRCodeNameList(irDevice);
        for (KeyIRCodeInfo keyIRCodeInfo : controllerInfo.getIrCodeList()) {
            if (irDevice.getStatusValue() == keyIRCodeInfo.getStatusValue() && irDevice.getStatusId() == keyIRCodeInfo.getStatusId()) {
                for (int i = 0; i < list.size(); i++) {
                    if (keyIRCodeInfo.getStatusName().equals(list.get(i))) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    static class IRDeviceViewHolder {

        @InjectView(R.id.name_socken_temperature)
        TextView tvIRDeviceName;
        @InjectView(R.id.spinner_socken_temperature)
        Spinner spinner;

        IRDeviceViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class LightViewHolder {
        @InjectView(R.id.tv_light_name)
        TextView tvLightName;
        @InjectView(R.id.sw_light_switch)
        Switch swLightSwitch;

        LightViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Uses the same ids as LightViewHolder, but types the toggle as a CheckBox.
     */
    class SocketViewHolder {
        @InjectView(R.id.tv_light_name)
        TextView tvLightName;
        @InjectView(R.id.sw_light_switch)
        CheckBox swLightSwitch;

        SocketViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class DelayViewHolder {
        @InjectView(R.id.tv_delay_name)
        TextView tvDelayName;
        @InjectView(R.id.seekbar_def)
        SeekBar seekbarDef;
        @InjectView(R.id.tv_def)
        TextView mTvDef;

        DelayViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class CurtainViewHolder {
        @InjectView(R.id.tv_curtain_name)
        TextView tvCurtainName;
        @InjectView(R.id.seekBar_curtain)
        SeekBar seekbar;

        CurtainViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class SecurityViewHolder {
        @InjectView(R.id.tv_security_name)
        TextView tvSecurityName;
        @InjectView(R.id.sw_security_switch)
        Switch swSecuritySwitch;

        SecurityViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * A click fires after the Switch has toggled itself, so isChecked gives the new state, which
     * is copied into the LightDevice. The setChecked calls reapply that same state.
     */
    class SwitchClickListener implements View.OnClickListener {
        Switch mSwitch;
        LightDevice lightDevice;

        public SwitchClickListener(Switch aSwitch, LightDevice lightDevice) {
            mSwitch = aSwitch;
            this.lightDevice = lightDevice;
        }

        @Override
        public void onClick(View v) {
            if (mSwitch.isChecked()) {
                mSwitch.setChecked(true);
                lightDevice.setOpen(true);
            } else {
                mSwitch.setChecked(false);
                lightDevice.setOpen(false);
            }
        }
    }


    /**
     * Maps seek bar progress to a curtain status: 0 to "0" with the closed label, 15 to "1" with
     * the open label, and anything else to "2" with an "n/15" label, so 9 gives "9/15". It runs on
     * every change, including setProgress calls, which is why getView detaches it before restoring
     * a level.
     */
    class SeekBarClickListener implements SeekBar.OnSeekBarChangeListener {
        CurtainDevice curtainDevice;
        CurtainViewHolder viewHolder;

        public SeekBarClickListener(CurtainDevice curtainDevice, CurtainViewHolder viewHolde) {
            this.curtainDevice = curtainDevice;
            this.viewHolder = viewHolde;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            if (seekBar.getProgress() == 0) {
                viewHolder.tvCurtainName.setText(mContext.getResources().getString(R.string.text_curtain) + "关");
                curtainDevice.setStatusValue("0");
            } else if (seekBar.getProgress() == 15) {
                viewHolder.tvCurtainName.setText(mContext.getResources().getString(R.string.text_curtain) + "开");
                curtainDevice.setStatusValue("1");
            } else {
                viewHolder.tvCurtainName.setText(mContext.getResources().getString(R.string.text_curtain) + seekBar.getProgress()+"/15");
                curtainDevice.setStatusValue("2");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The mapping is applied again when the drag ends, so the stored status matches the
            // final position.
            if (seekBar.getProgress() == 0) {
                viewHolder.tvCurtainName.setText(mContext.getResources().getString(R.string.text_curtain) + "关");
                curtainDevice.setStatusValue("0");
            } else if (seekBar.getProgress() == 15) {
                viewHolder.tvCurtainName.setText(mContext.getResources().getString(R.string.text_curtain) + "开");
                curtainDevice.setStatusValue("1");
            } else {
                viewHolder.tvCurtainName.setText(mContext.getResources().getString(R.string.text_curtain) + seekBar.getProgress()+"/15");
                curtainDevice.setStatusValue("2");
            }
        }
    }

    /**
     * Follows the same pattern as SwitchClickListener, but writes the new state into a
     * SecurityComDevice.
     */
    class SecuritySwitchClickListener implements View.OnClickListener {
        Switch mSwitch;
        SecurityComDevice securityDevice;

        public SecuritySwitchClickListener(Switch aSwitch, SecurityComDevice device) {
            mSwitch = aSwitch;
            securityDevice = device;
        }

        @Override
        public void onClick(View v) {
            if (mSwitch.isChecked()) {
                mSwitch.setChecked(true);
                securityDevice.setOpen(true);
            } else {
                mSwitch.setChecked(false);
                securityDevice.setOpen(false);
            }
        }
    }
}
