package com.sc.smarthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.core.devicemanager.AlarmMessage;
import com.sc.smarthouse.core.devicemanager.Contants;
import com.sc.smarthouse.dao.entity.TblAlarmRecord;
import com.sc.smarthouse.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/** J28: an alarm raised on the gateway is stored, shown in a dialog and posted as a notification that opens the security tab. */
public class AlarmTest extends AppTestBase {

    /**
     * The alarm broadcasts the app has sent, as the alarms they carry. The app sends them from its
     * network threads, so this reads a copy, without an intent still being added.
     */
    private static List<AlarmMessage> alarmBroadcasts() {
        return new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).stream()
                .filter(Objects::nonNull).filter(i -> Contants.BROADCAST_RF_DEVICE_ALARM.equals(i.getAction()))
                .map(i -> (AlarmMessage) i.getSerializableExtra("AlarmMessage")).collect(Collectors.toList());
    }

    @Test
    public void alarmIsStoredShownAndNotified() throws Exception {
        home();
        hosts.gateway.raiseAlarm("有人闯入", "门磁", "客厅");
        waitFor("the record", () -> MainApplication.mDaoSession.getTblAlarmRecordDao().count() == 1);

        TblAlarmRecord record = MainApplication.mDaoSession.getTblAlarmRecordDao().loadAll().get(0);
        assertEquals(hosts.gateway.getCode(), record.getGatewayId());
        assertEquals("门磁", record.getDeviceName());
        assertEquals("客厅", record.getRoomName());
        assertEquals("有人闯入", record.getMessage());
        String shown = ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
        assertTrue(shown, shown.contains("安防设备：门磁") && shown.contains("房间名称：客厅") && shown.contains("报警消息：有人闯入"));

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("客厅:有人闯入", shadowOf(posted.get(0)).getContentText().toString());
        // It plays the app's chosen alarm sound, not the default one.
        assertEquals(0, posted.get(0).defaults & Notification.DEFAULT_SOUND);
        // Tapping it opens the main screen on the security tab.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertEquals(4, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void repeatedAlarmIsStoredOnce() throws Exception {
        home();
        // With the relay link up too, the gateway's alarm arrives twice: locally and through the relay.
        waitFor("the relay link", () -> hosts.relay.loggedInUser() != null);
        hosts.gateway.raiseAlarm("烟雾报警", "烟感", "厨房");
        waitFor("the alarm twice", () -> alarmBroadcasts().size() == 2);
        assertEquals(alarmBroadcasts().get(0).getSerialNo(), alarmBroadcasts().get(1).getSerialNo());

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, MainApplication.mDaoSession.getTblAlarmRecordDao().count());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MaterialDialog
                && ((MaterialDialog) d).getContentView().getText().toString().contains("报警消息：烟雾报警")).count());
    }
}
