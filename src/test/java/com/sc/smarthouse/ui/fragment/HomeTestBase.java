package com.sc.smarthouse.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.DeviceNodeInfo;
import com.sc.smarthouse.ui.MainActivity;
import com.sc.smarthouse.ui.setting.AreaListActivity;
import com.sc.smarthouse.ui.setting.DeviceListActivity;
import com.sc.smarthouse.ui.setting.EditDeviceActivity;
import com.sc.smarthouse.ui.setting.SceneSubDeviceNodeActivity;
import com.sc.smarthouse.ui.setting.SelectSubDeviceNodeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Setup shared by the home, area, scene and voice tests: a bound home with RF devices paired and
 * saved through the app's own screens (J46 and J49), and small helpers to tap screens.
 */
public abstract class HomeTestBase extends AppTestBase {
    /** The devices the stand-in gateway announces: a 2-gang light board and a 1-way curtain board. */
    protected static final String LIGHTS = "02200001";
    protected static final String CURTAINS = "05100001";
    /** Node keys (device code + node index) as GWLoginInfo and the shortcut table hold them. */
    protected static final String LIGHT1 = LIGHTS + "01";
    protected static final String CURTAIN1 = CURTAINS + "01";

    /** Whether the first test of the class has paired and saved the devices; the stand-ins keep them. */
    private static boolean devicesSaved;

    /**
     * A home with the light board (nodes "灯1", "灯2") and the curtain board (node "窗帘"). The
     * first test of a class sets it up: loginToHome, then the devices paired in EditDeviceActivity
     * and saved in DeviceListActivity (which uploads them to the web API stand-in). As the stand-in
     * gateway stays bound to that account, later tests of the class log in to it again, which
     * downloads the home into the fresh database. Returns a main screen opened after that (Home
     * is its current tab).
     */
    protected static ActivityController<MainActivity> homeWithDevices() throws Exception {
        home();
        if (!devicesSaved) {
            ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class).setup();
            pair(LIGHTS, "灯板", "灯1", "灯2");
            pair(CURTAINS, "窗帘板", "窗帘");
            click(list.get().findViewById(R.id.ivSave));
            waitFor("the device save", () -> MainApplication.mGWLoginInfo.getRfDeviceNodeList().containsKey(CURTAIN1));
            list.pause().stop().destroy();
            devicesSaved = true;
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * J46: EditDeviceActivity in pairing mode until the stand-in announces the device with this
     * code (it announces its devices in turn), then names it and its nodes and saves it into
     * DeviceListActivity's list.
     */
    private static void pair(String code, String name, String... nodeNames) throws Exception {
        ActivityController<EditDeviceActivity> edit = pairing(code);
        ((EditText) edit.get().findViewById(R.id.etDeviceName)).setText(name);
        LinearLayout rows = edit.get().findViewById(R.id.llSubNodeItems);
        for (int i = 0; i < nodeNames.length; i++) {
            View row = rows.getChildAt(i);
            EditText nodeName = row.findViewById(R.id.et_light_node_name);
            if (nodeName == null) nodeName = row.findViewById(R.id.et_curtain_node_name);
            nodeName.setText(nodeNames[i]);
        }
        click(edit.get().findViewById(R.id.ivSave));
        if (!edit.get().isFinishing()) throw new AssertionError("the device editor did not save " + code);
        edit.pause().stop().destroy();
    }

    /** EditDeviceActivity in pairing mode, reopened until it shows the device with this code. */
    protected static ActivityController<EditDeviceActivity> pairing(String code) throws Exception {
        for (int tries = 0; tries < 6; tries++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDeviceActivity.class).putExtra("EditStatus", 1);
            ActivityController<EditDeviceActivity> edit = Robolectric.buildActivity(EditDeviceActivity.class, intent).setup();
            TextView deviceCode = edit.get().findViewById(R.id.tvDeviceCode);
            waitFor("a device to pair", () -> deviceCode.length() > 0);
            if (deviceCode.getText().toString().equals(code)) return edit;
            edit.pause().stop().destroy();
        }
        throw new AssertionError("the stand-in never announced " + code);
    }

    /**
     * J15: the last cell of the Home grid opens ChoiceShortcutActivity, the nodes with these keys
     * are ticked and saved, and Home, resumed, shows them. Returns the Home grid.
     */
    protected static GridView chooseShortcuts(ActivityController<MainActivity> main, String... keys) throws Exception {
        GridView grid = main.get().findViewById(R.id.lgvSubDeviceNode);
        tapItem(grid, grid.getCount() - 1);
        ChoiceShortcutActivity choice = next(main.get(), ChoiceShortcutActivity.class);
        GridView nodes = choice.findViewById(R.id.gvDeviceNode);
        for (String key : keys) click(cell(nodes, position(nodes, key)));
        click(choice.findViewById(R.id.ivSave));
        if (!choice.isFinishing()) throw new AssertionError("the shortcut chooser stayed open");
        main.pause().resume();
        return main.get().findViewById(R.id.lgvSubDeviceNode);
    }

    /** The position of the node with this key in a grid of DeviceNodeInfo. */
    protected static int position(AdapterView<?> grid, String key) {
        for (int i = 0; i < grid.getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof DeviceNodeInfo && ((DeviceNodeInfo) item).getKey().equals(key)) return i;
        }
        throw new AssertionError("no cell for " + key);
    }

    /**
     * J20 (Settings, area row): in AreaListActivity the "add" cell of the area's node grid opens
     * SelectSubDeviceNodeActivity, the nodes with these keys are ticked and saved, then the area
     * list is saved (to the gateway, the web API and the database).
     */
    protected static void putInRoom(int areaId, String... keys) throws Exception {
        ActivityController<AreaListActivity> areas = Robolectric.buildActivity(AreaListActivity.class).setup();
        ListView list = areas.get().findViewById(R.id.listview);
        int row = 0;
        while (AreaListActivity.mItems.get(row).AreaId != areaId) row++;
        GridView nodes = cell(list, row).findViewById(R.id.llySubItems);
        tapItem(nodes, nodes.getCount() - 1);
        SelectSubDeviceNodeActivity select = next(areas.get(), SelectSubDeviceNodeActivity.class);
        GridView choices = select.findViewById(R.id.gvDeviceNode);
        for (String key : keys) click(cell(choices, position(choices, key)));
        click(select.findViewById(R.id.ivSave));
        click(areas.get().findViewById(R.id.ivSave));
        waitForMessage("保存成功");
        areas.pause().stop().destroy();
    }

    /**
     * J21/J24: in SceneSubDeviceNodeActivity (opened last from `from`) ticks the nodes with these
     * keys ("Delay" and "Security" for the two extra steps) and saves.
     */
    protected static void pickSteps(Activity from, String... keys) throws Exception {
        SceneSubDeviceNodeActivity pick = next(from, SceneSubDeviceNodeActivity.class);
        GridView nodes = pick.findViewById(R.id.gvDeviceNode);
        for (String key : keys) {
            click(cell(nodes, position(nodes, key)));
            // The grid draws its cells again between ticks, as after a scroll.
            ((BaseAdapter) nodes.getAdapter()).notifyDataSetChanged();
            layout(nodes);
        }
        click(pick.findViewById(R.id.ivSave));
        if (!pick.isFinishing()) throw new AssertionError("the step picker stayed open");
    }

    /** Swipes the row of a swipe-menu list open and taps its first menu button (delete). */
    protected static void swipeDelete(SwipeMenuListView list, int position) {
        layout(list);
        list.openMenu(position);
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        click(((ViewGroup) row.getChildAt(1)).getChildAt(0));
    }

    /** Lays a view out on a phone-sized area, as the next frame would. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    /** Waits until a message dialog with this text shows. */
    protected static void waitForMessage(String text) throws InterruptedException {
        waitFor("the message " + text, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && text.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
    }

    /** Taps a view and lets the main looper run what the tap posted (ButterKnife's debounce too). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cell of a grid or list as shown (laid out), or as its adapter draws it. */
    protected static View cell(AdapterView<?> grid, int position) {
        View shown = grid.getChildAt(position - grid.getFirstVisiblePosition());
        return shown != null ? shown : grid.getAdapter().getView(position, null, grid);
    }

    /** Taps a cell of a grid, as its item-click listener sees a tap. */
    protected static void tapItem(AdapterView<?> grid, int position) {
        grid.performItemClick(cell(grid, position), position, grid.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps item `index` of the list in the dialog shown last (an image picker). */
    protected static void pickFromDialog(int index) {
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        layout(items);
        click(items.findViewHolderForAdapterPosition(index).itemView);
    }

    /** The activity that this one started last, opened. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        return Robolectric.buildActivity(type, intent).setup();
    }
}
