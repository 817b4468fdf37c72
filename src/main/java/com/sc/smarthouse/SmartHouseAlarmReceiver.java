/*
 * Both listener lists are static Vectors, so registrations are shared by every receiver instance
 * and outlive any one broadcast. The alarm path does nothing further unless
 * PubFunction.proc_AlarmMessage yields a record. The node-state path changes the shared
 * GWLoginInfo node objects in place, so every holder of those objects sees the new state.
 */
package com.sc.smarthouse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.core.devicemanager.AlarmMessage;
import com.sc.smarthouse.dao.entity.TblAlarmRecord;
import com.sc.smarthouse.ui.MainActivity;
import com.sc.smarthouse.utils.PubFunction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Handles two broadcasts. Device alarms are passed to the alarm listeners and shown in a dialog
 * with a sound, and as a notification.
 * RF node state changes are copied into the current gateway's node list and then passed to the
 * listeners.
 */
public class SmartHouseAlarmReceiver extends BroadcastReceiver {

    /**
     * Node-state listeners; an entry stays until removeListener is called with an equal object,
     * because Vector.remove compares with equals.
     */
    private static List<IRFDeviceNodeStateListener> stateListenerList = new Vector<IRFDeviceNodeStateListener>();

    public static void addListener(IRFDeviceNodeStateListener listener) {
        stateListenerList.add(listener);
    }

    public static void removeListener(IRFDeviceNodeStateListener listener) {
        stateListenerList.remove(listener);
    }

    /**
     * Listeners that receive each alarm record produced from an alarm broadcast.
     */
    private static List<IAlarmRecordListener> alarmListenerList = new Vector<IAlarmRecordListener>();

    public static void addAlarmListener(IAlarmRecordListener listener) {
        alarmListenerList.add(listener);
    }

    public static void removeAlarmListener(IAlarmRecordListener listener) {
        alarmListenerList.remove(listener);
    }

    /**
     * Calls each listener in registration order on the calling thread, skipping null entries.
     */
    private void refreshState(RFDeviceNodeInfo nodeInfo) {
        for (IRFDeviceNodeStateListener listener : stateListenerList) {
            if (listener != null)
                listener.refresh(nodeInfo);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.sc.smarthouse.core.api.DEVICE_ALARM".equals(action)) {
            AlarmMessage alarmMessage = (AlarmMessage) intent.getSerializableExtra("AlarmMessage");
            // A null record stops all further handling: there is no listener call, dialog, sound
            // or notification.
            TblAlarmRecord alarmRecord = PubFunction.proc_AlarmMessage(alarmMessage);
            if(alarmRecord!=null) {
                // Listeners get the record even when the dialog below is skipped because the
                // gateway name is empty.
                for (IAlarmRecordListener listener : alarmListenerList)
                    listener.add(alarmRecord);
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                StringBuilder sb = new StringBuilder();
                Date date = alarmRecord.getAlarmTime();
                String alertTime = format.format(date);
                // TextUtils.isEmpty also covers null, so an unknown gateway skips the sound, the
                // dialog and the notification.
                String gatewayName = PubFunction.getGatewayName(alarmMessage.getGatewayCode());
                if(!TextUtils.isEmpty(gatewayName)) {
                    sb.append("报警地点：" + gatewayName + "\n");
                    sb.append("安防设备：" + alarmMessage.getDeviceName() + "\n");
                    sb.append("房间名称：" + alarmMessage.getRoomName() + "\n");
                    sb.append("报警时间：" + alertTime + "\n");
                    sb.append("报警消息：" + alarmMessage.getMessage());

                    playAlarmAudio(context);
                    MaterialDialog dialog = new MaterialDialog.Builder(context)
                            .title("报警信息")
                            .positiveText("确定")
                            .positiveColor(context.getResources().getColor(R.color.colorPrimaryDark))
                            .negativeColor(context.getResources().getColor(R.color.colorPrimaryDark))
                            .content(sb.toString())
                            .iconRes(R.mipmap.ic_dialog_warning)
                            .build();
                    Window window = dialog.getWindow();
                    // The receiver's context is not an activity, so the window is given the system
                    // alert type in order to be shown at all. This needs the SYSTEM_ALERT_WINDOW
                    // permission.
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    dialog.show();
                    MainActivity.addNotification(context, alarmMessage);
                }
            }
        } else if("com.sc.smarthouse.core.api.RF_DEVICE_NODE_STATE".equals(action)) {
            RFDeviceNodeInfo nodeInfo = (RFDeviceNodeInfo) intent.getSerializableExtra("RFDeviceNodeInfo");
            // Without a login holder, node state broadcasts are dropped.
            if (MainApplication.mGWLoginInfo != null) {
                // Scans the map's values for a matching node id instead of doing a keyed get. The
                // first match is updated and the method returns; an unknown id changes nothing and
                // no listener is called.
                for (RFDeviceNodeInfo curNodeInfo : MainApplication.mGWLoginInfo.getRfDeviceNodeList().values()) {
                    if (curNodeInfo.getNodeId().equals(nodeInfo.getNodeId())) {
                        curNodeInfo.setState(nodeInfo.getState());
                        // The image is recomputed from the incoming node's type and new state, so
                        // the icon follows the state.
                        curNodeInfo.setImageId(PubFunction.getRFDeviceNodeCurrentImage(nodeInfo.getNodeType(), nodeInfo.getState()));
                        // Listeners get the stored node, not the broadcast copy.
                        refreshState(curNodeInfo);
                        return;
                    }
                }
            }
        }
    }

    private void playAlarmAudio(Context context) {
        // Uses the default notification sound. Nothing plays if none is set or it cannot be loaded.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notification != null) {
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            if (r != null) r.play();
        }
    }
}
