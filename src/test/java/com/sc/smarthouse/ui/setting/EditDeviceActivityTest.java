/*
 * Checks the device editor in two flows: pairing a new device fills the screen and adds it only in
 * memory, and editing an existing light sets each channel to normal, linked or empty.
 * nodeOnGateway maps a device code to its row index in the gateway's sub-device table, then finds
 * the node entry with that device id and channel index, while storedNode reads the same channel
 * from the database. Link ids are compared across both stores after each saveList, since the
 * gateway and database are checked only after that save.
 */
package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.RFDeviceInfo;
import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SubDeviceItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SubDeviceNodeItem;
import com.sc.smarthouse.dao.entity.TblSubDeviceNode;
import com.sc.smarthouse.dao.gen.TblSubDeviceNodeDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J46 (pair a device) and J47 (edit a device and its channels) on EditDeviceActivity. */
public class EditDeviceActivityTest extends RFDeviceTestBase {

    /** The gateway's node table entry for a channel of the device with this code, or null. */
    private static SubDeviceNodeItem nodeOnGateway(String code, int index) throws Exception {
        List<ConfigItem> devices = table(SUB_DEVICES);
        for (int d = 0; d < devices.size(); d++) {
            // Node entries refer to devices by row position, so the index d found here is what
            // getDeviceId must equal.
            if (!code.equals(((SubDeviceItem) devices.get(d)).getDeviceCode())) continue;
            for (ConfigItem item : table(NODES)) {
                SubDeviceNodeItem node = (SubDeviceNodeItem) item;
                if (node.getDeviceId() == d && node.getNodeIndex() == index) return node;
            }
        }
        // Also null when the device exists but has no entry for that channel.
        return null;
    }

    private static TblSubDeviceNode storedNode(String code, int index) {
        return MainApplication.mDaoSession.getTblSubDeviceNodeDao().queryBuilder()
                .where(TblSubDeviceNodeDao.Properties.DeviceId.eq(code), TblSubDeviceNodeDao.Properties.NodeIndex.eq(index)).unique();
    }

    @Test
    public void pairingFillsTheScreenAndSaveAddsTheDevice() throws Exception {
        home();
        DeviceListActivity list = openDeviceList();
        int before = list.mDeviceListView.getAdapter().getCount();
        // pair returns the editor opened on the device the gateway reports for type 0820; the code
        // expected for it is 08200001.
        EditDeviceActivity edit = pair(list, "0820");

        assertEquals("08200001", ((TextView) edit.findViewById(R.id.tvDeviceCode)).getText().toString());
        assertEquals("空调插座", ((TextView) edit.findViewById(R.id.tv_device_desc)).getText().toString());
        // A device that has not been saved yet shows no remove button.
        assertEquals(View.GONE, edit.findViewById(R.id.ivRemove).getVisibility());
        ViewGroup channels = edit.findViewById(R.id.llSubNodeItems);
        // The two channel rows have different layouts: the first carries a name field, the second
        // the air-socket row layout.
        assertEquals(2, channels.getChildCount());
        assertNotNull(channels.getChildAt(0).findViewById(R.id.et_air_socket_node_name));
        assertNotNull(channels.getChildAt(1).findViewById(R.id.rLayout_air_socket_node));

        ((EditText) edit.findViewById(R.id.etDeviceName)).setText("客厅空调插座");
        ((EditText) channels.getChildAt(0).findViewById(R.id.et_air_socket_node_name)).setText("空调电源");
        click(edit, R.id.ivSave);

        assertTrue(edit.isFinishing());
        RFDeviceInfo added = listed("08200001");
        assertEquals("客厅空调插座", added.getDeviceName());
        assertEquals("空调电源", added.getNodes().get(0).getNodeName());
        assertEquals(before + 1, list.mDeviceListView.getAdapter().getCount());
        // Added in memory only: the gateway and the database get it with the list's save (J49).
        assertNull(storedDevice("08200001"));
        for (ConfigItem item : table(SUB_DEVICES)) assertFalse("08200001".equals(((SubDeviceItem) item).getDeviceCode()));
    }

    @Test
    public void renamesAndSetsChannelsNormalLinkedAndEmpty() throws Exception {
        home();
        DeviceListActivity list = openDeviceList();
        ensureDevice(list, "0220", "卧室灯");
        ensureDevice(list, "0310", "床头插座");
        saveList(list);

        // A normal channel left without a name stops the save, and the device keeps its name.
        EditDeviceActivity refused = openDevice(list, "卧室灯");
        ((EditText) refused.findViewById(R.id.etDeviceName)).setText("卧室大灯");
        // Choosing normal with an empty name makes the save fail; the editor stays open and is
        // finished by hand, and the list keeps the old name.
        View firstChannel = ((ViewGroup) refused.findViewById(R.id.llSubNodeItems)).getChildAt(0);
        firstChannel.findViewById(R.id.radioNormal).performClick();
        ((EditText) firstChannel.findViewById(R.id.et_light_node_name)).setText("");
        click(refused, R.id.ivSave);
        assertFalse(refused.isFinishing());
        refused.finish();
        assertEquals("卧室灯", listed("02200001").getDeviceName());

        // Device renamed; channel 1 renamed and normal; channel 2 linked to the socket's channel.
        EditDeviceActivity edit = openDevice(list, "卧室灯");
        ((EditText) edit.findViewById(R.id.etDeviceName)).setText("卧室主灯");
        ViewGroup channels = edit.findViewById(R.id.llSubNodeItems);
        channels.getChildAt(0).findViewById(R.id.radioNormal).performClick();
        ((EditText) channels.getChildAt(0).findViewById(R.id.et_light_node_name)).setText("顶灯");
        channels.getChildAt(1).findViewById(R.id.radioRelation).performClick();
        // Choosing linked opens a dialog that lists other channels; picking 床头插座1 and confirming
        // copies that name into channel 2's field.
        MaterialDialog linkDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView nodes = linkDialog.getCustomView().findViewById(R.id.lvSubNode);
        rowOf(nodes, R.id.tvNodeName, "床头插座1").performClick();
        confirm();
        assertEquals("床头插座1", ((EditText) channels.getChildAt(1).findViewById(R.id.et_light_node_name)).getText().toString());
        click(edit, R.id.ivSave);
        assertTrue(edit.isFinishing());
        saveList(list);

        // Linked channels share one positive link id: channel 2 of the light and channel 1 of the
        // socket must match, while the normal channel 1 of the light keeps 0.
        int linkId = nodeOnGateway("02200001", 2).getLinkId();
        assertTrue(linkId > 0);
        assertEquals(linkId, nodeOnGateway("03100001", 1).getLinkId());
        assertEquals("床头插座1", nodeOnGateway("02200001", 2).getNodeName());
        assertEquals("顶灯", nodeOnGateway("02200001", 1).getNodeName());
        assertEquals(0, nodeOnGateway("02200001", 1).getLinkId());
        assertEquals("卧室主灯", storedDevice("02200001").getDeviceName());
        assertEquals("顶灯", storedNode("02200001", 1).getNodeName());
        assertEquals(linkId, storedNode("03100001", 1).getLinkId());

        // Channel 2 emptied: its link goes, and the socket, alone in the link, is normal again.
        edit = openDevice(list, "卧室主灯");
        channels = edit.findViewById(R.id.llSubNodeItems);
        // After the list save, the emptied channel 2 holds -1 in both stores and the socket's
        // channel goes back to 0. Across this test, -1 goes with empty, 0 with normal and a
        // positive value with a link.
        channels.getChildAt(1).findViewById(R.id.radioNull).performClick();
        click(edit, R.id.ivSave);
        saveList(list);

        assertEquals(-1, nodeOnGateway("02200001", 2).getLinkId());
        assertEquals(0, nodeOnGateway("03100001", 1).getLinkId());
        assertEquals(-1, storedNode("02200001", 2).getLinkId());
        assertEquals(0, storedNode("03100001", 1).getLinkId());
    }
}
