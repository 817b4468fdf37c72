/*
 * Builds and parses the 0x20 state-query packet of a CC1101 module: a tag byte, a four-byte device
 * code, a node-count byte, then the state bytes. getBytes writes the fields in that order and
 * filter reads them back in the same order, so the two must change together. Both use the tag,
 * headLength and data length held by the parent class.
 */
package com.sc.smarthouse.core.devicemanager;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

/**
 * CC1101模块状态查询上传类(0x20)
 */
public class CC1101StateQueryData extends SubDeviceStateQueryData {

    public byte getNodeCount() {
        return nodeCount;
    }

    public void setNodeCount(byte nodeCount) {
        this.nodeCount = nodeCount;
    }





    /** 设备序列号长度 */
    private static final int CODE_LENGTH = 4;


    /** 设备节点数量 */
    private byte nodeCount;

    public CC1101StateQueryData() {
        // 4 + 1 + 1 counts the four code bytes, the node-count byte and the tag byte, which is the
        // header getBytes writes before the state data.
        super((byte) 0x20, 4 + 1 + 1);
    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data = new byte[headLength + getDataLength()];
        int i = 0;
        data[i] = tag;
        i++;
        byte[] tmpBytes = BitHelper.HexStringToBytes(deviceCode);
        // The code string must decode to exactly four bytes; anything else throws before any state
        // bytes are copied.
        if (tmpBytes.length != CODE_LENGTH)
            throw new Exception("设备序列号长度不合法!");
        System.arraycopy(tmpBytes, 0, data, i, CODE_LENGTH);
        i += CODE_LENGTH;

        data[i] = nodeCount;
        i++;

        // With no state data set, the tail of the packet stays zero-filled.
        if (getStateData() != null)
            System.arraycopy(getStateData(), 0, data, i, getDataLength());

        return data;
    }

    @Override
    public boolean filter(byte[] data) throws Exception {
        if (headLength > data.length) {
            throw new Exception("数据包长度不合法!");
        }

        boolean result = false;
        int i = 0;
        // A packet with another tag returns false and leaves every field unchanged. A matching
        // packet gives all bytes after the node count to the state data, with no length field to
        // check.
        if (data[i] == tag) {
            result = true;
            i++;
            byte[] tmpBytes = Arrays.copyOfRange(data, i, i + CODE_LENGTH);
            deviceCode = BitHelper.BytesToHexString(tmpBytes);
            i += CODE_LENGTH;

            nodeCount = data[i];
            i++;

            this.setStateData(Arrays.copyOfRange(data, i, data.length));
        }

        return result;
    }
}
