/*
 * Round-trips RoomConfig and IRCodeConfig through a Gateway_05 whose writeDeviceConfig and
 * readDeviceConfig keep items in maps instead of sending them anywhere. Each request is a byte
 * array: data[0] picks the table, data[1] is the first slot, data[2] is the item count, and the
 * items follow. A write stores each item under its slot. A read answers with the request's three
 * header bytes followed by the asked-for items. The tests check that the written fields come back
 * and that long IR items travel one per request.
 */
package com.sc.smarthouse.core.deviceconfig;

import static org.junit.Assert.assertEquals;

import com.sc.smarthouse.core.deviceconfig.config.IRCodeConfig;
import com.sc.smarthouse.core.deviceconfig.config.RoomConfig;
import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.IRCodeItem;
import com.sc.smarthouse.core.deviceconfig.configItem.RoomItem;
import com.sc.smarthouse.core.devicemanager.Gateway_05;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Config tables written to and read back from a gateway that keeps its tables in memory, as the
 * device answers cmd 0x08 and 0x07.
 */
public class ConfigTableTest {

    /** Slots never written read as an empty last item. */
    private static final byte EMPTY_FLAG = (byte) 0xC0;

    /**
     * Table id to (slot to item bytes), filled by writeDeviceConfig and read by readDeviceConfig;
     * JUnit builds a new instance for each test, so every test starts with no tables.
     */
    private final Map<Byte, Map<Integer, byte[]>> tables = new HashMap<>();
    /**
     * Counts writeDeviceConfig calls, so the split of long items can be checked.
     */
    private int writeRequests;

    private final Gateway_05 gateway = new Gateway_05(null, "100500000001") {
        @Override
        public int writeDeviceConfig(byte[] data) {
            writeRequests++;
            Map<Integer, byte[]> table = table(data[0]);
            int count = data[2];
            // Items in a request all have one length, so it is the payload size over the count;
            // for example, one 306-byte IR item arrives in 309 bytes, and (309 - 3) / 1 = 306.
            int itemLength = (data.length - 3) / count;
            for (int k = 0; k < count; k++) {
                // Item k goes to slot first + k, replacing whatever that slot held.
                table.put(data[1] + k, Arrays.copyOfRange(data, 3 + k * itemLength, 3 + (k + 1) * itemLength));
            }
            return 0;
        }

        @Override
        public byte[] readDeviceConfig(byte[] data) {
            Map<Integer, byte[]> table = table(data[0]);
            // The item length comes from any item already stored in that table, so a read needs an
            // earlier write to the same table.
            int itemLength = table.values().iterator().next().length;
            // Keeps the request header and grows the array, zero-filled, to hold data[2] items;
            // for one 306-byte item that is 3 + 306 = 309 bytes.
            byte[] reply = Arrays.copyOf(data, 3 + data[2] * itemLength);
            for (int k = 0; k < data[2]; k++) {
                byte[] item = table.get(data[1] + k);
                // An unwritten slot is answered with a zeroed item marked EMPTY_FLAG, so the
                // reader sees where the table ends.
                if (item == null) {
                    item = new byte[itemLength];
                    item[0] = EMPTY_FLAG;
                }
                System.arraycopy(item, 0, reply, 3 + k * itemLength, itemLength);
            }
            return reply;
        }
    };

    /**
     * Creates a table the first time its id is used.
     */
    private Map<Integer, byte[]> table(byte objectId) {
        if (!tables.containsKey(objectId)) tables.put(objectId, new HashMap<Integer, byte[]>());
        return tables.get(objectId);
    }

    private static RoomItem room(int id, String name) {
        RoomItem item = new RoomItem();
        item.setRoomId((byte) id);
        // The icon id is the room id plus 10, so the round trip checks two different fields; room
        // 3 gets icon 13.
        item.setIconId((byte) (id + 10));
        item.setRoomName(name);
        return item;
    }

    @Test
    public void roomTableReadsBackUpToItsTerminator() throws Exception {
        RoomConfig written = new RoomConfig();
        List<ConfigItem> rooms = new ArrayList<>();
        rooms.add(room(0, "客厅"));
        rooms.add(room(3, "Bedroom"));
        written.setItemList(rooms);
        assertEquals(0, written.write(gateway));

        RoomConfig read = new RoomConfig();
        assertEquals(0, read.read(gateway));
        // Only the two written rooms come back; the empty slot after them ends the read and is not
        // returned as an item.
        assertEquals(2, read.getItemList().size());
        RoomItem second = (RoomItem) read.getItemList().get(1);
        assertEquals(3, second.getRoomId());
        assertEquals(13, second.getIconId());
        assertEquals("Bedroom", second.getRoomName());
        assertEquals("客厅", ((RoomItem) read.getItemList().get(0)).getRoomName());
    }

    @Test
    public void longItemsAreSplitAcrossRequests() throws Exception {
        IRCodeConfig written = new IRCodeConfig();
        List<ConfigItem> codes = new ArrayList<>();
        // Key k gets state k * 5 and a code ending in k then 0; for k = 3 that is state 15 and
        // "25A0B1C2D3E4F530", which are checked below.
        for (int k = 1; k <= 3; k++) {
            IRCodeItem item = new IRCodeItem();
            item.setRemoterId((byte) 2);
            item.setKeyId((byte) k);
            item.setKeyState((byte) (k * 5));
            item.setIrCode("25A0B1C2D3E4F5" + k + "0");
            codes.add(item);
        }
        written.setItemList(codes);
        written.write(gateway);
        // 306-byte items: one per request, the three codes and the terminator.
        assertEquals(4, writeRequests);

        IRCodeConfig read = new IRCodeConfig();
        assertEquals(0, read.read(gateway));
        assertEquals(3, read.getItemList().size());
        IRCodeItem last = (IRCodeItem) read.getItemList().get(2);
        assertEquals(3, last.getKeyId());
        assertEquals(15, last.getKeyState());
        assertEquals("25A0B1C2D3E4F530", last.getIrCode());
    }
}
