/*
 * Maps a device serial number and a MAC address, each kept as a hex string, to and from a 12-byte
 * record of six bytes each, serial first. parse checks the length, then turns each slice into hex
 * text. getBytes decodes the strings back and rejects any value whose decoded form is not exactly
 * six bytes.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

public class DeviceParamItem extends ConfigItem
{
    public String getDeviceSn()
    {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn)
    {
        this.deviceSn = deviceSn;
    }

    private String deviceSn;

    public String getMacAddress()
    {
        return macAddress;
    }

    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    private String macAddress;

    public DeviceParamItem()
    {
        super(ITEM_LENGTH);
    }

    private final static int ITEM_LENGTH = 12;

    @Override
    public void parse(byte[] data) throws Exception
    {
        // The length check comes first, so both six-byte slices (0-5 and 6-11) are in range.
        if (data.length != ITEM_LENGTH)
        {
            throw new Exception("DeviceParamItem解析出错：长度不合法!");
        }
        int offset = 0;
        int tmpLen = 6;
        deviceSn = BitHelper.BytesToHexString(Arrays.copyOfRange(data, offset, offset + tmpLen));
        offset += tmpLen;

        // tmpLen stays 6 for this second slice.
        macAddress = BitHelper.BytesToHexString(Arrays.copyOfRange(data, offset,
                offset + tmpLen));
    }

    @Override
    public byte[] getBytes() throws Exception
    {
        byte[] data = new byte[ITEM_LENGTH];
        int offset = 0;
        int tmpLen = 6;

        byte[] tmpBytes = BitHelper.HexStringToBytes(deviceSn);
        // The serial is checked before the MAC, so a bad serial is reported first, and on either
        // failure no array is returned.
        if (tmpBytes.length != tmpLen)
            throw new Exception("设备序列号的长度不合法!");
        System.arraycopy(tmpBytes, 0, data, offset, tmpLen);
        offset += tmpLen;

        tmpBytes = BitHelper.HexStringToBytes(macAddress);
        if (tmpBytes.length != tmpLen)
            throw new Exception("MAC地址的长度不合法!");
        System.arraycopy(tmpBytes, 0, data, offset, tmpLen);

        return data;
    }

    /**
     * This does nothing, because both fields are raw byte strings with no multi-byte numbers, so
     * byte order has no effect.
     */
    @Override
    public void setLittleEndian(boolean isLittleEndian)
    {

    }
}
