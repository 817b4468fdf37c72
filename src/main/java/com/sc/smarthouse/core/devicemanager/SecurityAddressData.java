/*
 * Encodes and decodes the addressing record of a security sub-device: one tag byte followed by a
 * 4-byte device code, which together make up its 5-byte head. Unlike MRFIControlData, it has no
 * fixed command-data section.
 */
package com.sc.smarthouse.core.devicemanager;

import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

/**
 * 安防子设备寻址
 */
public class SecurityAddressData extends SubDeviceTransmitData {
    private static final int CODE_LENGTH = 4;

    public SecurityAddressData() {
        super(SubDeviceData.TAG_SECURITY, 5, (byte)Constant.RF_TRANSMIT_TYPE.RF_SECURITY.getTransmitType());
    }

    /**
     * 获取字节数据
     * @return byte[]
     */
    @Override
    public byte[] getBytes() throws Exception {
        // The array is sized as headLength plus the base class's data length, but only the first 5
        // bytes are written; any further bytes stay 0.
        byte[] dataBytes = new byte[headLength + getDataLength()];
        int stIndex = 0;
        dataBytes[stIndex] = tag;
        stIndex += 1;
        /* 设备序列号 */
        byte[] tmpBytes = BitHelper.HexStringToBytes(deviceCode);
        if ( tmpBytes.length != 4 ) {
            throw new Exception("设备序列号长度不合法!");
        }
        System.arraycopy(tmpBytes, 0, dataBytes, stIndex, 4);
        stIndex += 4;
        return dataBytes;
    }

    /**
     * 报文解析
     * @param data 报文数据
     * @return boolean true:解析完成
     */
    @Override
    public boolean filter(byte[] data) throws Exception {
        boolean ret = false;
        // Only input shorter than 5 bytes throws; longer input is accepted, and bytes after the
        // code are ignored.
        if ( headLength > data.length ) {
            throw new Exception("数据包长度不合法!");
        }
        /* TAG */
        int stIndex = 0;
        if ( data[stIndex] == tag ) {
            stIndex += 1;
            /* 设备序列号 */
            byte[] tmpBytes = Arrays.copyOfRange(data, stIndex, stIndex + CODE_LENGTH);
            deviceCode = BitHelper.BytesToHexString(tmpBytes);
            // The first byte of the code also becomes the device type.
            deviceType = tmpBytes[0];
            stIndex += CODE_LENGTH;
            ret = true;
        }
        return ret;
    }
}
