/*
 * Turns a raw sub-device byte array into a parsed record by choosing a class from its first byte
 * and letting that class's filter read the rest. Unknown tags, and records whose filter returns
 * false, give null.
 */
package com.sc.smarthouse.core.devicemanager;

/**
 * 子设备数据工厂类
 */
public final class SubDeviceDataFactory {
    /**
     * 创建子设备透传数据
     * @param data
     * @return SubDeviceData
     */
    public static SubDeviceTransmitData createTransmitData(byte[] data) throws Exception {
        SubDeviceTransmitData transmitData = null;
        // data must hold at least one byte; an empty array throws ArrayIndexOutOfBoundsException.
        switch ( data[0] ) {
        case SubDeviceData.TAG_SECURITY:
            transmitData = new SecurityAddressData();
            break;
        //触发CC1101数据透传
        case SubDeviceData.TAG_CC1101:
            transmitData = new CC1101TransmitData();
            break;
        case SubDeviceData.TAG_MRFI_CONTROL:
            transmitData = new MRFIControlData();
            break;
        default:
            break;
        }
        //数据解析
        if ( transmitData != null ) {
            // Exceptions from filter, such as MRFIControlData's length check, propagate to the
            // caller here.
            if ( !transmitData.filter(data) ) {
                transmitData = null;
            }
        }
        return transmitData;
    }

    /**
     * 创建子设备状态查询数据
     * @param data
     * @return SubDeviceData
     */
    public static SubDeviceStateQueryData createStateQueryData(byte[] data) {
        SubDeviceStateQueryData stateQueryData = null;
        switch ( data[0] ) {
        //CC1101传感器数据
        case SubDeviceData.TAG_CC1101_STATE_QUERY:
            stateQueryData = new CC1101StateQueryData();
            break;
        default:
            break;
        }
        //数据解析
        if ( stateQueryData != null ) {
            // Here, parsing errors are printed and turned into null instead of being thrown.
            try {
                if ( !stateQueryData.filter(data) ) {
                    stateQueryData = null;
                }
            } catch ( Exception e ) {
                e.printStackTrace();
                stateQueryData = null;
            }
        }
        return stateQueryData;
    }
}
