/*
 * Packs and parses an 8-byte MRFI control record for one sub-device: a tag byte, a 4-byte device
 * code and 3 bytes of command data. getBytes builds the record from the deviceCode and command
 * data held in the base class, and filter fills those fields from received bytes.
 */
package com.sc.smarthouse.core.devicemanager;

import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

/**
 * MRFI控制数据
 */
public class MRFIControlData extends SubDeviceTransmitData {
    /**
     * Fixed command-data size; with the 5-byte head, the full record is 8 bytes.
     */
    private static final int DATA_LENGTH = 3;
    private static final int CODE_LENGTH = 4;
    public MRFIControlData() {
        super(SubDeviceData.TAG_MRFI_CONTROL, 5, (byte)Constant.RF_TRANSMIT_TYPE.RF_KOTI.getTransmitType());
    }

    /**
     * 获取字节数据
     * @return byte[]
     */
    @Override
    public byte[] getBytes() throws Exception {
        byte[] dataBytes = new byte[headLength + DATA_LENGTH];
        int stIndex = 0;
        dataBytes[stIndex] = tag;
        stIndex += 1;
        /* 设备序列号 */
        byte[] tmpBytes = BitHelper.HexStringToBytes(deviceCode);
        // The code must decode to exactly 4 bytes; otherwise an exception is thrown before any
        // data is copied.
        if ( tmpBytes.length != 4 ) {
            throw new Exception("设备序列号长度不合法!");
        }
        System.arraycopy(tmpBytes, 0, dataBytes, stIndex, 4);
        stIndex += 4;
        /* 处理数据 */
        if ( getDataLength() != DATA_LENGTH ) {
            throw new Exception("指令数据段长度不合法!");
        }
        System.arraycopy(getCommandData(), 0, dataBytes, stIndex, DATA_LENGTH);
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
        // Strict length check: any length other than 8 bytes throws rather than returning false.
        if ( headLength + DATA_LENGTH != data.length ) {
            throw new Exception("数据包的长度不合法!");
        }
        /* TAG */
        int stIndex = 0;
        // A wrong tag returns false and leaves deviceCode and the command data untouched.
        if ( data[stIndex] == tag ) {
            //设备序列号
            stIndex += 1;
            byte[] tmpBytes = Arrays.copyOfRange(data, stIndex, stIndex + CODE_LENGTH);
            deviceCode = BitHelper.BytesToHexString(tmpBytes);
            // The first byte of the code also serves as the device type.
            deviceType = tmpBytes[0];
            stIndex += 4;
            //命令数据
            super.setCommandData(Arrays.copyOfRange(data, stIndex, stIndex + DATA_LENGTH));
            ret = true;
        }
        return ret;
    }
}
