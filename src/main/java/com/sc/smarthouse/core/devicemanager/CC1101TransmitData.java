/*
 * Builds and parses the 0x30 downlink pass-through packet for a CC1101 module: a tag byte, a
 * four-byte device code, a two-byte big-endian length, then the command bytes. getBytes writes
 * that layout from the fields held by the parent class. filter fills those fields back from a
 * received packet and also takes the device type from the first code byte.
 */
package com.sc.smarthouse.core.devicemanager;

import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

/**
 * CC1101用户自定义数据透传下行专用类(0x30)
 */
public class CC1101TransmitData extends SubDeviceTransmitData {

    /** 是否是小端 */
    private static final boolean IS_LITTLE_ENDIAN = false;

    /** 设备序列号长度 */
    private static final int CODE_LENGTH = 4;

    public CC1101TransmitData() {
        // 4 + 2 + 1 is the header: four code bytes, two length bytes and the tag. The last
        // argument passes the 433 transmit type.
        super((byte) 0x30, 4 + 2 + 1,
                (byte) Constant.RF_TRANSMIT_TYPE.RF_433.getTransmitType());
    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data = new byte[headLength + getDataLength()];
        int i = 0;
        data[i] = tag;
        i++;
        byte[] tmpBytes = BitHelper.HexStringToBytes(deviceCode);
        if (tmpBytes.length != CODE_LENGTH)
            throw new Exception("设备序列号长度不合法!");
        System.arraycopy(tmpBytes, 0, data, i, CODE_LENGTH);
        i += CODE_LENGTH;

        // OR with zero leaves the data length unchanged. It is written big-endian because
        // IS_LITTLE_ENDIAN is false.
        int tag_len = (getDataLength() | 0);
        tmpBytes = BitHelper.UShortToBytes(tag_len, IS_LITTLE_ENDIAN);
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);
        i += tmpBytes.length;

        System.arraycopy(getCommandData(), 0, data, i, getDataLength());

        return data;
    }

    @Override
    public boolean filter(byte[] data) throws Exception {
        if (headLength > data.length) {
            throw new Exception("数据包长度不合法!");
        }

        boolean result = false;
        int i = 0;
        if (data[i] == tag) {
            result = true;
            i++;
            byte[] tmpBytes = Arrays.copyOfRange(data, i, i + CODE_LENGTH);
            deviceCode = BitHelper.BytesToHexString(tmpBytes);
            deviceType = tmpBytes[0];
            i += CODE_LENGTH;

            // Only the low 12 bits count as the length: bytes 0x10 0x05 read as 0x1005, which
            // masks to 5.
            int len = BitHelper.BytesToUShort(Arrays.copyOfRange(data, i, i + 2), IS_LITTLE_ENDIAN) & 0xfff;

            // Checks that the declared length fits before copying, so a short packet throws
            // instead of copyOfRange padding the command with zeros.
            if ((headLength + len) > data.length)
                throw new Exception("数据包长度不合法!");

            i += 2;
            this.setCommandData(Arrays.copyOfRange(data, i, i + len));
        }

        return result;
    }
}
