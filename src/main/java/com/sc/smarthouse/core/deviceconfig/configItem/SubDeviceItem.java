/*
 * Converts one 23-byte sub-device record to and from fields: flag, a byte packing node count and
 * device type, device address, a 4-byte device code kept as a hex string, and a 16-byte GB2312
 * name. parse reads only the flag for deleted or last records and leaves the other fields as they
 * were. getBytes writes every slot whatever the flag.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

public class SubDeviceItem extends ConfigItem {
    private static final int ITEM_LENGTH=23;
    private static final int NAME_LENGTH = 16;
    private static final int CODE_LENGTH = 4;
    private static final String charSet="gb2312";
    /**
     * The setters do not limit nodeCount or deviceType, and getBytes shifts and ORs them without
     * masking, so both must stay within 0..15 to land in their own four bits.
     */
    private byte nodeCount =0;
    private byte deviceType =0;
    private byte deviceAddress =0;
    private String deviceCode="FFFFFFFF";
    private String deviceName ="";

    public SubDeviceItem() {
        super(ITEM_LENGTH);
    }

    public byte getNodeCount() {
        return nodeCount;
    }

    public void setNodeCount(byte nodeCount) {
        this.nodeCount = nodeCount;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(byte deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void parse(byte[] bytes) throws Exception {
        if (bytes.length!=ITEM_LENGTH)
            throw new Exception("SubDeviceItem解析出错：长度不合法!");
        int pos=0;
        setFlag(bytes[pos]);
        if (!(isDeleted()|| isLast())){
            pos++;
            // Masking before the shift keeps both results in 0..15; e.g. byte 0x25 gives nodeCount
            // 2 and deviceType 5.
            nodeCount =(byte) ((bytes[pos] &0xF0)>>4);
            deviceType=(byte)(bytes[pos]&0x0F);
            pos++;
            deviceAddress=bytes[pos];
            pos++;
            byte[] tmpBytes=Arrays.copyOfRange(bytes,pos,pos+CODE_LENGTH);
            // Bytes 3-6 are turned into a hex string by BitHelper.
            deviceCode=BitHelper.BytesToHexString(tmpBytes);
            pos+=CODE_LENGTH;
            // The name fills bytes 7-22; trim drops its zero padding and any leading or trailing
            // spaces.
            deviceName=new String(bytes,pos,NAME_LENGTH,charSet).trim();
        }
    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data=new byte[ITEM_LENGTH];
        int pos=0;

        data[pos]=getFlag();
        pos++;

        //高4位为节点数，低4位为设备类型
        data[pos]=(byte)(nodeCount<<4|deviceType);
        pos++;
        data[pos]=deviceAddress;
        pos++;
        // The device code must yield exactly four bytes, as the default "FFFFFFFF" is meant to, or
        // getBytes throws.
        byte[] tmpBytes=BitHelper.HexStringToBytes(deviceCode);
        if (tmpBytes.length!=CODE_LENGTH)
            throw new Exception("设备序列号的长度不合法!");
        System.arraycopy(tmpBytes, 0, data, pos, CODE_LENGTH);
        pos+=CODE_LENGTH;
        tmpBytes  = deviceName.getBytes(charSet);
        if (tmpBytes.length > NAME_LENGTH)
            throw new Exception("设备名称的长度不合法!");
        System.arraycopy(tmpBytes, 0, data, pos, tmpBytes.length);

        return data;
    }

    @Override
    public void setLittleEndian(boolean isLittleEndian) {

    }
}
