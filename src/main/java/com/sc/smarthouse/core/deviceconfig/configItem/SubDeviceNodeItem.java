/*
 * Maps one 22-byte sub-device node record to fields and back. Byte 0 is the flag. Room, group,
 * device id, node index and link id follow, one byte each. Bytes 6 to 21 hold the GB2312 name.
 * parse checks the exact length before reading, and getBytes fills a new zeroed array in the same
 * order, so the two round-trip for any name that fits.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

public class SubDeviceNodeItem extends ConfigItem
{
    private static final String charSet = "gb2312";             // 名称字符串编码
    private static final int NAME_LENGTH = 16;                  // 节点名称允许的最大长度为16个字节
    private static final int ITEM_LENGTH = 22;                  // 配置项的长度
    private byte roomId;                                   // 所属房间
    private byte group;                                    // 所属群组
    private byte deviceId;                                 // 所属设备（子设备）
    private byte nodeIndex;                                // 节点索引，代表第几个通道
    private byte linkId;                                   // 关联的组件
    private String nodeName;                               // 节点名称

    public SubDeviceNodeItem()
    {
        super(ITEM_LENGTH);

        roomId = 0;
        group = 0;
        deviceId = 0;
        // A new node defaults to index 1 rather than 0, while every other number field starts at
        // 0.
        nodeIndex = 1;
        linkId = 0;
        nodeName = "";
    }

    @Override
    public void setLittleEndian(boolean isLittleEndian)
    {
        // 该子项无Word类型变量，不需要设置ByteOrder
    }

    public byte getRoomId()
    {
        return roomId;
    }

    public void setRoomId(byte roomId)
    {
        this.roomId = roomId;
    }

    public byte getGroup()
    {
        return group;
    }

    public void setGroup(byte group)
    {
        this.group = group;
    }

    public byte getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(byte deviceId)
    {
        this.deviceId = deviceId;
    }

    public byte getNodeIndex()
    {
        return nodeIndex;
    }

    public void setNodeIndex(byte nodeIndex)
    {
        this.nodeIndex = nodeIndex;
    }

    public byte getLinkId()
    {
        return linkId;
    }

    public void setLinkId(byte linkId)
    {
        this.linkId = linkId;
    }

    public String getNodeName()
    {
        return nodeName;
    }

    public void setNodeName(String nodeName)
    {
        this.nodeName = nodeName;
    }

    @Override
    public void parse(byte[] data) throws Exception
    {
        if (data.length != ITEM_LENGTH)
        {
            throw new Exception("SubDeviceNodeItem解析出错：长度不合法!");
        }

        int i = 0;

        setFlag(data[i]);
        // A deleted or last record carries no node data, so the remaining fields keep their
        // previous values.
        if (isDeleted() || isLast())
        {
            return;
        }

        i += 1;
        roomId = (data[i]);

        i += 1;
        group = (data[i]);

        i += 1;
        deviceId = (data[i]);

        i += 1;
        nodeIndex = (data[i]);

        i += 1;
        linkId = (data[i]);

        i += 1;
        // Reads all 16 name bytes from offset 6. trim removes the zero padding that getBytes
        // leaves after a shorter name.
        nodeName = new String(data, i, NAME_LENGTH, charSet).trim();
    }

    public byte[] getBytes() throws Exception
    {
        // A new array starts zeroed, and those zeros become the padding after a short name.
        byte[] data = new byte[ITEM_LENGTH];

        int i = 0;

        data[i] = getFlag();

        i += 1;
        data[i] = roomId;

        i += 1;
        data[i] = group;

        i += 1;
        data[i] = deviceId;

        i += 1;
        data[i] = nodeIndex;

        i += 1;
        data[i] = linkId;

        i += 1;
        byte[] tmpBytes = nodeName.getBytes(charSet);
        // Names longer than 16 encoded bytes throw instead of being truncated. In GB2312 that
        // limit is 8 Chinese characters or 16 ASCII ones.
        if (tmpBytes.length > NAME_LENGTH)
        {
            throw new Exception("节点名称的长度不合法!");
        }

        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        return data;
    }
}
