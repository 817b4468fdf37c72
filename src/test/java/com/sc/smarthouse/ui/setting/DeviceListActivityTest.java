/*
 * Checks the sub-device list screen against three stores: the gateway's config tables read through
 * table(), the web API's SubDeviceList, and the greenDAO tables. Devices added with ensureDevice
 * reach those stores only when saveList runs, so each test saves before it asserts on them.
 * indexOnGateway gives a device's row position in the gateway's sub-device table, and node entries
 * use that position as their device id, which is why node checks compare getDeviceId with it.
 */
package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.IRRemoterItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SubDeviceItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SubDeviceNodeItem;
import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.SCSwitchNode;
import com.sc.smarthouse.dao.gen.TblControlDao;
import com.sc.smarthouse.dao.gen.TblSubDeviceDao;
import com.sc.smarthouse.dao.gen.TblSubDeviceNodeDao;

import org.json.JSONArray;
import org.junit.Test;

import java.util.List;

/** J45 (view), J48 (delete) and J49 (save) on DeviceListActivity. */
public class DeviceListActivityTest extends RFDeviceTestBase {

    /**
     * Returns -1 when no row has the code; the delete test relies on this to show the device has
     * left the gateway.
     */
    private static int indexOnGateway(String code) throws Exception {
        List<ConfigItem> devices = table(SUB_DEVICES);
        for (int i = 0; i < devices.size(); i++) {
            if (code.equals(((SubDeviceItem) devices.get(i)).getDeviceCode())) return i;
        }
        return -1;
    }

    private static boolean onWebApiList(String code) throws Exception {
        JSONArray devices = onWebApi("SubDeviceList");
        for (int i = 0; i < devices.length(); i++) {
            // Matches the whole JSON text of each entry, so the code counts as present if it
            // appears in any field, not only the device code.
            if (devices.getJSONObject(i).toString().contains(code)) return true;
        }
        return false;
    }

    @Test
    public void listsTheDevicesAndTheirChannels() throws Exception {
        home();
        DeviceListActivity list = openDeviceList();
        ensureDevice(list, "0510", "窗帘");
        ensureDevice(list, "0220", "过道灯");
        saveList(list);

        // A new visit to the list shows what the database holds.
        list = openDeviceList();
        // The count is limited to the current gateway id, so rows stored for other gateways do not
        // skew the comparison with the adapter and the gateway table.
        long stored = MainApplication.mDaoSession.getTblSubDeviceDao().queryBuilder()
                .where(TblSubDeviceDao.Properties.GatewayId.eq(MainApplication.mGWLoginInfo.getGatewayId())).count();
        assertEquals(stored, list.mDeviceListView.getAdapter().getCount());
        assertEquals(stored, table(SUB_DEVICES).size());
        View row = rowOf(list.mDeviceListView, R.id.tvTitle, "过道灯");
        ViewGroup channels = row.findViewById(R.id.llySubItems);
        // A device of type 0220 shows two channel rows named after the device with a suffix
        // starting at 1, e.g. 过道灯1.
        assertEquals(2, channels.getChildCount());
        assertEquals("过道灯1", ((TextView) channels.getChildAt(0).findViewById(R.id.tvDevNodeName)).getText().toString());
        row.findViewById(R.id.tbExpand).performClick();
        assertEquals(View.VISIBLE, channels.getVisibility());
        rowOf(list.mDeviceListView, R.id.tvTitle, "窗帘");
    }

    @Test
    public void savesToTheGatewayTheWebApiAndTheDatabase() throws Exception {
        home();
        DeviceListActivity list = openDeviceList();
        ensureDevice(list, "0310", "洗衣机插座");
        saveList(list);

        int index = indexOnGateway("03100001");
        assertEquals("洗衣机插座", ((SubDeviceItem) table(SUB_DEVICES).get(index)).getDeviceName());
        boolean node = false;
        for (ConfigItem item : table(NODES)) {
            SubDeviceNodeItem n = (SubDeviceNodeItem) item;
            // A node belongs to the device when its device id equals the device's row index on the
            // gateway; channel indexes start at 1.
            node |= n.getDeviceId() == index && n.getNodeIndex() == 1 && "洗衣机插座1".equals(n.getNodeName());
        }
        assertTrue(node);
        assertTrue(onWebApiList("03100001"));
        assertEquals("洗衣机插座", storedDevice("03100001").getDeviceName());
        assertEquals(1, MainApplication.mDaoSession.getTblSubDeviceNodeDao().queryBuilder()
                .where(TblSubDeviceNodeDao.Properties.DeviceId.eq("03100001")).count());
        // The node map key is the device code followed by a two-digit channel index: 03100001 and
        // channel 1 give 0310000101.
        assertNotNull(MainApplication.mGWLoginInfo.getRfDeviceNodeList().get("0310000101"));

        // The saved device answers the gateway's state query and switches on command.
        SCSwitchNode socket = (SCSwitchNode) MainApplication.mGateway.getRFNode("03100001", 1);
        assertEquals(Constant.RF_NODE_STATE.SWITCH_OFF, socket.getState());
        // invert on the off socket sends a command; the gateway then records 0xFF for that
        // channel, and fillSubDeviceState reads it back into the node as SWITCH_ON.
        socket.invert();
        assertEquals(0xFF, hosts.gateway.nodeState("03100001", 1));
        MainApplication.mGateway.fillSubDeviceState();
        assertEquals(Constant.RF_NODE_STATE.SWITCH_ON, socket.getState());
    }

    @Test
    public void deletesADeviceWithItsRemotes() throws Exception {
        home();
        DeviceListActivity list = openDeviceList();
        ensureDevice(list, "0810", "红外转发器");
        EditDeviceActivity edit = openDevice(list, "红外转发器");
        InfraredControlListActivity remotes = openRemotes(edit);
        click(newRemote(remotes, "投影仪", 1), R.id.tv_Save);
        keepAll(remotes, edit, list);
        assertTrue(indexOnGateway("08100001") >= 0);
        assertEquals("投影仪", ((IRRemoterItem) table(IR_REMOTERS).get(0)).getRemoterName());

        int before = list.mDeviceListView.getAdapter().getCount();
        edit = openDevice(list, "红外转发器");
        click(edit, R.id.ivRemove);
        // Deleting asks twice, so both dialogs are confirmed before the editor is expected to
        // finish.
        confirm();
        confirm();
        assertTrue(edit.isFinishing());
        assertEquals(before - 1, list.mDeviceListView.getAdapter().getCount());
        assertNull(listed("08100001"));
        // The removed device's remotes must also leave the static remoteControls list; they are
        // matched by the device-code prefix of their device id.
        for (IRControllerInfo remote : DeviceListActivity.remoteControls) assertFalse(remote.getDeviceId().startsWith("08100001"));
        saveList(list);

        // Only after saveList does the deletion reach the gateway tables, the web API and the
        // database, all checked below.
        assertEquals(-1, indexOnGateway("08100001"));
        assertTrue(table(IR_REMOTERS).isEmpty());
        assertFalse(onWebApiList("08100001"));
        assertNull(storedDevice("08100001"));
        // Remote rows are keyed by the channel id 0810000101, so a count of zero means the remote
        // 投影仪 went with its device.
        assertEquals(0, MainApplication.mDaoSession.getTblControlDao().queryBuilder()
                .where(TblControlDao.Properties.DeviceId.eq("0810000101")).count());
    }
}
