/*
 * Tests the room tab on a home with devices. areaTab puts the first light and the curtain into the
 * bedroom, switches to tab 0 and waits for the room pager. bedroom then taps that room's cell and
 * returns the device grid below it. Device taps are checked at the gateway host: a switch flips
 * its node between 0xF0 and 0xFF, and the curtain dialog's open and close buttons set 0xFF and
 * 0xF0.
 */
package com.sc.smarthouse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The room tab: J16 pick a room and see its devices, J17 a room's switch, J18 a room's curtain. */
public class AreaFragmentTest extends HomeTestBase {
    /**
     * Room id of the bedroom in the gateway's device list.
     */
    private static final int BEDROOM = 2;

    /** The home with the light board and the curtain in the bedroom (room 2, "卧室"), on the room tab. */
    private static MainActivity areaTab() throws Exception {
        MainActivity main = homeWithDevices().get();
        // Moves the devices only when the curtain is not yet in the bedroom.
        if (MainApplication.mGWLoginInfo.getRfDeviceNodeList().get(CURTAIN1).getRoomId() != BEDROOM) {
            putInRoom(BEDROOM, LIGHT1, CURTAIN1);
        }
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(0);
        // The room tab builds its views after the switch; the pager id appearing marks it ready.
        waitFor("the room tab", () -> main.findViewById(R.id.vpAreaPager) != null);
        return main;
    }

    /** J16: taps the bedroom in the room pager; returns the room's device grid. */
    private static GridView bedroom(MainActivity main) {
        GridView rooms = (GridView) ((ViewPager) main.findViewById(R.id.vpAreaPager)).getChildAt(0);
        // The first page's second cell is the bedroom.
        tapItem(rooms, 1);
        return main.findViewById(R.id.lgvSubDeviceNode);
    }

    @Test
    public void pickingARoomShowsItsDevices() throws Exception {
        MainActivity main = areaTab();
        GridView devices = bedroom(main);
        assertEquals("卧室", areaName(main).getText().toString());
        // Only the two devices moved into the bedroom are listed.
        assertEquals(2, devices.getCount());
        assertEquals("灯1", name(devices, position(devices, LIGHT1)));
        assertEquals("窗帘", name(devices, position(devices, CURTAIN1)));
    }

    @Test
    public void roomSwitchTogglesTheLight() throws Exception {
        MainActivity main = areaTab();
        GridView devices = bedroom(main);
        // The expectation follows the light's node state at tap time instead of assuming it is
        // off.
        boolean wasOn = hosts.gateway.nodeState(LIGHTS, 1) == 0xFF;
        tapItem(devices, position(devices, LIGHT1));
        // For example, 0xF0 before the tap means 0xFF after it, and the pushed state must then be
        // SWITCH_ON.
        assertEquals(wasOn ? 0xF0 : 0xFF, hosts.gateway.nodeState(LIGHTS, 1));
        Constant.RF_NODE_STATE now = wasOn ? Constant.RF_NODE_STATE.SWITCH_OFF : Constant.RF_NODE_STATE.SWITCH_ON;
        waitFor("the pushed state", () -> MainApplication.mGWLoginInfo.getRfDeviceNodeList().get(LIGHT1).getState() == now);
    }

    @Test
    public void roomCurtainOpensAndCloses() throws Exception {
        MainActivity main = areaTab();
        GridView devices = bedroom(main);
        tapItem(devices, position(devices, CURTAIN1));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click((Button) dialog.getCustomView().findViewById(R.id.btn_curtain_open));
        assertEquals(0xFF, hosts.gateway.nodeState(CURTAINS, 1));
        click((Button) dialog.getCustomView().findViewById(R.id.btn_curtain_close));
        assertEquals(0xF0, hosts.gateway.nodeState(CURTAINS, 1));
    }

    /** The room title under the pager (the room cells in the pager use the same id for their names). */
    private static TextView areaName(MainActivity main) {
        ViewGroup tab = (ViewGroup) main.findViewById(R.id.vpAreaPager).getParent();
        // The loop has no bound: it ends at a match, or with a NullPointerException once the index
        // passes the last child.
        for (int i = 0; ; i++) {
            if (tab.getChildAt(i).getId() == R.id.tvAreaName) return (TextView) tab.getChildAt(i);
        }
    }

    private static String name(GridView grid, int position) {
        return ((TextView) cell(grid, position).findViewById(R.id.tvDevNodeName)).getText().toString();
    }
}
