/*
 * Finds gateways on the same Wi-Fi network and controls them directly over UDP with SCUDPProtocol
 * frames. Discovery broadcasts a request to DEVICE_PORT at the x.y.z.255 address derived from the
 * phone's Wi-Fi IP. searchCurGateway returns the one reply it gets, and searchDevices turns each
 * 6-byte reply into a Gateway keyed by its device code. Later requests go straight to the IP and
 * port a gateway reported, and each carries a serial number from process.getSerialNo and the
 * gateway's connect id. start opens the local port through the shared process, and frames pushed
 * by gateways arrive through onPacketUploaded, which hands them to alarm handling or to listeners.
 */
package com.sc.smarthouse.core.devicemanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.sc.smarthouse.core.protocol.DataPacket;
import com.sc.smarthouse.core.protocol.Protocol;
import com.sc.smarthouse.core.protocol.SCUDPProtocol;
import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 本地设备控制类,负责搜索同一局域网内的设备,并对搜素到的设备进行控制
 */
public class LocalDeviceControl extends DeviceControl {
    /* 本地控制端口 */
    private static final int PORT = 3672;
    /* 设备侦听端口 */
    private static final int DEVICE_PORT = 3721;
    /* 等待回复时间(ms) */
    private static final int WAIT_TIME = 2500;
    /* 重试次数 */
    private static final byte RETRY_COUNT = 3;

    /* 报文组包必要参数 */
    private static final byte VERSION = 0;
    /**
     * Placed in the source-id slot of each frame built here; searchDevices also uses it as the
     * destination id.
     */
    private static final String SOURCEID = "000000000000";
    /**
     * Each frame built here carries command type 1, where RemoteDeviceControl uses 2; the command
     * byte itself differs per request.
     */
    private static final byte COMMAND_TYPE = 1;

    public LocalDeviceControl(Context context) {
        super(context);
    }

    /**
     * 判断是否为Wifi状态
     * @return true:是
     */
    private boolean isWifiState() {
        boolean ret = false;
        // Only the active network counts: when there is no active network getActiveNetworkInfo
        // returns null and the result is false, and any non-Wi-Fi type such as mobile data also
        // gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if ( networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI ) {
            ret = true;
        }
        return ret;
    }

    /**
     * 获取本机无线广播地址
     * @return String
     */
    private String getBroadcastIp() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        // getIpAddress packs the IPv4 address with its first octet in the lowest byte, and returns
        // 0 when no address is assigned, in which case no broadcast address can be built.
        int ipAddress = wifiInfo.getIpAddress();
        if ( ipAddress == 0 ) {
            return null;
        }
        int ip1 = ipAddress & 0xff;
        int ip2 = (ipAddress >> 8) & 0xff;
        int ip3 = (ipAddress >> 16) & 0xff;
        return ip1 + "." + ip2 + "." + ip3 + "." + 255;
    }

    /**
     * 内部方法，搜索网关设备
     * @param gatewayCode 搜索设备序列号
     * @return Protocol
     */
    public Protocol searchCurGateway(String gatewayCode) {
        // Returns null when the phone is not on Wi-Fi, when it has no Wi-Fi address, or when
        // sendRecv gives no reply; otherwise returns the reply frame.
        Protocol replayFrame = null;
        if ( !isWifiState() ) {
            return replayFrame;
        }
        String broadcastIp = getBroadcastIp();
        if ( broadcastIp == null ) {
            return replayFrame;
        }
        // Discovery frames carry connect id 0; only requests to a known gateway use the id stored
        // on that Gateway.
        long serialNo = process.getSerialNo();
        long connectId = 0;
        byte ack = 0;
        //构造请求帧
        SCUDPProtocol subFrame = new SCUDPProtocol(VERSION,
                                                   SOURCEID,
                                                   gatewayCode,
                                                   connectId,
                                                   serialNo,
                                                   COMMAND_TYPE,
                                                   (byte) 1,
                                                   ack, null);
        // Sent to the broadcast address with RETRY_COUNT and WAIT_TIME, and only one reply is
        // taken.
        DataPacket requestPacket = new DataPacket(broadcastIp,
                                                  DEVICE_PORT, 
                                                  subFrame, 
                                                  RETRY_COUNT,
                                                  WAIT_TIME);
        replayFrame = process.sendRecv(requestPacket);
        return replayFrame;
    }

    /**
     * 搜索设备
     * @return HashMap<String, Gateway>
     */
    public HashMap<String, Gateway> searchDevices() throws Exception {
        // Null when not on Wi-Fi, when there is no address, or when sendMultiRecv returns null;
        // otherwise a map that may be empty if every reply is filtered out.
        HashMap<String, Gateway> ret = null;
        if ( !isWifiState() ) {
            return ret;
        }
        String broadcastIp = getBroadcastIp();
        if ( broadcastIp == null ) {
            return ret;
        }
        long serialNo = process.getSerialNo();
        int waitTime = 1000;
        byte retryCount = 1;
        long connectId = 0;
        byte ack = 0;
        //构造请求帧
        SCUDPProtocol subFrame = new SCUDPProtocol(VERSION,
                                                   SOURCEID,
                                                   SOURCEID,
                                                   connectId,
                                                   serialNo,
                                                   COMMAND_TYPE,
                                                   (byte) 1,
                                                   ack,
                                                   null);
        // Both frame ids are SOURCEID, unlike searchCurGateway, which addresses one gatewayCode;
        // sendMultiRecv returns a list of replies, and this search makes one attempt with a 1000
        // ms wait.
        DataPacket requestPacket = new DataPacket(broadcastIp, DEVICE_PORT, subFrame, retryCount,
            waitTime);
        List<Protocol> replayFrame = process.sendMultiRecv(requestPacket);
        if ( replayFrame != null ) {
            ret = new HashMap<String, Gateway>();
            Gateway tmpGateway = null;
            for ( Protocol tmpFrame : replayFrame ) {
                // The cast assumes each reply is an SCUDPProtocol; any other type throws
                // ClassCastException out of this method.
                SCUDPProtocol curFrame = (SCUDPProtocol) tmpFrame;
                // A reply is used only if its payload is exactly 6 bytes: 4 bytes of IPv4 address,
                // then 2 bytes of port. Any other length is skipped silently.
                if ( curFrame.getDataLength() != 4 + 2 ) {
                    continue;
                }
                // When createGateway returns null for the reply's source id, that reply is
                // dropped.
                tmpGateway = Gateway.createGateway(context, curFrame.getSrcId());
                if ( tmpGateway == null ) {
                    continue;
                }
                //IP
                int stIndex = 0;
                int length = 4;
                byte[] tmpBytes = Arrays.copyOfRange(curFrame.getData(), stIndex, stIndex + length);
                tmpGateway.setIp(BitHelper.bytesToIPV4String(tmpBytes));
                stIndex += length;
                //Port
                length = 2;
                // Bytes 4 and 5 hold the port, read in the byte order the frame itself reports
                // through isLittleEndian.
                tmpBytes = Arrays.copyOfRange(curFrame.getData(), stIndex, stIndex + length);
                tmpGateway.setPort(BitHelper.BytesToUShort(tmpBytes, curFrame.isLittleEndian()));
                // Keyed by device code, so a later reply from the same gateway replaces the
                // earlier entry.
                ret.put(tmpGateway.getDeviceCode(), tmpGateway);
            }
        }
        return ret;
    }

    /**
     * 打开端口
     * @return boolean
     */
    @Override
    public boolean start() throws Exception {
        // Returns the result of process.open for local port 3672 and records it with
        // setPortOpened.
        boolean ret = process.open(PORT);
        setPortOpened(ret);
        return ret;
    }

    /**
     * 清除所有监听
     */
    @Override
    public void stop() {
        // Only the listener map is cleared, so non-alarm frames are no longer forwarded; command
        // 11 frames still reach deviceAlarmMessageProc.
        listenerList.clear();
    }

    /**
     * 向设备发送控制命令
     * @param device 设备
     * @param cmd 命令
     * @param data 命令数据
     * @return Protocol
     */
    @Override
    public Protocol sendCommand(Gateway device, byte cmd, byte[] data) {
        long serialNo = process.getSerialNo();
        byte ack = 0;
        // Connect id, IP and port all come from the Gateway object; searchDevices is where IP and
        // port are set.
        long connectId = device.getConnectId();
        SCUDPProtocol subFrame = new SCUDPProtocol(VERSION, 
                                                   SOURCEID, 
                                                   device.getDeviceCode(),
                                                   connectId, 
                                                   serialNo, 
                                                   COMMAND_TYPE,
                                                   cmd, 
                                                   ack, data);
        DataPacket requestPacket = new DataPacket(device.getIp(),
                                                  device.getPort(), 
                                                  subFrame, 
                                                  RETRY_COUNT, 
                                                  WAIT_TIME);
        Protocol replayFrame = process.sendRecv(requestPacket);
        // A missing reply marks the gateway as not locally connected; a later successful reply
        // here does not set the flag back.
        if ( replayFrame == null ) {
            device.setLocalConnected(false);
        }
        return replayFrame;
    }
    //----------------------------------------------------------------------------------------------

    /**
     * 处理接收到设备上报的数据
     * @param packet
     */
    @Override
    public void onPacketUploaded(DataPacket packet) {
        try
        {
            // The frame is cast to SCUDPProtocol; a failed cast or any handler exception is
            // printed and swallowed here.
            SCUDPProtocol frame = (SCUDPProtocol)packet.getFrame();
            // Command 11 always goes to deviceAlarmMessageProc, whether or not a listener exists;
            // other commands go only to the listener registered under the sender's id and are
            // dropped otherwise.
            if ( frame.getCommand() == 11 ) {
                deviceAlarmMessageProc(frame.getSrcId(), frame.getData());
            }
            else if ( listenerList.containsKey(frame.getSrcId()) ) {
                listenerList.get(frame.getSrcId()).onLocalDataUploaded(frame);
            }
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * 设置设备状态
     * @param data 设备状态数据
     * @param device
     * @return Protocol
     */
    @Override
    public Protocol setDeviceState(Gateway device, byte[] data) {
        long serialNo = process.getSerialNo();
        byte ack = 0;
        long connectId = device.getConnectId();
        // Built and sent like sendCommand with command 15, but a missing reply leaves the
        // gateway's local-connected flag unchanged.
        SCUDPProtocol subFrame = new SCUDPProtocol(VERSION,
                                                   SOURCEID,
                                                   device.getDeviceCode(),
                                                   connectId,
                                                   serialNo,
                                                   COMMAND_TYPE,
                                                   (byte) 15,
                                                   ack,
                                                   data);
        DataPacket requestPacket = new DataPacket(device.getIp(),
                                                  device.getPort(),
                                                  subFrame,
                                                  RETRY_COUNT,
                                                  WAIT_TIME);
        Protocol replayFrame = process.sendRecv(requestPacket);
        return replayFrame;
    }

    /**
     * 透传数据到子设备
     * @param data 子设备数据
     * @param device
     * @return Protocol
     */
    @Override
    public Protocol TransmitSubDeviceData(Gateway device, byte[] data) {
        long serialNo = process.getSerialNo();
        byte ack = 0;
        long connectId = device.getConnectId();
        // Command 9; as in setDeviceState, a null reply goes back to the caller without changing
        // any gateway state.
        SCUDPProtocol subFrame = new SCUDPProtocol(VERSION,
                                                   SOURCEID,
                                                   device.getDeviceCode(),
                                                   connectId,
                                                   serialNo,
                                                   COMMAND_TYPE,
                                                   (byte) 9,
                                                   ack,
                                                   data);
        DataPacket requestPacket = new DataPacket(device.getIp(),
                                                  device.getPort(),
                                                  subFrame,
                                                  RETRY_COUNT,
                                                  WAIT_TIME);
        Protocol replayFrame = process.sendRecv(requestPacket);
        return replayFrame;
    }

    /**
     * 获取子设备状态
     * @param data 子设备状态查询报文
     * @param device
     * @return Protocol
     */
    @Override
    public Protocol GetSubDeviceState(Gateway device, byte[] data) {
        long serialNo = process.getSerialNo();
        byte ack = 0;
        long connectId = device.getConnectId();
        // Command 10, built and sent exactly like TransmitSubDeviceData.
        SCUDPProtocol subFrame = new SCUDPProtocol(VERSION,
                                                   SOURCEID,
                                                   device.getDeviceCode(),
                                                   connectId,
                                                   serialNo,
                                                   COMMAND_TYPE,
                                                   (byte) 10,
                                                   ack,
                                                   data);
        DataPacket requestPacket = new DataPacket(device.getIp(),
                                                  device.getPort(),
                                                  subFrame,
                                                  RETRY_COUNT,
                                                  WAIT_TIME);
        Protocol replayFrame = process.sendRecv(requestPacket);
        return replayFrame;
    }
}
