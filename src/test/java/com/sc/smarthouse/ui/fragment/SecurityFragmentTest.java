/*
 * Drives the security tab of the main screen for the bound home. The arming switch is checked
 * against the gateway's arming bits, the camera list against rows written into the TblMonitor
 * table, and the alarm list against alarms raised on the gateway host. Each test builds its own
 * main screen through home() and opens the tab by index 4. The helpers find a list row by the text
 * in one of its views, searching only the children the ListView has created, so a row off screen
 * is not found.
 */
package com.sc.smarthouse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.ArmingSetting;
import com.sc.smarthouse.dao.entity.TblMonitor;
import com.sc.smarthouse.ui.MainActivity;
import com.sc.smarthouse.ui.setting.RealPlayActivity;
import com.videogo.standin.CameraWorld;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J25 (arm/disarm), J26 (cameras and play) and J27 (alarm records) on the main screen's security tab. */
public class SecurityFragmentTest extends AppTestBase {

    /** The bound home, logged in, and its main screen. */
    private static ActivityController<MainActivity> mainScreen() throws Exception {
        home();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps the security tab (index 4) and returns the view of its fragment. */
    private static View securityTab(MainActivity main) {
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by a tag equal to the security tab's string resource, and its root
        // view is returned.
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_security)).getView();
    }

    private static View row(View tab, int listId, int id, String text) {
        ListView list = tab.findViewById(listId);
        // Idling the main looper first lets pending adapter updates reach the list before its
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), id))) return list.getChildAt(i);
        }
        throw new AssertionError("no row showing " + text);
    }

    private static String text(View view, int id) {
        // The view with this id must be a TextView, or the cast throws ClassCastException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void switchArmsAndDisarmsAndShowsTheGatewayStateOnResume() throws Exception {
        ActivityController<MainActivity> main = mainScreen();
        Switch armed = securityTab(main.get()).findViewById(R.id.swValid);
        assertFalse(armed.isChecked());

        armed.performClick();
        // One tap sets the five low bits, 0x1F.
        assertEquals(0x1F, hosts.gateway.arming());
        armed.performClick();
        // The second tap must clear bit 0; the other bits are not checked.
        assertEquals(0, hosts.gateway.arming() & 0x01);

        // Another phone arms area 1 only; back on this screen the switch shows it and writes nothing.
        ArmingSetting area1 = new ArmingSetting();
        area1.setValid(true);
        area1.setArea1Valid(true);
        // Arming is written straight through MainApplication.mGateway, bypassing the switch, as
        // another phone would.
        MainApplication.mGateway.setArming(area1);
        // The pause and resume make the tab read the gateway state again.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(armed.isChecked());
        // 0x03 is bit 0 plus bit 1, as set above, so the resume wrote back neither 0x1F nor a
        // cleared state.
        assertEquals(0x03, hosts.gateway.arming());
    }

    @Test
    public void listsCamerasWithOnlineStateAndPlays() throws Exception {
        ActivityController<MainActivity> main = mainScreen();
        for (String serial : new String[] {"CAM100001", "CAM100002"}) {
            // CameraWorld supplies each camera's name, validate code and camera number. The rows
            // are stored before the tab opens, so the tab's first load includes them.
            CameraWorld.Camera camera = CameraWorld.find(serial);
            TblMonitor row = new TblMonitor();
            row.setGatewayCode(MainApplication.mGWLoginInfo.getGatewayId());
            row.setDeviceSerial(serial);
            row.setDeviceName(camera.name);
            row.setValidCode(camera.validateCode);
            row.setCameraNo(camera.cameraNo);
            MainApplication.mDaoSession.getTblMonitorDao().insertOrReplace(row);
        }
        View tab = securityTab(main.get());
        String online = main.get().getString(R.string.camera_online);
        // The online check runs asynchronously, so the wait polls until the first camera's state
        // text equals the online string.
        waitFor("the online state", () -> text(row(tab, R.id.lvCamera, R.id.tvCameraSerial, "CAM100001"), R.id.tvCameraState).equals(online));
        View garage = row(tab, R.id.lvCamera, R.id.tvCameraSerial, "CAM100002");
        assertEquals("Garage", text(garage, R.id.tvCameraName));
        assertEquals(main.get().getString(R.string.camera_offline), text(garage, R.id.tvCameraState));

        // The play action is attached when the whole online check has ended, which can be after
        // the first row shows its state.
        waitFor("the play screen", () -> {
            row(tab, R.id.lvCamera, R.id.tvCameraSerial, "CAM100001").findViewById(R.id.ivCameraPlay).performClick();
            // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
            // still returns it.
            return shadowOf(main.get()).peekNextStartedActivity() != null;
        });
        Intent play = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(RealPlayActivity.class.getName(), play.getComponent().getClassName());
    }

    @Test
    public void showsTheAlarmRecords() throws Exception {
        ActivityController<MainActivity> main = mainScreen();
        hosts.gateway.raiseAlarm("有人闯入", "门磁", "客厅");
        hosts.gateway.raiseAlarm("烟雾报警", "烟感", "厨房");
        // Both alarms must be stored in the alarm record table before the tab opens, so that it
        // lists them.
        waitFor("the records", () -> MainApplication.mDaoSession.getTblAlarmRecordDao().count() == 2);

        View tab = securityTab(main.get());
        assertEquals(2, ((ListView) tab.findViewById(R.id.lvAlarmRecord)).getChildCount());
        View smoke = row(tab, R.id.lvAlarmRecord, R.id.tvAlarmMsg, "烟雾报警");
        assertEquals("厨房", text(smoke, R.id.tvRoomName));
        assertEquals("烟感", text(smoke, R.id.tvDeviceName));
        assertEquals("门磁", text(row(tab, R.id.lvAlarmRecord, R.id.tvAlarmMsg, "有人闯入"), R.id.tvDeviceName));

        // An alarm that comes while the tab is open joins its list at once.
        hosts.gateway.raiseAlarm("燃气泄漏", "燃气", "厨房");
        // The wait covers the time the new alarm takes to reach the open list.
        waitFor("the new row", () -> ((ListView) tab.findViewById(R.id.lvAlarmRecord)).getChildCount() == 3);
        assertEquals("燃气", text(row(tab, R.id.lvAlarmRecord, R.id.tvAlarmMsg, "燃气泄漏"), R.id.tvDeviceName));
    }
}
