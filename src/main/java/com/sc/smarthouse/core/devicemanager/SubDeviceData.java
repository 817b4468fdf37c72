/*
 * Base for sub-device records. Each subclass fixes a tag byte, which SubDeviceDataFactory matches
 * against the first byte of incoming data, and a head length that its own getBytes and filter use.
 */
package com.sc.smarthouse.core.devicemanager;

/**
 * 子设备数据基类
 */
public abstract class SubDeviceData implements IDataParser {
    //子设备数据标志
    public static final byte TAG_DATA = 0;
    //红外数据
    public static final byte TAG_IR = 0x25;
    //透传RF数据
    public static final byte TAG_RF_ADDRESS = 0x10;
    //透传RF数据
    public static final byte TAG_RF_SUB = (byte)0xE2;
    public static final byte TAG_RF_SHORT = (byte)0xE0;
    //唤醒设备通知
    public static final byte TAG_RF_WAKE = (byte)0xE1;
    //CC1101数据透传
    public static final byte TAG_CC1101 = 0x30;
    //LT89X数据透传
    public static final byte TAG_LT89x = 0x31;
    //安防数据透传
    public static final byte TAG_SECURITY = 0x32;
    //MRFI控制数据透传
    public static final byte TAG_MRFI_CONTROL = 0x33;
    //MRFI数据透传
    public static final byte TAG_MRFI_TRANSMIT = 0x34;
    //CC1101数据透传-查询传感器
    public static final byte TAG_CC1101_STATE_QUERY = 0x20;


    /**
     * Number of bytes before any variable data; MRFIControlData and SecurityAddressData pass 5, a
     * tag byte plus a 4-byte device code.
     */
    protected final int headLength;
    public final byte tag;

    /**
     * 构造方法
     */
    public SubDeviceData(byte tag, int headLen) {
        this.tag = tag;
        this.headLength = headLen;
    }
}
