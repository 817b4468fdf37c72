/*
 * Maps one 24-byte sub-device configuration record to fields and back. parse checks the length,
 * then reads the record, and getBytes writes the fields into a new array in the same layout. Byte
 * 0 is the flag, handled through the ConfigItem setFlag and getFlag calls. Byte 1 holds the node
 * count in its high nibble and the device type in its low nibble. Bytes 2 and 3 are the user type
 * and user id, bytes 4 to 7 the serial number, and bytes 8 to 23 the GB2312 name, zero-padded.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

public class SubDeviceItem_05 extends ConfigItem
{
    private static final String charSet = "gb2312";             // 名称字符串编码
    private static final int NAME_LENGTH = 16;                  // 设备名称允许的最大长度为16个字节
    private static final int CODE_LENGTH = 4;                   // 设备序列号的长度
    private static final int ITEM_LENGTH = 24;                  // 配置项的长度
    private byte nodeCount;                                    // 节点的个数
    private byte deviceType;                                    // 设备类型
    private byte userType;                                      // 用户类型
    private byte userId;                                        // 用户编号
    private String deviceCode;                                  // 设备序列号
    private String deviceName;                                  // 设备名称

    public SubDeviceItem_05()
    {
        super(ITEM_LENGTH);

        nodeCount = (byte) 0;
        deviceType = (byte) 0;
        userType = (byte) 0;
        userId = (byte) 0;
        // Default serial as hex text. getBytes rejects any serial whose conversion does not yield
        // exactly CODE_LENGTH bytes.
        deviceCode = "FFFFFFFF";
        deviceName = "";
    }

    @Override
    public void setLittleEndian(boolean isLittleEndian)
    {
        // 该子项无Word类型变量，不需要设置ByteOrder
    }

    public byte getNodeCount()
    {
        return nodeCount;
    }

    public void setNodeCount(byte nodeCount)
    {
        this.nodeCount = nodeCount;
    }

    public byte getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(byte deviceType)
    {
        this.deviceType = deviceType;
    }

    public byte getUserType()
    {
        return userType;
    }

    public void setUserType(byte userType)
    {
        this.userType = userType;
    }

    public byte getUserId()
    {
        return userId;
    }

    public void setUserId(byte userId)
    {
        this.userId = userId;
    }

    public String getDeviceCode()
    {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode)
    {
        this.deviceCode = deviceCode;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    @Override
    public void parse(byte[] bytes) throws Exception
    {
        if (bytes.length != ITEM_LENGTH)
        {
            throw new Exception("SubDeviceItem解析出错：长度不合法!");
        }

        int i = 0;

        setFlag(bytes[i]);
        // When the flag marks the record as deleted or last, no further byte is read and every
        // other field keeps its previous value.
        if (isDeleted() || isLast())
        {
            return;
        }

        // 高4位为节点个数，低4位为设备类型
        i += 1;
        // Masking before the shift keeps the sign bit out of the count. For example, 0x35 gives
        // node count 3 and device type 5, and 0xF2 gives 15 and 2.
        nodeCount =(byte)((bytes[i] & 0xf0) >> 4);
        deviceType = (byte) (bytes[i] & 0x0f);

        i += 1;
        userType = bytes[i];

        i += 1;
        userId = bytes[i];

        // 设备序列号
        i += 1;
        // With i at 4, this copies bytes 4 to 7, the four serial bytes.
        byte[] tmpBytes = Arrays.copyOfRange(bytes, i, CODE_LENGTH * 2);
        deviceCode = BitHelper.BytesToHexString(tmpBytes);

        i += CODE_LENGTH;
        // The name always spans the last 16 bytes. trim drops the zero padding that getBytes
        // leaves after a shorter name, and any surrounding spaces.
        deviceName = new String(bytes, i, NAME_LENGTH, charSet).trim();
    }

    public byte[] getBytes() throws Exception
    {
        byte[] data = new byte[ITEM_LENGTH];

        int i = 0;

        data[i] = getFlag();

        // 高4位为节点个数，低4位为设备类型
        i += 1;
        // Reverses the nibble split in parse: node count 3 and device type 5 give 0x35.
        data[i] = (byte) (nodeCount << 4 | deviceType);

        // 用户类型
        i += 1;
        data[i] = userType;

        // 用户编号
        i += 1;
        data[i] = userId;

        // 设备序列号
        i += 1;
        byte[] tmpBytes = BitHelper.HexStringToBytes(deviceCode);
        // Stops with an exception before anything is copied if the hex text does not convert to
        // exactly four bytes.
        if (tmpBytes.length != CODE_LENGTH)
        {
            throw new Exception("设备序列号的长度不合法!");
        }
        System.arraycopy(tmpBytes, 0, data, i, CODE_LENGTH);

        // 设备名称
        i += CODE_LENGTH;
        tmpBytes = deviceName.getBytes(charSet);
        // A name of up to 16 encoded bytes is copied and the rest of the field stays zero. Longer
        // names throw instead of being cut off, and a null name fails at getBytes.
        if (tmpBytes.length > NAME_LENGTH)
        {
            throw new Exception("设备名称的长度不合法!");
        }
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        return data;
    }
}
