/*
 * Base for sub-device state-query records, holding the target device code and the state bytes,
 * with tag and head length inherited from SubDeviceData.
 */
package com.sc.smarthouse.core.devicemanager;

/**
 * 设备查询状态数据
 */
public abstract class SubDeviceStateQueryData extends SubDeviceData {
    //设备序列号
    protected String deviceCode;
    /**
     * setStateData keeps this equal to stateData's length, or 0 when stateData is null; no other
     * method changes it.
     */
    private int dataLength;
    //状态数据
    private byte[] stateData;

    /**
     * 获取设备序列号
     * @return String
     */
    public String getDeviceCode() {
        return deviceCode;
    }

    /**
     * 设置设备序列号,控制设备时使用
     * @param deviceCode
     */
    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    /**
     * 获取子设备数据长度
     * @return int
     */
    public int getDataLength() {
        return dataLength;
    }

    /**
     * 获取状态数据
     * @return
     */
    public byte[] getStateData() {
        return stateData;
    }

    /**
     * 设置状态数据
     */
    public void setStateData(byte[] stateData) {
        // The array is stored as given, so later changes to the caller's array show through
        // getStateData.
        this.stateData = stateData;
        this.dataLength = stateData == null ? 0 : stateData.length;
    }

    /**
     * 构造方法
     */
    public SubDeviceStateQueryData(byte tag, int headLen) {
        super(tag, headLen);
    }
}
