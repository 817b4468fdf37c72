/*
 * An abstract holder for commands sent to a sub-device. It carries the target device code and the
 * command bytes, and RFDevice sets both before asking for the frame bytes.
 */
package com.sc.smarthouse.core.devicemanager;

/**
 * <p/>
 * 用作通信模块的数据封装格式,如无线情况灯开关面板的数据封装其数据部分为子设备的数据
 */
public abstract class SubDeviceTransmitData extends SubDeviceData
{
    /**
     * Fixed for each instance by the constructor. deviceType is never set here and is left to
     * subclasses.
     */
    public final byte TRANSMIT_TYPE;
    protected byte deviceType;

    public byte getDeviceType()
    {
        return deviceType;
    }

    private int dataLength;
    private byte[] commandData;

    public int getDataLength()
    {
        return dataLength;
    }

    public byte[] getCommandData()
    {
        return commandData;
    }

    /**
     * Keeps dataLength in step with commandData, with null counting as 0.
     */
    public void setCommandData(byte[] commandData)
    {
        this.commandData = commandData;
        this.dataLength = (commandData == null ? 0 : commandData.length);
    }

    protected String deviceCode;

    public String getDeviceCode()
    {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode)
    {
        this.deviceCode = deviceCode;
    }


    public SubDeviceTransmitData(byte subDeviceType,int headLength,byte transmitType)
    {
        super(subDeviceType,headLength);
        TRANSMIT_TYPE = transmitType;
    }
}
