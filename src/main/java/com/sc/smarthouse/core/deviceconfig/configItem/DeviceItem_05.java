/*
 * Holds a device's network, link and three-port serial settings and maps them to and from a
 * 42-byte record. parse checks the length, then reads each field in a fixed order at a running
 * offset. getBytes writes the same order into a new array, so the two methods must change
 * together. Two-byte numbers follow the byte order given to setLittleEndian, which is false until
 * set, so set it before either call. Several fields have no accessors and change only through
 * parse.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

public class DeviceItem_05 extends ConfigItem
{
    /**
     * The layout adds up to 42: 2 update count, 2 setup, four 4-byte addresses, four 2-byte ports,
     * 1 link id, nine port bytes, 2 log rate, 1 delay and 1 trailing zero byte.
     */
    private final static int ITEM_LENGTH = 42;

    /**
     * This applies only to two-byte fields; the addresses are converted without it.
     */
    private boolean isLittleEndian;

    //产品的更新次数
    public int getUpdateCount()
    {
        return updateCount;
    }

    public void setUpdateCount(int updateCount)
    {
        this.updateCount = updateCount;
    }

    private int updateCount;

    //判断当前使用的是否是私有协议
    public boolean isSCProtocol()
    {
        return isSCProtocol;
    }

    public void setSCProtocol(boolean SCProtocol)
    {
        isSCProtocol = SCProtocol;
    }

    /**
     * Field defaults are what getBytes writes when parse has not been called.
     */
    private boolean isSCProtocol = true;

    //判断是否启用DHCP
    public boolean isEnableDHCP()
    {
        return enableDHCP;
    }

    public void setEnableDHCP(boolean enableDHCP)
    {
        this.enableDHCP = enableDHCP;
    }

    private boolean enableDHCP = true;

    //判断当前是否启用 服务器
    private boolean enableServer = true;

    //本机的IP地址
    public String getIp()
    {
        return ip;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    private String ip = "192.168.0.100";

    //本地监听端口
    public int getLocalListenPort()
    {
        return localListenPort;
    }

    public void setLocalListenPort(int localListenPort)
    {
        this.localListenPort = localListenPort;
    }

    private int localListenPort = 3721;

    //网关
    public String getGatewayIP()
    {
        return gatewayIP;
    }

    public void setGatewayIP(String gatewayIP)
    {
        this.gatewayIP = gatewayIP;
    }

    private String gatewayIP = "192.168.0.1";

    //子网掩码
    public String getSubnetMask()
    {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask)
    {
        this.subnetMask = subnetMask;
    }

    private String subnetMask = "255.255.255.0";

    //服务器IP
    public String getServerIP()
    {
        return serverIP;
    }

    public void setServerIP(String serverIP)
    {
        this.serverIP = serverIP;
    }

    private String serverIP = "203.0.113.77";

    //服务器端口
    public int getServerPort()
    {
        return serverPort;
    }

    public void setServerPort(int serverPort)
    {
        this.serverPort = serverPort;
    }

    private int serverPort = 3720;

    //服务器监听端口
    public int getServerListenPort()
    {
        return serverListenPort;
    }

    public void setServerListenPort(int serverListenPort)
    {
        this.serverListenPort = serverListenPort;
    }

    private int serverListenPort = 3722;

    //父节点监听的端口
    private int parentPort = 3720;

    //当前网络模式节点的ID
    private byte linkId = 0x00;

    //UART1的波特率
    private byte baudRate_UART1 = 0x00;

    //UART1的工作模式
    private byte config_UART1 = 0x00;

    //UART1的协议
    private byte protocol_UART1 = 0x00;

    //RS232波特率
    public byte getBuardRate_RS232() {
        return buardRate_RS232;
    }

    public void setBuardRate_RS232(byte buardRate_RS232) { this.buardRate_RS232 = buardRate_RS232; }

    private byte buardRate_RS232 = 0x03;

    //RS485波特率
    public byte getBuardRate_RS485() {
        return buardRate_RS485;
    }

    public void setBuardRate_RS485(byte buardRate_RS485) { this.buardRate_RS485 = buardRate_RS485; }

    private byte buardRate_RS485 = 0x03;

    //RS232的配置
    public byte getConfig_RS232() {
        return config_RS232;
    }

    public void setConfig_RS232(byte config_RS232) { this.config_RS232 = config_RS232; }

    private byte config_RS232 = 0x00;

    //RS485的配置
    public byte getConfig_RS485() {
        return config_RS485;
    }

    public void setConfig_RS485(byte config_RS485) { this.config_RS485 = config_RS485; }

    private byte config_RS485 = 0x00;

    //RS232的协议
    public byte getProtocol_RS232() {
        return protocol_RS232;
    }

    public void setProtocol_RS232(byte protocol_RS232) { this.protocol_RS232 = protocol_RS232; }

    private byte protocol_RS232 = 0x04;

    //RS485的协议
    public byte getProtocol_RS485() {
        return protocol_RS485;
    }

    public void setProtocol_RS485(byte protocol_RS485) { this.protocol_RS485 = protocol_RS485; }

    private byte protocol_RS485 = 0x04;

    //日志上传频率
    public int getWsRate()
    {
        return wsRate;
    }

    public void setWsRate(int wsRate)
    {
        this.wsRate = wsRate;
    }

    /**
     * The record holds this value in two bytes, at offsets 38 and 39.
     */
    private int wsRate = 1450;

    //布撤防时延
    public short getSecurityDelay() { return securityDelay; }

    public void setSecurityDelay(short securityDelay) { this.securityDelay = securityDelay; }

    /**
     * The value is read and written as one byte, at offset 40.
     */
    private short securityDelay = 0x00;

    public DeviceItem_05()
    {
        super(ITEM_LENGTH);
    }

    @Override
    public void parse(byte[] data) throws Exception
    {
        // The length check comes first, so every fixed slice below stays in range and a
        // wrong-sized record leaves all fields unchanged.
        if (data.length != ITEM_LENGTH)
        {
            throw new Exception("DeviceItem解析出错：长度不合法!");
        }
        int offset = 0;
        int tmpLen = 2;
        byte[] tmpBytes = Arrays.copyOfRange(data, offset, offset + tmpLen);

        updateCount = (int) BitHelper.BytesToUShort(tmpBytes, isLittleEndian);
        offset += tmpLen;

        // Byte 2 holds setup bits: bit 0 clear means the private protocol, bit 1 set means DHCP,
        // and bit 2 set enables the server. For example, 0x06 gives all three true. Byte 3 is
        // skipped.
        isSCProtocol = (data[offset] & 0x01) == 0x00;
        enableDHCP = (data[offset] & 0x02) == 0x02;
        enableServer = (data[offset] & 0x04) == 0x04;
        offset += 2;

        // Offsets: 4-7 IP, 8-9 local port, 10-13 gateway, 14-17 mask, 18-21 server IP, 22-23
        // server port, 24-25 server listen port.
        tmpLen = 4;
        ip = BitHelper.bytesToIPV4String(Arrays.copyOfRange(data, offset, offset
                + tmpLen));
        offset += tmpLen;

        tmpLen = 2;
        localListenPort = (int) BitHelper.BytesToUShort(Arrays.copyOfRange(data, offset, offset
                + tmpLen), isLittleEndian);
        offset += tmpLen;

        tmpLen = 4;
        gatewayIP = BitHelper.bytesToIPV4String(Arrays.copyOfRange(data, offset, offset + tmpLen));
        offset += tmpLen;

        tmpLen = 4;
        subnetMask = BitHelper.bytesToIPV4String(Arrays.copyOfRange(data, offset, offset
                + tmpLen));
        offset += tmpLen;

        tmpLen = 4;
        serverIP = BitHelper.bytesToIPV4String(Arrays.copyOfRange(data, offset, offset + tmpLen));
        offset += tmpLen;

        tmpLen = 2;
        serverPort = (int) BitHelper.BytesToUShort(Arrays.copyOfRange(data, offset, offset
                + tmpLen), isLittleEndian);
        offset += tmpLen;

        tmpLen = 2;
        serverListenPort = (int) BitHelper.BytesToUShort(Arrays.copyOfRange(data, offset,
                offset + tmpLen), isLittleEndian);
        offset += tmpLen;

        // Offsets 26-27 hold the parent port and offset 28 the link id.
        tmpLen = 2;
        parentPort = (int) BitHelper.BytesToUShort(Arrays.copyOfRange(data, offset,
                offset + tmpLen), isLittleEndian);
        offset += tmpLen;

        linkId = data[offset++];

        // Each port then takes three bytes (baud rate, config, protocol): UART1 at 29-31, RS232 at
        // 32-34 and RS485 at 35-37. This grouping by port differs from DeviceItem, which groups by
        // kind.
        baudRate_UART1 = data[offset++];
        config_UART1 = data[offset++];
        protocol_UART1 = data[offset++];

        buardRate_RS232 = data[offset++];
        config_RS232 = data[offset++];
        protocol_RS232 = data[offset++];

        buardRate_RS485 = data[offset++];
        config_RS485 = data[offset++];
        protocol_RS485 = data[offset++];

        // Offsets 38-39 hold the log rate and offset 40 the delay; byte 41 is never read.
        tmpLen = 2;
        wsRate = (int) BitHelper.BytesToUShort(Arrays.copyOfRange(data, offset, offset + tmpLen), isLittleEndian);
        offset += tmpLen;

        // The mask gives the delay a range of 0..255, so the byte 0xFF reads as 255 instead of -1.
        securityDelay = (short)(data[offset++] & 0xFF);
    }

    @Override
    public byte[] getBytes() throws Exception
    {
        // A new zeroed array is created on each call, so any byte not written, such as byte 3,
        // stays 0.
        byte[] bytes = new byte[ITEM_LENGTH];
        int offset = 0;

        byte[] tmpBytes = BitHelper.UShortToBytes(updateCount, isLittleEndian);
        System.arraycopy(tmpBytes, 0, bytes, offset, tmpBytes.length);
        offset += tmpBytes.length;

        int tmpLen = 2;
        // This is the inverse of parse: with the private protocol, DHCP and the server all on, the
        // byte is 0x06; with all three off, it is 0x01.
        byte setUp = isSCProtocol ? (byte) 0x00 : (byte) 0x01;
        setUp = (byte) (setUp | (enableDHCP ? (byte) 0x02 : (byte) 0x00));
        setUp = (byte) (setUp | (enableServer ? (byte) 0x04 : (byte) 0x00));
        bytes[offset] = setUp;
        offset += tmpLen;

        // Each offset advances by the returned length, so the layout relies on four bytes per
        // address and two per port or counter, matching parse.
        tmpBytes = BitHelper.ipv4StringToBytes(ip);
        System.arraycopy(tmpBytes, 0, bytes, offset, tmpBytes.length);
        offset += tmpBytes.length;

        tmpBytes = BitHelper.UShortToBytes(localListenPort, isLittleEndian);
        System.arraycopy(tmpBytes, 0, bytes, offset, tmpBytes.length);
        offset += tmpBytes.length;

        tmpBytes = BitHelper.ipv4StringToBytes(gatewayIP);
        System.arraycopy(tmpBytes, 0, bytes, offset, tmpBytes.length);
        offset += tmpBytes.length;

        tmpBytes = BitHelper.ipv4StringToBytes(subnetMask);
        System.arraycopy(tmpBytes, 0, bytes, offset, tmpBytes.length);
        offset += tmpBytes.length;

        tmpBytes = BitHelper.ipv4StringToBytes(serverIP);
        System.arraycopy(tmpBytes, 0, bytes, offset, tmpBytes.length);
        offset += tmpBytes.length;

        tmpBytes = BitHelper.UShortToBytes(serverPort, isLittleEndian);
        System.arraycopy(tmpBytes, 0, bytes, offset, tmpBytes.length);
        offset += tmpBytes.length;

        tmpBytes = BitHelper.UShortToBytes(serverListenPort, isLittleEndian);
        System.arraycopy(tmpBytes, 0, bytes, offset, tmpBytes.length);
        offset += tmpBytes.length;

        tmpBytes = BitHelper.UShortToBytes(parentPort, isLittleEndian);
        System.arraycopy(tmpBytes, 0, bytes, offset, tmpBytes.length);
        offset += tmpBytes.length;

        // The writes must stay in the same per-port order as parse, or the fields come back
        // swapped.
        bytes[offset++] = linkId;

        bytes[offset++] = baudRate_UART1;
        bytes[offset++] = config_UART1;
        bytes[offset++] = protocol_UART1;

        bytes[offset++] = buardRate_RS232;
        bytes[offset++] = config_RS232;
        bytes[offset++] = protocol_RS232;

        bytes[offset++] = buardRate_RS485;
        bytes[offset++] = config_RS485;
        bytes[offset++] = protocol_RS485;

        tmpBytes = BitHelper.UShortToBytes(wsRate, isLittleEndian);
        System.arraycopy(tmpBytes, 0, bytes, offset, tmpBytes.length);
        offset += tmpBytes.length;

        // ShortToBytes yields a single byte here, matching the one delay byte that parse reads.
        bytes[offset++] = BitHelper.ShortToBytes(securityDelay);

        // Byte 41 is set to zero explicitly, and parse ignores it.
        bytes[offset] = 0x00;

        return bytes;
    }

    @Override
    public void setLittleEndian(boolean isLittleEndian)
    {
        // The value is only stored; it takes effect on the next parse or getBytes.
        this.isLittleEndian = isLittleEndian;
    }
}
