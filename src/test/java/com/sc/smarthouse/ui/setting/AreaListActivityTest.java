/*
 * Drives the area settings screen through two flows. The first test adds an area with a picked
 * image, renames one, removes another, saves, and expects the same four names in the same order on
 * the gateway and in the server's RoomList, and as a set in the local TblRoom table. The second
 * puts the second node of the LIGHTS device into room 1 through putInRoom, then checks the area
 * list's grid and the room id held for that node by the gateway, the server and the database. Rows
 * are located through the static AreaListActivity.mItems, which follows the list's order.
 */
package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.RoomItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SubDeviceItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SubDeviceNodeItem;
import com.sc.smarthouse.dao.entity.TblRoom;
import com.sc.smarthouse.dao.entity.TblSubDeviceNode;
import com.sc.smarthouse.ui.fragment.HomeTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Settings, area row: J19 add, edit and delete areas; J20 put devices in an area. */
public class AreaListActivityTest extends HomeTestBase {

    @Test
    public void areasAreAddedRenamedDeletedAndSaved() throws Exception {
        homeWithDevices();
        ActivityController<AreaListActivity> areas = Robolectric.buildActivity(AreaListActivity.class).setup();
        ListView list = areas.get().findViewById(R.id.listview);

        // The add button opens EditAreaActivity; the test takes it with next() and fills it in
        // rather than building it itself.
        click(areas.get().findViewById(R.id.ivAdd));
        EditAreaActivity add = next(areas.get(), EditAreaActivity.class);
        ((EditText) add.findViewById(R.id.etAreaName)).setText("书房");
        click(add.findViewById(R.id.ivAreaImage));
        pickFromDialog(1);
        click(add.findViewById(R.id.tvSave));
        // Saving in the editor only finishes it; nothing reaches the gateway or server until the
        // list's own save further down.
        assertTrue(add.isFinishing());

        EditAreaActivity edit = open(areas.get(), list, "卧室");
        ((EditText) edit.findViewById(R.id.etAreaName)).setText("主卧");
        click(edit.findViewById(R.id.tvSave));
        EditAreaActivity delete = open(areas.get(), list, "卫生间");
        click(delete.findViewById(R.id.tvRemove));
        assertTrue(delete.isFinishing());
        // The list started with four areas; one added and one removed keeps the count at four,
        // matching the four names expected after the save.
        assertEquals(4, list.getAdapter().getCount());

        // This save pushes the edited list out; waitForMessage blocks until the "保存成功" message
        // appears, so the reads below see the finished save.
        click(areas.get().findViewById(R.id.ivSave));
        waitForMessage("保存成功");
        List<String> expected = new ArrayList<>();
        for (String name : new String[] {"客厅", "主卧", "餐厅", "书房"}) expected.add(name);
        List<String> onGateway = new ArrayList<>();
        // The gateway's items are cast to RoomItem and compared in order: the renamed "主卧" keeps
        // the second place and the added "书房" comes last.
        for (ConfigItem item : hosts.gateway.items(5)) onGateway.add(((RoomItem) item).getRoomName());
        assertEquals(expected, onGateway);
        List<String> onServer = new ArrayList<>();
        JSONArray rooms = hosts.webApi.getGateway(hosts.gateway.getCode()).getJSONArray("RoomList");
        for (int i = 0; i < rooms.length(); i++) onServer.add(rooms.getJSONObject(i).getString("RoomName"));
        assertEquals(expected, onServer);
        List<String> inDb = new ArrayList<>();
        for (TblRoom room : MainApplication.mDaoSession.getTblRoomDao().loadAll()) inDb.add(room.getRoomName());
        // The database is compared as a set plus a size of four, because loadAll's order is not
        // checked here.
        assertTrue(inDb.containsAll(expected) && inDb.size() == 4);
    }

    @Test
    public void devicesPutInAnAreaAreSaved() throws Exception {
        homeWithDevices();
        String light2 = LIGHTS + "02";
        putInRoom(1, light2);

        // The area list shows the node in the living room's grid.
        ActivityController<AreaListActivity> areas = Robolectric.buildActivity(AreaListActivity.class).setup();
        // Row 0 of the area list is the living room, as the next assertion confirms; its grid
        // holds that room's nodes.
        GridView nodes = cell(areas.get().findViewById(R.id.listview), 0).findViewById(R.id.llySubItems);
        assertEquals("客厅", AreaListActivity.mItems.get(0).AreaName);
        // The grid has one cell per node in the room plus a trailing add cell, so a single node
        // gives a count of 2.
        assertEquals(2, nodes.getCount()); // 灯2 and the "add" cell
        assertEquals("灯2", ((TextView) cell(nodes, 0).findViewById(R.id.tvDevNodeName)).getText().toString());

        // The gateway's node table, the server's device list and the database hold room 1.
        int device = -1;
        List<ConfigItem> devices = hosts.gateway.items(7);
        // A node item carries its device as an index into this device list; if no device has the
        // LIGHTS code, device stays -1, no node matches and room stays -1.
        for (int i = 0; i < devices.size(); i++) if (((SubDeviceItem) devices.get(i)).getDeviceCode().equals(LIGHTS)) device = i;
        int room = -1;
        for (ConfigItem item : hosts.gateway.items(10)) {
            SubDeviceNodeItem node = (SubDeviceNodeItem) item;
            // Node index 2 is the node passed to putInRoom as LIGHTS + "02".
            if (node.getDeviceId() == device && node.getNodeIndex() == 2) room = node.getRoomId();
        }
        assertEquals(1, room);
        JSONArray onServer = hosts.webApi.getGateway(hosts.gateway.getCode()).getJSONArray("SubDeviceList");
        int serverRoom = -1;
        for (int i = 0; i < onServer.length(); i++) {
            JSONObject dev = onServer.getJSONObject(i);
            // On the server the device is found by DeviceSN and the node by NodeIndex inside its
            // SubNodeList.
            if (!dev.getString("DeviceSN").equals(LIGHTS)) continue;
            JSONArray subNodes = dev.getJSONArray("SubNodeList");
            for (int j = 0; j < subNodes.length(); j++) {
                if (subNodes.getJSONObject(j).getInt("NodeIndex") == 2) serverRoom = subNodes.getJSONObject(j).getInt("RoomID");
            }
        }
        assertEquals(1, serverRoom);
        int dbRoom = -1;
        for (TblSubDeviceNode node : MainApplication.mDaoSession.getTblSubDeviceNodeDao().loadAll()) {
            // In the database the device code is stored in NodeId, so the row is matched on NodeId
            // plus NodeIndex.
            if (node.getNodeId().equals(LIGHTS) && node.getNodeIndex() == 2) dbRoom = node.getRoomId();
        }
        assertEquals(1, dbRoom);
    }

    /** Taps the area row with this name; returns the editor it opens. */
    private static EditAreaActivity open(AreaListActivity areas, ListView list, String name) throws Exception {
        // Linear scan of mItems by name; a name that no area has runs past the end and throws
        // IndexOutOfBoundsException, failing the test.
        int row = 0;
        while (!AreaListActivity.mItems.get(row).AreaName.equals(name)) row++;
        click(cell(list, row));
        return next(areas, EditAreaActivity.class);
    }
}
