/*
 * Converts the radio network settings of a device to and from a 10-byte block. Unlike the flagged
 * items, it has no flag byte. Byte 0 is the receive sync word, and byte 1 packs retry count and
 * retry interval into nibbles. Bytes 2 to 5 hold the upstream device id, and bytes 6 to 9 hold
 * channel, network id, own address and upstream address. The defaults give sync 0, interval 2,
 * count 3 and an all-zero upstream id, so getBytes works on a fresh instance.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

/**
 * RF配置项
 *
 */

public class RFItem extends ConfigItem {
    /**
     * 1+1+4+1+1+1+1 = 10 bytes.
     */
    private static final int ITEM_LENGTH = 1 + 1 + 4 + 1 + 1 + 1 + 1;

    //接收同步字
    private byte recvSync = 0x00;

    //重发间隔
    private byte retryInterval = 0x02;

    //重发次数
    private byte retryCount = 3;

    //上一层设备的ID
    private String preNodeDevId = "00000000";

    //网络通道
    private byte netChan;

    //网络ID
    private byte netId;

    //网络地址
    private byte netAddress;

    //上一层设备网络地址
    private byte preNodeNetAddress;


    public RFItem() {
        super(ITEM_LENGTH);
    }

    public byte getRecvSync() {
        return recvSync;
    }

    public void setRecvSync(byte recvSync) {
        this.recvSync = recvSync;
    }

    public byte getRetryInterval() {
        return retryInterval;
    }

    public void setRetryInterval(byte retryInterval) {
        this.retryInterval = retryInterval;
    }

    public byte getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(byte retryCount) {
        this.retryCount = retryCount;
    }

    public String getPreNodeDevId() {
        return preNodeDevId;
    }

    public void setPreNodeDevId(String preNodeDevId) {
        this.preNodeDevId = preNodeDevId;
    }

    public byte getNetChan() {
        return netChan;
    }

    public void setNetChan(byte netChan) {
        this.netChan = netChan;
    }

    public byte getNetId() {
        return netId;
    }

    public void setNetId(byte netId) {
        this.netId = netId;
    }

    public byte getNetAddress() {
        return netAddress;
    }

    public void setNetAddress(byte netAddress) {
        this.netAddress = netAddress;
    }

    public byte getPreNodeNetAddress() {
        return preNodeNetAddress;
    }

    public void setPreNodeNetAddress(byte preNodeNetAddress) {
        this.preNodeNetAddress = preNodeNetAddress;
    }

    @Override
    public void parse(byte[] data) throws Exception {
        //先检查数据的长度是否合法
        if (data.length != ITEM_LENGTH) {
            throw new Exception("RFItem解析出错：长度不合法!");
        }
        //解析rf sync
        int i = 0;
        recvSync = data[i];

        //retry interval, high 4bit是重发次数，low 4bit是重发时间
        i++;
        retryInterval = (byte)(data[i] & 0x0F);
        // The mask comes before the shift, so the sign extension of the byte does not leak into
        // the count. 0x32 gives count 3 and interval 2, and 0xF5 gives count 15 and interval 5.
        retryCount = (byte)((data[i] & 0xF0) >> 4);

        //pre node device id
        i++;
        byte[] tmpBytes = Arrays.copyOfRange(data, i, i + 4);
        // preNodeDevId holds the four id bytes as a hex string, the same form getBytes converts
        // back.
        preNodeDevId = BitHelper.BytesToHexString(tmpBytes);

        //网络通道
        i += 4;
        netChan = data[i];

        //网络ID
        i++;
        netId = data[i];

        //网络地址
        i++;
        netAddress = data[i];

        //上级设备网络地址
        i++;
        preNodeNetAddress= data[i];
    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data = new byte[ITEM_LENGTH];

        int i = 0;
        //rf recv sync
        data[i] = recvSync;

        //retry
        i++;
        // Neither value is masked, so the packed byte decodes back to the same pair only when both
        // lie in 0 to 15. With count 3 and interval 2 the byte is 0x32.
        data[i] = (byte)(retryCount << 4 | retryInterval);

        //pre node device id
        i++;
        byte[] tmpBytes = BitHelper.HexStringToBytes(preNodeDevId);
        // The id string must convert to exactly four bytes, as the default of eight zero digits
        // does; any other size throws and no array is returned.
        if (tmpBytes.length != 4) {
            throw new Exception("上游设备ID的长度不合法!");
        }
        System.arraycopy(tmpBytes, 0, data, i, 4);

        //network channel
        i += 4;
        data[i] = netChan;

        //network id
        i++;
        data[i] = netId;

        //network address
        i++;
        data[i] = netAddress;

        //pre network address
        i++;
        data[i] = preNodeNetAddress;

        return data;
    }

    /**
     * No field spans more than one byte, so the byte order is ignored.
     */
    @Override
    public void setLittleEndian(boolean littleEndian) {
        //因为里面没有多字节类型的数据，不需要为这个成员变量赋值
    }
}
