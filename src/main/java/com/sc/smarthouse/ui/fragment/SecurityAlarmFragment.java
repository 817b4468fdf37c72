/*
 * Shows the recent alarm records of the logged-in gateway and a switch that arms or disarms it. On
 * each resume the list is rebuilt from stored records, and the switch is set to the state read
 * from the gateway without firing its listener. A user toggle then writes a new setting back
 * through doSave. On failure it shows a toast and flips the switch back in the same silent way. A
 * background task can also load the setting together with the four area check boxes, and a handler
 * appends incoming records to the list on its own thread.
 */
package com.sc.smarthouse.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.ArmingSetting;
import com.sc.smarthouse.dao.entity.TblAlarmRecord;
import com.sc.smarthouse.ui.fragment.adapter.SecurityAlarmListAdapter;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class SecurityAlarmFragment extends Fragment {
    @InjectView(R.id.imgIcon1)
    ImageView imgIcon1;
    @InjectView(R.id.swValid)
    Switch swIsValid;
    @InjectView(R.id.sw_area1Valid)
    CheckBox swArea1Valid;
    @InjectView(R.id.sw_area2Valid)
    CheckBox swArea2Valid;
    @InjectView(R.id.sw_area3Valid)
    CheckBox swArea3Valid;
    @InjectView(R.id.sw_area4Valid)
    CheckBox swArea4Valid;
    @InjectView(R.id.lvAlarmRecord)
    SwipeMenuListView lvAlarmRecord;
    @InjectView(R.id.layout_arming_setting)
    LinearLayout llayout;
    @InjectView(R.id.btn_security_alarm_save)
    Button btnSecurityAlarmSave;
    @InjectView(R.id.tbExpand)
    ToggleButton tbExpand;

    private ArmingSetting armingSetting;

    private String ErrorMessage;
    private SecurityAlarmListAdapter alarmListAdapter;

    // 子线程发送消息—>主线程的Handler—>更新UI(子线程不能直接更新UI)
    AlermMessageHandler alermMessageHandler = new AlermMessageHandler(new WeakReference<>(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security_alarm, container, false);
        ButterKnife.inject(this, view);
        // The listener is attached once here; setSwitchSilently replaces it with a fresh one each
        // time it runs.
        listener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    private void initView() {
        // Needs MainApplication.mGWLoginInfo to be set. A new adapter is made on every resume, so
        // records added to the old one give way to the stored list.
        List<TblAlarmRecord> list = PubFunction.getTopAlarmRecord(MainApplication.mGWLoginInfo.getGatewayId());
        alarmListAdapter = new SecurityAlarmListAdapter(getContext(), list);
        lvAlarmRecord.setAdapter(alarmListAdapter);

        try {
            armingSetting = MainApplication.mGateway.readArming();
            if (armingSetting != null) {
                // The listener is detached while the switch shows the gateway state, so showing it
                // writes nothing back to the gateway.
                setSwitchSilently(armingSetting.isValid());
            }
        } catch (Exception e) {
            // If the read fails, armingSetting keeps its previous value and the switch keeps
            // whatever state it showed.
            e.printStackTrace();

        }
    }

    /**
     * Detaches the listener, sets the state, then calls listener() to attach a new one, so this
     * setChecked cannot reach doSave.
     */
    private void setSwitchSilently(boolean checked) {
        swIsValid.setOnCheckedChangeListener(null);
        swIsValid.setChecked(checked);
        listener();
    }

    private void listener() {
        swIsValid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle starts from a new ArmingSetting rather than the one read from the
                // gateway, so only the valid flag set here and the area flags from doSave are
                // sent.
                armingSetting = new ArmingSetting();
                if (b) {    //启动设防，需要启动所有的防区
                    armingSetting.setValid(true);
                    if (doSave() != 0) {
                        ToastUtils.showShort("设置失败" + ErrorMessage);
                        // Example: arming fails, so the switch goes back to off silently; with the
                        // listener still attached, this revert would call doSave again with valid
                        // set to false.
                        setSwitchSilently(false);
                    }

                } else { //解除设定
                    armingSetting.setValid(false);
                    // A failed disarm shows a toast and puts the switch back on.
                    if (doSave() != 0) {
                        ToastUtils.showShort("设置失败" + ErrorMessage);
                        setSwitchSilently(true);
                    }
                }
            }
        });
    }

    /**
     * Marks all four areas valid whatever the switch state, then writes to the gateway on the
     * calling thread. Returns 0 on success and 1 on any exception, keeping the exception message
     * in ErrorMessage for the toast.
     */
    private int doSave() {
        armingSetting.setArea1Valid(true);
        armingSetting.setArea2Valid(true);
        armingSetting.setArea3Valid(true);
        armingSetting.setArea4Valid(true);
        try {
            MainApplication.mGateway.setArming(armingSetting);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessage = e.getMessage();
            return 1;
        }
        return 0;
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Reads the setting off the main thread and applies it on the main thread, including the four
     * area check boxes that initView does not touch.
     */
    class AsyncLoadArmingSettingTask extends AsyncTask<String, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(String... strings) {
            try {
                armingSetting = MainApplication.mGateway.readArming();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // When readArming throws, the field's earlier value is returned.
            return armingSetting;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            armingSetting = (ArmingSetting) o;
            if (armingSetting != null) {
                setSwitchSilently(armingSetting.isValid());
                swArea1Valid.setChecked(armingSetting.isArea1Valid());
                swArea2Valid.setChecked(armingSetting.isArea2Valid());
                swArea3Valid.setChecked(armingSetting.isArea3Valid());
                swArea4Valid.setChecked(armingSetting.isArea4Valid());

            }
        }
    }

    class AlermMessageHandler extends Handler {
        protected final static int MSG_ADD = 1;    //定义接收消息A
        private WeakReference<SecurityAlarmFragment> weakReference;

        protected AlermMessageHandler(WeakReference<SecurityAlarmFragment> wk) {
            this.weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            //这里对消息进行集中处理
            super.handleMessage(msg);
            // If the fragment is no longer reachable, the message is ignored.
            SecurityAlarmFragment homeFragment = weakReference.get();
            if (homeFragment != null) {
                if (msg.what == MSG_ADD) {
                    // MSG_ADD carries the record in obj; it is appended to the current adapter and
                    // the list is redrawn.
                    TblAlarmRecord alarmMessage = (TblAlarmRecord) msg.obj;
                    alarmListAdapter.addItem(alarmMessage);
                    alarmListAdapter.notifyDataSetChanged();
                }

            }
        }
    }

}
