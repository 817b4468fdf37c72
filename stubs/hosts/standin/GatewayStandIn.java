// Stand-in for the smart-house gateway device (UDP, hosts.md §1). It answers search on port 3721
// and the session and device commands on its command port, keeps every config table written to
// it, and simulates the RF devices, pairing, IR learning and alarms. State is kept in memory.
package standin;

import com.sc.smarthouse.core.deviceconfig.configItem.*;
import com.sc.smarthouse.core.devicemanager.CC1101StateQueryData;
import com.sc.smarthouse.core.devicemanager.CC1101TransmitData;
import com.sc.smarthouse.core.devicemanager.IRUploadData;
import com.sc.smarthouse.core.protocol.SCUDPProtocol;
import com.sc.smarthouse.core.publibrary.BitHelper;

import java.io.ByteArrayOutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

public class GatewayStandIn extends UdpStandIn {
    public static final String DEFAULT_KEY = "user@123456";
    /** Devices announced in turn by RF pairing: 2-gang light board, curtain, socket, air socket, IR converter. */
    private static final String[] PAIRING_DEVICES = {"02200001", "05100001", "03100001", "08200001", "08100001"};
    /** Tables whose items carry no flag byte. */
    private static final List<Integer> NO_FLAG = Arrays.asList(2, 3, 4, 17);

    private final String code;
    private final String host;
    private DatagramSocket searchSocket;
    private DatagramSocket commandSocket;
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "gateway-push");
        t.setDaemon(true);
        return t;
    });
    private volatile long pendingId;
    private volatile long connectId;
    private volatile SocketAddress app;
    volatile RelayStandIn relay;

    private final Map<Integer, TreeMap<Integer, byte[]>> tables = new ConcurrentHashMap<>();
    private final Map<String, Byte> nodeStates = new ConcurrentHashMap<>();
    private final List<String> sceneRuns = new CopyOnWriteArrayList<>();
    private final List<String> irCodesSent = new CopyOnWriteArrayList<>();
    private volatile byte arming;
    private volatile byte[] clock;
    private int pairCount;
    private int alarmSerial;

    /** code: 12 upper-case hex chars starting 1001 (model 01) or 1005 (model 05); host: the IP it reports. */
    public GatewayStandIn(String code, String host) {
        this.code = code;
        this.host = host;
    }

    public GatewayStandIn start(int searchPort, int commandPort) throws Exception {
        commandSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), commandPort));
        serve(commandSocket);
        startSearch(searchPort);
        return this;
    }

    /** Answers searches on searchPort again after stopSearch() (whose socket may still be closing). */
    public void startSearch(int searchPort) throws Exception {
        searchSocket = new DatagramSocket(null);
        searchSocket.setReuseAddress(true);
        searchSocket.bind(new InetSocketAddress(searchPort));
        serve(searchSocket);
    }

    /** Stops answering searches (as if off the LAN); a session already open goes on. */
    public void stopSearch() {
        searchSocket.close();
    }

    public void stop() {
        if (searchSocket != null) searchSocket.close();
        if (commandSocket != null) commandSocket.close();
        later.shutdownNow();
    }

    public String getCode() { return code; }
    public int getCommandPort() { return commandSocket.getLocalPort(); }
    /** True while an app holds a local session. */
    public boolean isConnected() { return connectId != 0; }
    /** State byte of an RF node (0xFF on/open, 0xF0 off/closed, 0xF8 stopped); 0xF0 until set. */
    public int nodeState(String deviceCode, int nodeIndex) { return state(deviceCode, nodeIndex) & 0xFF; }
    /** Arming byte: bit0 armed, bits 1-4 areas 1-4. */
    public int arming() { return arming & 0xFF; }
    /** Scene commands received, as "run <id>" or "stop <id>". */
    public List<String> sceneRuns() { return sceneRuns; }
    /** IR codes sent to RF devices, upper-case hex. */
    public List<String> irCodesSent() { return irCodesSent; }
    /** The clock last set: [yy-2000, MM, dd, HH, mm, ss, weekday], or null. */
    public byte[] clock() { return clock; }

    /** The items of a config table (ConfigType id) in index order, up to the last one, without deleted ones. */
    public List<ConfigItem> items(int objId) throws Exception {
        List<ConfigItem> list = new ArrayList<>();
        boolean flagged = !NO_FLAG.contains(objId);
        for (byte[] b : table(objId).values()) {
            if (flagged && (b[0] & 0x80) != 0) break;
            if (flagged && (b[0] & 0x40) != 0) continue;
            ConfigItem item = newItem(objId);
            item.setLittleEndian(true);
            item.parse(b);
            list.add(item);
        }
        return list;
    }

    /** Adds a user id to the user table (8), as binding does, so it may connect. */
    public void addUser(String userId) throws Exception {
        AccountItem item = new AccountItem();
        item.setLittleEndian(true);
        item.setAccount(userId);
        item.setAdmin((byte) 255);
        item.setGroup((byte) 255);
        TreeMap<Integer, byte[]> users = table(8);
        users.put(items(8).size(), item.getBytes());
    }

    /** Raises an alarm: a 58-byte alarm record pushed as cmd 0x0B to the app, locally and through the relay. */
    public void raiseAlarm(String message, String securityName, String roomName) throws Exception {
        AlarmRecordItem item = new AlarmRecordItem();
        item.setLittleEndian(true);
        synchronized (this) {
            item.setSerialNo(++alarmSerial);
        }
        long now = System.currentTimeMillis();
        item.setAlarmTimeSeconds((now + TimeZone.getDefault().getOffset(now)) / 1000);
        item.setAlarmMessage(message);
        item.setSecurityName(securityName);
        item.setRoomName(roomName);
        push((byte) 0x0B, item.getBytes());
    }

    @Override
    SCUDPProtocol onFrame(SCUDPProtocol req, SocketAddress from) throws Exception {
        byte[] d = req.getData() == null ? new byte[0] : req.getData();
        switch (req.getCommand()) {
            case 1: // search: answer "search all" and searches for this code
                if (!req.getDestId().equals(NO_ID) && !req.getDestId().equals(code)) return null;
                byte[] addr = new byte[6];
                System.arraycopy(BitHelper.ipv4StringToBytes(host), 0, addr, 0, 4);
                System.arraycopy(BitHelper.UShortToBytes(getCommandPort(), true), 0, addr, 4, 2);
                SCUDPProtocol found = reply(req, OK, addr);
                found.setSrcId(code);
                return found;
            case 2: // connect id: the key is the config-mode key or a user id of table 8
                String key = new String(d, StandardCharsets.US_ASCII);
                boolean known = DEFAULT_KEY.equals(key);
                for (ConfigItem item : items(8)) known |= key.equals(((AccountItem) item).getAccount());
                if (!known) return reply(req, FAILURE, null);
                pendingId = newConnectId();
                SCUDPProtocol id = reply(req, OK, null);
                id.setConnectId(pendingId);
                return id;
            case 3:
                if (pendingId == 0 || req.getConnectId() != pendingId) return reply(req, FAILURE, null);
                connectId = pendingId;
                app = from;
                return reply(req, OK, null);
            case 4:
                connectId = 0;
                return reply(req, OK, null);
            default:
                if (connectId == 0 || req.getConnectId() != connectId) return reply(req, FAILURE, null);
                app = from;
                return req.getCommand() == 5 ? reply(req, OK, null) : handle(req);
        }
    }

    /** Device commands 0x07, 0x08, 0x09, 0x0A and 0x0F, from the local link or the relay. */
    SCUDPProtocol handle(SCUDPProtocol req) throws Exception {
        byte[] d = req.getData() == null ? new byte[0] : req.getData();
        switch (req.getCommand()) {
            case 7:
                return reply(req, OK, readTable(d));
            case 8:
                writeTable(d);
                return reply(req, OK, null);
            case 9:
                return transmit(req, d);
            case 10:
                return reply(req, OK, queryStates(d));
            case 15:
                return setState(req, d);
            default:
                return reply(req, ERROR, null);
        }
    }

    private byte[] readTable(byte[] d) throws Exception {
        int objId = d[0], start = d[1] & 0xFF, count = d[2] & 0xFF;
        int len = newItem(objId).getItemLength();
        byte[] out = new byte[3 + count * len];
        System.arraycopy(d, 0, out, 0, 3);
        for (int i = 0; i < count; i++) {
            byte[] item = table(objId).get(start + i);
            if (item == null) {
                item = new byte[len];
                if (!NO_FLAG.contains(objId)) item[0] = (byte) 0xC0; // never written: last + deleted
            }
            System.arraycopy(item, 0, out, 3 + i * len, len);
        }
        return out;
    }

    private void writeTable(byte[] d) throws Exception {
        int objId = d[0], start = d[1] & 0xFF, count = d[2] & 0xFF;
        int len = newItem(objId).getItemLength();
        for (int i = 0; i < count; i++) table(objId).put(start + i, Arrays.copyOfRange(d, 3 + i * len, 3 + (i + 1) * len));
    }

    private TreeMap<Integer, byte[]> table(int objId) {
        return tables.computeIfAbsent(objId, k -> new TreeMap<>());
    }

    private ConfigItem newItem(int objId) throws Exception {
        boolean model05 = code.startsWith("1005");
        switch (objId) {
            case 2: return new DeviceParamItem();
            case 3: return model05 ? new DeviceItem_05() : new DeviceItem();
            case 4: return new RFItem();
            case 5: return new RoomItem();
            case 6: return new SecurityItem();
            case 7: return model05 ? new SubDeviceItem_05() : new SubDeviceItem();
            case 8: return new AccountItem();
            case 9: return new SecurityWirelessInputItem();
            case 10: return model05 ? new SubDeviceNodeItem_05() : new SubDeviceNodeItem();
            case 11: return new AlarmRecordItem();
            case 12: return new IRRemoterItem();
            case 13: return new IRCodeItem();
            case 14: return new SecurityWiredInputItem();
            case 15: return new TimedTaskItem();
            case 16: return new SceneItem();
            case 17: return new SceneScriptItem();
            case 18: return new COMRemoterItem();
            case 19: return new COMCodeItem();
            case 21: return new SceneBoardScreenItem();
            default: throw new Exception("no config table " + objId);
        }
    }

    /** cmd 0x09: a CC1101 frame for an RF device: write node, read node or send IR. */
    private SCUDPProtocol transmit(SCUDPProtocol req, byte[] d) throws Exception {
        CC1101TransmitData t = new CC1101TransmitData();
        if (d.length == 0 || !t.filter(d) || t.getDataLength() < 2) return reply(req, FAILURE, null);
        String dev = t.getDeviceCode();
        byte[] c = t.getCommandData();
        switch (c[0]) {
            case 0x15: // write node: the device switches, answers, and reports its new state
                if (c.length < 3) return reply(req, FAILURE, null);
                nodeStates.put(dev + "/" + c[1], c[2]);
                later.schedule(() -> push((byte) 0x09, rf(dev, 0x16, c[1], c[2])), 50, TimeUnit.MILLISECONDS);
                return reply(req, OK, rf(dev, 0x95, c[1], c[2]));
            case 0x14:
                return reply(req, OK, rf(dev, 0x94, c[1], state(dev, c[1])));
            case 0x1F:
                irCodesSent.add(BitHelper.BytesToHexString(Arrays.copyOfRange(c, 2, c.length)));
                return reply(req, OK, null);
            default:
                return reply(req, FAILURE, null);
        }
    }

    /** cmd 0x0A: records [0x20][code4][n] answered with n 2-byte node states. */
    private byte[] queryStates(byte[] d) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i + 6 <= d.length; i += 6) {
            CC1101StateQueryData q = new CC1101StateQueryData();
            if (!q.filter(Arrays.copyOfRange(d, i, d.length))) break;
            byte[] states = new byte[2 * q.getNodeCount()];
            for (int n = 1; n <= q.getNodeCount(); n++) states[2 * n - 1] = state(q.getDeviceCode(), n);
            q.setStateData(states);
            out.write(q.getBytes());
        }
        return out.toByteArray();
    }

    /** cmd 0x0F, first byte = Gateway.STATE_*. */
    private SCUDPProtocol setState(SCUDPProtocol req, byte[] d) throws Exception {
        boolean on = d.length > 1 && d[1] == 1;
        switch (d.length == 0 ? -1 : d[0]) {
            case 0: // RF pairing: the next device of the list registers
                if (on) later.schedule(() -> push((byte) 0x09, rf(PAIRING_DEVICES[pairCount++ % PAIRING_DEVICES.length], 0x90)), 500, TimeUnit.MILLISECONDS);
                break;
            case 2: // security pairing: a sensor reports its code
                if (on) later.schedule(() -> push((byte) 0x09, join(new byte[]{0x32}, hex(String.format("070000%02X", ++pairCount)))), 500, TimeUnit.MILLISECONDS);
                break;
            case 16: // IR learning: a learned code comes back
                if (on) later.schedule(() -> push((byte) 0x0C, learnedCode()), 500, TimeUnit.MILLISECONDS);
                break;
            case 9: // [9,0] reboot drops the session; [9,1] reloads the tables
                if (d.length > 1 && d[1] == 0) connectId = pendingId = 0;
                break;
            case 11:
                if (d.length < 2) return reply(req, FAILURE, null);
                arming = d[1];
                break;
            case 12:
                return reply(req, OK, new byte[]{12, arming});
            case 17:
                if (d.length < 3) return reply(req, FAILURE, null);
                sceneRuns.add((d[2] == 1 ? "run " : "stop ") + (d[1] & 0xFF));
                break;
            case 19:
                if (d.length < 8) return reply(req, FAILURE, null);
                clock = Arrays.copyOfRange(d, 1, 8);
                break;
            default:
                return reply(req, FAILURE, null);
        }
        return reply(req, OK, null);
    }

    private byte state(String dev, int node) {
        return nodeStates.getOrDefault(dev + "/" + (byte) node, (byte) 0xF0);
    }

    private byte[] learnedCode() {
        IRUploadData ir = new IRUploadData();
        ir.setChanId((byte) 1);
        ir.setIrCode(String.format("A55A%04X01020304", ++pairCount));
        ir.setCodeLength(8);
        return bytes(ir::getBytes);
    }

    /** A CC1101 frame from RF device dev carrying the bytes data. */
    private static byte[] rf(String dev, int... data) {
        CC1101TransmitData t = new CC1101TransmitData();
        t.setDeviceCode(dev);
        byte[] c = new byte[data.length];
        for (int i = 0; i < data.length; i++) c[i] = (byte) data[i];
        t.setCommandData(c);
        return bytes(t::getBytes);
    }

    /** Sends an unsolicited frame to the app on the local link, and through the relay. */
    void push(byte cmd, byte[] data) {
        if (connectId != 0) {
            send(commandSocket, new SCUDPProtocol((byte) 0, code, NO_ID, connectId, serial.incrementAndGet(), (byte) 1, cmd, OK, data), app);
        }
        RelayStandIn r = relay;
        if (r != null) r.push(code, cmd, data);
    }

    private static byte[] hex(String s) {
        return bytes(() -> BitHelper.HexStringToBytes(s));
    }

    private static byte[] join(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static byte[] bytes(Callable<byte[]> c) {
        try {
            return c.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
