/*
 * Tests the Home tab on a home with devices. Each shortcut test first uses chooseShortcuts to pick
 * devices, then taps a cell in the returned grid. It checks the command at the gateway host, then
 * the state the gateway pushes back, which the app writes into the login info and shows as a new
 * icon. The camera is first added through the camera search screen, so it reaches the home the way
 * a user's would. name and icon read a cell's label text and the resource its image was created
 * from.
 */
package com.sc.smarthouse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.DeviceNodeInfo;
import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.dao.entity.TblUserShortcut;
import com.sc.smarthouse.ui.MainActivity;
import com.sc.smarthouse.ui.setting.CameraSerialNumSearchActivity;
import com.sc.smarthouse.ui.setting.RealPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Home tab: J9 scenes, J10 switch shortcuts (with J12 icon updates), J11 curtains, J13
 * cameras, J15 choosing shortcuts.
 */
public class HomeFragmentTest extends HomeTestBase {

    @Test
    public void sceneCellRunsTheScene() throws Exception {
        MainActivity main = homeWithDevices().get();
        ViewPager pager = main.findViewById(R.id.vpScenePager);
        GridView scenes = (GridView) pager.getChildAt(0);
        // The scene pager's first page holds four scene cells.
        assertEquals(4, scenes.getCount());
        assertEquals("离家", ((TextView) cell(scenes, 1).findViewById(R.id.tvSceneName)).getText().toString());

        tapItem(scenes, 1);
        // Only the latest entry in the gateway's scene-run log is checked.
        assertEquals("run 1", hosts.gateway.sceneRuns().get(hosts.gateway.sceneRuns().size() - 1));
    }

    @Test
    public void chosenShortcutsAreSavedAndShown() throws Exception {
        ActivityController<MainActivity> main = homeWithDevices();
        GridView grid = chooseShortcuts(main, LIGHT1, CURTAIN1);

        List<String> saved = new ArrayList<>();
        for (TblUserShortcut row : MainApplication.mDaoSession.getTblUserShortcutDao().loadAll()) {
            // Every saved shortcut row belongs to the current gateway.
            assertEquals(MainApplication.mGWLoginInfo.getGatewayId(), row.getGatewayId());
            saved.add(row.getDeviceId());
        }
        assertEquals(2, saved.size());
        assertTrue(saved.contains(LIGHT1) && saved.contains(CURTAIN1));
        assertEquals(3, grid.getCount()); // the two shortcuts and the "add" cell
        assertEquals("灯1", name(grid, position(grid, LIGHT1)));
        assertEquals("窗帘", name(grid, position(grid, CURTAIN1)));
    }

    @Test
    public void switchShortcutTogglesTheLightAndItsIcon() throws Exception {
        ActivityController<MainActivity> main = homeWithDevices();
        GridView grid = chooseShortcuts(main, LIGHT1);
        int light = position(grid, LIGHT1);
        // A newly chosen light starts with its off icon.
        assertEquals(R.mipmap.node_light_close, icon(grid, light));

        tapItem(grid, light);
        // 0xFF is the node state for on, and 0xF0 for off.
        assertEquals(0xFF, hosts.gateway.nodeState(LIGHTS, 1));
        // J12: the stand-in pushes the new state; the receiver updates the login info and the cell.
        waitFor("the pushed state", () -> MainApplication.mGWLoginInfo.getRfDeviceNodeList().get(LIGHT1).getState()
                == Constant.RF_NODE_STATE.SWITCH_ON);
        // The icon is read only after the pushed state has arrived, since the cell changes in
        // response to it.
        assertEquals(R.mipmap.node_light_open, icon(grid, light));

        tapItem(grid, light);
        assertEquals(0xF0, hosts.gateway.nodeState(LIGHTS, 1));
        // Here the test waits on the icon itself, since the off state also arrives by push.
        waitFor("the off icon", () -> icon(grid, light) == R.mipmap.node_light_close);
    }

    @Test
    public void curtainShortcutOpensAndClosesTheCurtain() throws Exception {
        ActivityController<MainActivity> main = homeWithDevices();
        GridView grid = chooseShortcuts(main, CURTAIN1);
        int curtain = position(grid, CURTAIN1);

        tapItem(grid, curtain);
        // A curtain cell opens a dialog instead of sending a command.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click((Button) dialog.getCustomView().findViewById(R.id.btn_curtain_open));
        assertEquals(0xFF, hosts.gateway.nodeState(CURTAINS, 1));
        // The icon change needs a wait, unlike the node state checked just above.
        waitFor("the open icon", () -> icon(grid, curtain) == R.mipmap.node_chuanglian_open);

        click((Button) dialog.getCustomView().findViewById(R.id.btn_curtain_close));
        assertEquals(0xF0, hosts.gateway.nodeState(CURTAINS, 1));
        waitFor("the closed icon", () -> icon(grid, curtain) == R.mipmap.node_chuanglian_close);
    }

    @Test
    public void cameraShortcutPlaysTheCamera() throws Exception {
        ActivityController<MainActivity> main = homeWithDevices();
        // The camera comes in through the app: Settings' camera search adds CAM100003 to the home.
        CameraSerialNumSearchActivity search = Robolectric.buildActivity(CameraSerialNumSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_deviceName)).setText("客厅摄像头");
        ((EditText) search.findViewById(R.id.et_deviceCode)).setText("CAM100003");
        ((EditText) search.findViewById(R.id.et_validCode)).setText("MNOPQR");
        // The next-step button submits the name, serial and validation code.
        click(search.findViewById(R.id.btn_nextStep));
        waitFor("the camera to be added", () -> MainApplication.mGWLoginInfo.getCameraList().containsKey("CAM100003"));

        GridView grid = chooseShortcuts(main, "CAM100003");
        tapItem(grid, position(grid, "CAM100003"));
        // Tapping a camera shortcut starts the live-play screen from the main activity.
        RealPlayActivity play = next(main.get(), RealPlayActivity.class);
        View loading = play.findViewById(R.id.realplay_loading_rl);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Two seconds of looper time let the player report success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, loading.getVisibility()); // the player reported play success
    }

    private static String name(GridView grid, int position) {
        return ((TextView) cell(grid, position).findViewById(R.id.tvDevNodeName)).getText().toString();
    }

    private static int icon(GridView grid, int position) {
        ImageView image = cell(grid, position).findViewById(R.id.ivDevNodeImage);
        // Compares resource ids rather than drawables, since the shadow records which resource
        // built the image.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
