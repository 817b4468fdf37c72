/*
 * Checks that a Home grid shortcut to an infrared remote opens the air-conditioner key screen, and
 * that pressing its power key sends the code learned for that key. The setup helper drives the
 * settings screens in order: it pairs the IR device, adds one remote under its first channel row,
 * learns the power key, and then saves each screen in reverse order. It returns only once
 * MainApplication.mGWLoginInfo lists an IR controller. The test then reads that controller's id to
 * find its shortcut cell, so the setup must finish before the main screen is built.
 */
package com.sc.smarthouse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.ui.MainActivity;
import com.sc.smarthouse.ui.setting.AirConditioningRemoteControlActivity;
import com.sc.smarthouse.ui.setting.DeviceListActivity;
import com.sc.smarthouse.ui.setting.EditDeviceActivity;
import com.sc.smarthouse.ui.setting.EditInfraredControlActivity;
import com.sc.smarthouse.ui.setting.InfraredControlListActivity;
import com.sc.smarthouse.ui.setting.InfraredLearningActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The Home tab: J14 an IR remote shortcut opens the air-conditioner remote, and a key sends its code. */
public class HomeRemoteShortcutTest extends HomeTestBase {
    /**
     * pairing() reopens the device editor until its device-code field shows exactly this string.
     */
    private static final String IR_CONVERTER = "08100001";

    @Test
    public void remoteShortcutKeySendsItsLearnedCode() throws Exception {
        loginToHome();
        String learned = airConditionerRemoteWithPowerKey();
        // The setup adds a single remote, so the first value of the controller map is taken as
        // that remote.
        IRControllerInfo remote = MainApplication.mGWLoginInfo.getIrControllerList().values().iterator().next();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The shortcut key is the controller id written in decimal, and position() matches it
        // against DeviceNodeInfo.getKey(). For example, id 3 gives the key "3".
        String key = String.valueOf(remote.getControllerId());
        GridView grid = chooseShortcuts(main, key);
        // chooseShortcuts returns the grid fetched again after the resume, so the cell position is
        // looked up in the grid that is actually on screen.
        tapItem(grid, position(grid, key));
        AirConditioningRemoteControlActivity ac = next(main.get(), AirConditioningRemoteControlActivity.class);
        click(ac.findViewById(R.id.btn_air_conditioning_switch));
        // Only the newest entry of irCodesSent is compared, so any code sent earlier does not
        // change the result.
        assertEquals(learned, hosts.gateway.irCodesSent().get(hosts.gateway.irCodesSent().size() - 1));
    }

    /**
     * J46 and J50-J54 as setup: the IR converter is paired; from its IR channel row a remote
     * "空调" with the air-conditioner picture is added, its power-on key learned from the stand-in,
     * and the device list saved. Returns the learned code.
     */
    private static String airConditionerRemoteWithPowerKey() throws Exception {
        // The device list is opened first and kept alive, because its save at the end uploads what
        // the device editor adds to it.
        ActivityController<DeviceListActivity> devices = Robolectric.buildActivity(DeviceListActivity.class).setup();
        ActivityController<EditDeviceActivity> edit = pairing(IR_CONVERTER);
        ((EditText) edit.get().findViewById(R.id.etDeviceName)).setText("红外转发器");
        LinearLayout rows = edit.get().findViewById(R.id.llSubNodeItems);
        // The first node row of the IR device opens the remote list for that channel.
        click(rows.getChildAt(0).findViewById(R.id.rLayout_air_socket_node));

        // The controller is kept rather than only the activity, because the remote list is saved
        // again later.
        ActivityController<InfraredControlListActivity> remotes = nextController(edit.get(), InfraredControlListActivity.class);
        click(remotes.get().findViewById(R.id.tv_add));
        EditInfraredControlActivity remote = next(remotes.get(), EditInfraredControlActivity.class);
        ((EditText) remote.findViewById(R.id.et_control_name)).setText("空调");
        click(remote.findViewById(R.id.iv_control_Image));
        pickFromDialog(0);
        click(remote.findViewById(R.id.btn_control_setting));

        AirConditioningRemoteControlActivity keys = next(remote, AirConditioningRemoteControlActivity.class);
        click(keys.findViewById(R.id.btn_air_conditioning_switch));
        InfraredLearningActivity learning = next(keys, InfraredLearningActivity.class);
        ListView states = learning.findViewById(R.id.lv_infrared_learning);
        // Laying the list out first lets cell() return the row on screen. Otherwise it would build
        // a separate adapter view, which the screen's later update of the learned code need not
        // reach.
        layout(states);
        TextView code = cell(states, 0).findViewById(R.id.tv_learning_infrared);
        click(cell(states, 0).findViewById(R.id.btn_learning));
        // The stand-in answers each learning request with a code; the screen takes the second one
        // whose head matches the first.
        waitFor("a learned code", () -> code.length() > 0);
        String learned = code.getText().toString();
        // Saves run in the reverse of the opening order: learning, keys, remote editor, remote
        // list, device editor, device list.
        click(learning.findViewById(R.id.tvSave));
        click(keys.findViewById(R.id.ivSave));
        click(remote.findViewById(R.id.tv_Save));
        assertTrue(remote.isFinishing());
        click(remotes.get().findViewById(R.id.tv_save));
        click(edit.get().findViewById(R.id.ivSave));
        assertTrue(edit.get().isFinishing());
        click(devices.get().findViewById(R.id.ivSave));
        // The test method relies on this wait, because it reads the first IR controller as soon as
        // this returns.
        waitFor("the device save", () -> !MainApplication.mGWLoginInfo.getIrControllerList().isEmpty());
        return learned;
    }
}
