/*
 * Covers the IR remotes under channel 0810000101 of an IR converter: listing, adding, renaming,
 * deleting, learning keys, and sending a learned key from a Home shortcut. irConverter pairs and
 * saves the converter only when the database lacks it, so later tests reuse it. saveNewRemote and
 * learnedTvRemote build remotes by walking the real screens and end with keepAll on the remote
 * list, editor and device list; only after that are the gateway and database checked. learnKey
 * presses each row's learning button and waits for the gateway's code to appear in the static
 * statusDetailList. Assertions read the database through storedRemote and the gateway's remoter
 * and code tables through remoterOnGateway and codesOnGateway.
 */
package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.DeviceNodeInfo;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.IRCodeItem;
import com.sc.smarthouse.core.deviceconfig.configItem.IRRemoterItem;
import com.sc.smarthouse.dao.entity.TblControl;
import com.sc.smarthouse.dao.entity.TblControlTemplateStatusDetail;
import com.sc.smarthouse.dao.entity.TblKeyInfraredCode;
import com.sc.smarthouse.dao.gen.TblControlDao;
import com.sc.smarthouse.dao.gen.TblKeyInfraredCodeDao;
import com.sc.smarthouse.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import standin.StartApp;

/** J50-J54 and sending a learned key: the IR remotes of the IR converter's channel. */
public class InfraredControlTest extends RFDeviceTestBase {
    private static final String IR_CHANNEL = "0810000101";
    /**
     * Static, so it survives across the tests of the class: once set, learnedTvRemote returns it
     * without walking the screens again.
     */
    private static List<String> tvCodes;

    /** The IR converter, paired and saved once a class, opened in the device editor. */
    private static EditDeviceActivity irConverter(DeviceListActivity list) throws Exception {
        // addDevice and saveList run only when the database has no 08100001, so whichever test
        // comes first creates the converter and later ones open the same saved device.
        if (storedDevice("08100001") == null) {
            addDevice(list, "0810", "红外转发器");
            saveList(list);
        }
        return openDevice(list, "红外转发器");
    }

    /** A new remote with that name and picture, kept and saved to the gateway. */
    private static void saveNewRemote(String name, int picture) throws Exception {
        DeviceListActivity list = openDeviceList();
        EditDeviceActivity edit = irConverter(list);
        InfraredControlListActivity remotes = openRemotes(edit);
        EditInfraredControlActivity remote = newRemote(remotes, name, picture);
        click(remote, R.id.tv_Save);
        // A finishing screen shows the remote was accepted; a refused save would leave it open.
        assertTrue(remote.isFinishing());
        keepAll(remotes, edit, list);
    }

    /**
     * J54: on the remote screen in setup mode a key opens InfraredLearningActivity; each row's
     * btn_learning starts learning on the stand-in gateway, whose learned code fills the row;
     * tvSave keeps the codes on the remote. Returns the codes in row order.
     */
    private static List<String> learnKey(Activity remoteScreen, int keyId) throws Exception {
        remoteScreen.findViewById(keyId).performClick();
        InfraredLearningActivity learning = (InfraredLearningActivity) StartApp.next(remoteScreen);
        ListView rows = learning.findViewById(R.id.lv_infrared_learning);
        List<String> codes = new ArrayList<>();
        // Iterates the static statusDetailList that the learning screen fills, finding each row by
        // its status name; the wait then polls the same row object the screen updates.
        for (TblControlTemplateStatusDetail row : InfraredLearningActivity.statusDetailList) {
            rowOf(rows, R.id.tv_learning_name, row.getStatusName()).findViewById(R.id.btn_learning).performClick();
            // Learning is asynchronous, so each row waits for a non-null, non-empty code before
            // the next button is pressed.
            waitFor("a learned code", () -> row.getInfraredCode() != null && !row.getInfraredCode().isEmpty());
            codes.add(row.getInfraredCode());
        }
        click(learning, R.id.tvSave);
        assertTrue(learning.isFinishing());
        return codes;
    }

    /** The TV remote "电视机" with its power key learned and saved, once a class. */
    private static List<String> learnedTvRemote() throws Exception {
        if (tvCodes != null) return tvCodes;
        DeviceListActivity list = openDeviceList();
        EditDeviceActivity edit = irConverter(list);
        InfraredControlListActivity remotes = openRemotes(edit);
        EditInfraredControlActivity remote = newRemote(remotes, "电视机", 1);
        // btn_control_setting opens the key screen that fits the remote's picture; picture 1 leads
        // to the TV screen here.
        click(remote, R.id.btn_control_setting);
        TVRemoteControlActivity tv = (TVRemoteControlActivity) StartApp.next(remote);
        List<String> codes = learnKey(tv, R.id.btn_tv_switch);
        click(tv, R.id.ivSave);
        click(remote, R.id.tv_Save);
        keepAll(remotes, edit, list);
        // Assigns the cache and returns it in one step.
        return tvCodes = codes;
    }

    private static TblControl storedRemote(String name) {
        return MainApplication.mDaoSession.getTblControlDao().queryBuilder()
                .where(TblControlDao.Properties.ControlName.eq(name)).unique();
    }

    /**
     * Returns null when no remoter has the name; the rename and delete tests use this to show the
     * old name is gone.
     */
    private static IRRemoterItem remoterOnGateway(String name) throws Exception {
        for (ConfigItem item : table(IR_REMOTERS)) {
            if (name.equals(((IRRemoterItem) item).getRemoterName())) return (IRRemoterItem) item;
        }
        return null;
    }

    /** The codes the gateway's IR code table holds for the remote with this controller id. */
    private static List<IRCodeItem> codesOnGateway(int controllerId) throws Exception {
        List<IRCodeItem> codes = new ArrayList<>();
        for (ConfigItem item : table(IR_CODES)) {
            // IR code entries point to their remote through the controller index stored in the
            // database row.
            if (((IRCodeItem) item).getRemoterId() == controllerId) codes.add((IRCodeItem) item);
        }
        return codes;
    }

    @Test
    public void remoteListOpensFromTheChannelRowAndTheButton() throws Exception {
        home();
        saveNewRemote("客厅空调", 0);
        assertNotNull(remoterOnGateway("客厅空调"));
        assertEquals(IR_CHANNEL, storedRemote("客厅空调").getDeviceId());

        DeviceListActivity list = openDeviceList();
        EditDeviceActivity edit = irConverter(list);
        InfraredControlListActivity byRow = openRemotes(edit);
        // Both ways in, the channel row and the button, pass the channel id as the deviceId extra.
        assertEquals(IR_CHANNEL, byRow.getIntent().getStringExtra("deviceId"));
        rowOf(byRow.findViewById(R.id.lv_control_list), R.id.tvControlName, "客厅空调");

        click(edit, R.id.btn_infrared_remote_control);
        InfraredControlListActivity byButton = (InfraredControlListActivity) StartApp.next(edit);
        assertEquals(IR_CHANNEL, byButton.getIntent().getStringExtra("deviceId"));
        rowOf(byButton.findViewById(R.id.lv_control_list), R.id.tvControlName, "客厅空调");
    }

    @Test
    public void addsAndEditsARemote() throws Exception {
        home();
        saveNewRemote("电视", 1);
        TblControl tv = storedRemote("电视");
        // Picture 1 gives template 2 and image 2, and picture 0 gives template 1 later on: the
        // stored ids are the picture index plus one.
        assertEquals(2, tv.getTemplateId());
        assertEquals(2, tv.getControlImg());
        assertEquals(IR_CHANNEL, tv.getDeviceId());
        assertNotNull(remoterOnGateway("电视"));

        // ControlItemAdapter opens the editor on the row's "Position".
        DeviceListActivity list = openDeviceList();
        EditDeviceActivity edit = irConverter(list);
        InfraredControlListActivity remotes = openRemotes(edit);
        rowOf(remotes.findViewById(R.id.lv_control_list), R.id.tvControlName, "电视").performClick();
        EditInfraredControlActivity remote = (EditInfraredControlActivity) StartApp.next(remotes);
        // Opening an existing row passes EditStatus 2, whereas the key screen of a new remote gets
        // 1.
        assertEquals(2, remote.getIntent().getIntExtra("EditStatus", 0));
        assertEquals("电视", ((EditText) remote.findViewById(R.id.et_control_name)).getText().toString());
        ((EditText) remote.findViewById(R.id.et_control_name)).setText("卧室空调");
        choosePicture(remote, 0);
        click(remote, R.id.tv_Save);
        keepAll(remotes, edit, list);

        assertNull(storedRemote("电视"));
        assertEquals(1, storedRemote("卧室空调").getTemplateId());
        assertNull(remoterOnGateway("电视"));
        assertNotNull(remoterOnGateway("卧室空调"));
    }

    @Test
    public void deletesARemote() throws Exception {
        home();
        saveNewRemote("旧遥控器", 0);
        assertNotNull(remoterOnGateway("旧遥控器"));

        DeviceListActivity list = openDeviceList();
        EditDeviceActivity edit = irConverter(list);
        InfraredControlListActivity remotes = openRemotes(edit);
        rowOf(remotes.findViewById(R.id.lv_control_list), R.id.tvControlName, "旧遥控器").performClick();
        EditInfraredControlActivity remote = (EditInfraredControlActivity) StartApp.next(remotes);
        click(remote, R.id.tv_Remove);
        assertTrue(remote.isFinishing());
        keepAll(remotes, edit, list);

        assertNull(storedRemote("旧遥控器"));
        assertNull(remoterOnGateway("旧遥控器"));
        // Deleting a remote leaves the converter itself saved.
        assertNotNull(storedDevice("08100001"));
    }

    @Test
    public void setsUpTheKeysOfAnAirConditionerRemote() throws Exception {
        home();
        DeviceListActivity list = openDeviceList();
        EditDeviceActivity edit = irConverter(list);
        InfraredControlListActivity remotes = openRemotes(edit);
        EditInfraredControlActivity remote = newRemote(remotes, "书房空调", 0);
        click(remote, R.id.btn_control_setting);
        AirConditioningRemoteControlActivity ac = (AirConditioningRemoteControlActivity) StartApp.next(remote);
        assertEquals(1, ac.getIntent().getIntExtra("EditStatus", 0));

        // Sleep mode (key 8) drives status 7 of the air conditioner template.
        ac.findViewById(R.id.btn_sleep_mode).performClick();
        Intent learning = shadowOf(ac).getNextStartedActivity();
        assertEquals(InfraredLearningActivity.class.getName(), learning.getComponent().getClassName());
        // The learning intent carries the status id and the air-conditioner template id 1.
        assertEquals(7, learning.getIntExtra("StatusId", 0));
        assertEquals(1, learning.getIntExtra("TemplateId", 0));

        // The power key yields two codes, which become two database rows, a key count of 2 on the
        // remoter, and two gateway entries in row order, the first with key id 1.
        List<String> codes = learnKey(ac, R.id.btn_air_conditioning_switch);
        click(ac, R.id.ivSave);
        assertTrue(ac.isFinishing());
        click(remote, R.id.tv_Save);
        keepAll(remotes, edit, list);

        TblControl stored = storedRemote("书房空调");
        List<TblKeyInfraredCode> storedCodes = MainApplication.mDaoSession.getTblKeyInfraredCodeDao().queryBuilder()
                .where(TblKeyInfraredCodeDao.Properties.ControlId.eq(stored.getControlId())).list();
        assertEquals(2, storedCodes.size());
        assertEquals(codes.get(0), storedCodes.get(0).getInfraredCode());
        assertEquals(2, remoterOnGateway("书房空调").getKeyCount());
        List<IRCodeItem> onGateway = codesOnGateway(stored.getControllerIndex());
        assertEquals(2, onGateway.size());
        assertEquals(1, onGateway.get(0).getKeyId());
        assertEquals(codes.get(1), onGateway.get(1).getIrCode());

        // A second air-conditioner remote's learning screen starts with none of those codes.
        EditInfraredControlActivity second = newRemote(openRemotes(irConverter(openDeviceList())), "客房空调", 0);
        click(second, R.id.btn_control_setting);
        Activity secondAc = StartApp.next(second);
        secondAc.findViewById(R.id.btn_air_conditioning_switch).performClick();
        StartApp.next(secondAc);
        for (TblControlTemplateStatusDetail row : InfraredLearningActivity.statusDetailList) assertNull(row.getInfraredCode());
    }

    @Test
    public void learnsTheKeysOfATvRemote() throws Exception {
        home();
        List<String> codes = learnedTvRemote();
        assertEquals(2, codes.size());
        // The two learned codes differ, and the first code's prefix is stored on the remote as its
        // infrared terminal.
        assertTrue(codes.get(0).startsWith("A55A"));
        assertFalse(codes.get(0).equals(codes.get(1)));

        TblControl stored = storedRemote("电视机");
        assertEquals(2, stored.getTemplateId());
        assertEquals("A55A", stored.getInfraredTerminal());
        List<IRCodeItem> onGateway = codesOnGateway(stored.getControllerIndex());
        assertEquals(2, onGateway.size());
        assertEquals(codes.get(0), onGateway.get(0).getIrCode());
        assertEquals(2, onGateway.get(1).getKeyState());
    }

    @Test
    public void homeShortcutSendsALearnedKey() throws Exception {
        home();
        List<String> codes = learnedTvRemote();

        // J15: the last cell of the Home grid chooses the shortcuts; the TV remote is ticked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = homeGrid(main);
        // The last cell of the grid opens the shortcut chooser; performItemClick is given no view.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        Activity choice = StartApp.next(main);
        choiceCell(choice.findViewById(R.id.gvDeviceNode), "电视机").performClick();
        click(choice, R.id.ivSave);

        // A new MainActivity is built so the Home grid is rebuilt with the chosen shortcut.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = homeGrid(main);
        grid.performItemClick(null, position(grid, "电视机"), 0);
        TVRemoteControlActivity tv = (TVRemoteControlActivity) StartApp.next(main);
        // The gateway keeps every code it was sent, so counting before and after the click
        // separates this send from earlier ones.
        int sent = hosts.gateway.irCodesSent().size();
        tv.findViewById(R.id.btn_tv_switch).performClick();
        assertEquals(sent + 1, hosts.gateway.irCodesSent().size());
        assertEquals(codes.get(0), hosts.gateway.irCodesSent().get(sent));
        IRControllerInfo shortcut = MainApplication.mGWLoginInfo.getIrControllerList()
                .get(String.valueOf(storedRemote("电视机").getControllerIndex()));
        assertEquals("电视机", shortcut.getControllerName());
    }

    /** A TV remote opened to send keys without its IR channel's node opens, and its keys send nothing. */
    @Test
    public void tvRemoteWithoutItsChannelSendsNothing() throws Exception {
        // No home() runs and no channel is passed, so the screen opens in send mode with no node
        // to send through; the sent count must stay the same.
        Intent intent = new Intent(MainApplication.getAppContext(), TVRemoteControlActivity.class).putExtra("EditStatus", 2);
        TVRemoteControlActivity tv = Robolectric.buildActivity(TVRemoteControlActivity.class, intent).setup().get();
        int sent = hosts.gateway.irCodesSent().size();
        tv.findViewById(R.id.btn_tv_switch).performClick();
        assertEquals(sent, hosts.gateway.irCodesSent().size());
    }

    private static GridView homeGrid(MainActivity main) {
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        // Tab 2 is selected and the looper drained so the Home fragment's view exists before it is
        // looked up by its tag.
        tabs.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_home))
                .getView().findViewById(R.id.lgvSubDeviceNode);
    }

    private static int position(GridView grid, String name) {
        ListAdapter cells = grid.getAdapter();
        for (int i = 0; i < cells.getCount(); i++) {
            // Only DeviceNodeInfo cells are compared, so cells of other types, such as the chooser
            // cell, are skipped.
            Object item = cells.getItem(i);
            if (item instanceof DeviceNodeInfo && name.equals(((DeviceNodeInfo) item).getNodeName())) return i;
        }
        throw new AssertionError("no Home cell " + name);
    }

    private static View choiceCell(GridView grid, String name) {
        ListAdapter cells = grid.getAdapter();
        for (int i = 0; i < cells.getCount(); i++) {
            // Each cell is built through the adapter's getView rather than taken from the grid's
            // children, and the matching cell is what gets clicked to tick it.
            View cell = cells.getView(i, null, grid);
            if (name.equals(((TextView) cell.findViewById(R.id.nodeText)).getText().toString())) return cell;
        }
        throw new AssertionError("no shortcut choice " + name);
    }
}
