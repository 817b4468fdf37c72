/*
 * Converts one room record to and from a 19-byte block: a flag byte, room id, icon id and a
 * 16-byte GB2312 name. parse fills the fields only for records that are neither deleted nor last.
 * getBytes writes every field whatever the flag says, and throws if the encoded name is over 16
 * bytes.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import java.util.Arrays;

public class RoomItem extends ConfigItem {
    private static final int NAME_LENGTH = 16;

    /**
     * 1+1+1+16 = 19 bytes, with the name at bytes 3 to 18.
     */
    private static final int ITEM_LENGTH = 1 + 1 + 1 + NAME_LENGTH;

    private static final String charSet = "gb2312";

    //房间ID
    private byte roomId;

    //图标ID
    private byte iconId;

    //房间名称
    private String roomName = "";

    public RoomItem() {
        super(ITEM_LENGTH);
    }

    public byte getRoomId() {
        return roomId;
    }

    public void setRoomId(byte roomId) {
        this.roomId = roomId;
    }

    public byte getIconId() {
        return iconId;
    }

    public void setIconId(byte iconId) {
        this.iconId = iconId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public void parse(byte[] data) throws Exception {
        //先检查数据的长度是否合法
        if (data.length != ITEM_LENGTH) {
            throw new Exception("RoomItem解析出错：长度不合法!");
        }
        int i = 0;

        //解析flag
        setFlag(data[i]);
        //只有当数据未被删除且不是最后一包时才需要解析数据
        if (!(isDeleted() || isLast())) {
            //继续解析后续的内容
            i++;

            //房间ID
            roomId = data[i];

            //房间图标ID
            i++;
            iconId = data[i];

            //房间名称
            i++;
            byte[] tmpBytes = Arrays.copyOfRange(data, i, i + NAME_LENGTH);
            // Decoding all 16 bytes and trimming drops the zero padding after short names, along
            // with any leading or trailing spaces.
            roomName = new String(tmpBytes, charSet).trim();
        }
    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data = new byte[ITEM_LENGTH];
        int i = 0;

        //设置flag
        data[i] = getFlag();

        //房间ID
        i++;
        data[i] = roomId;

        //房间图标ID
        i++;
        data[i] = iconId;

        //房间名称
        i++;
        byte[] tmpBytes = roomName.getBytes(charSet);
        if (tmpBytes.length > NAME_LENGTH) {
            throw new Exception("房间名称的长度不合法!");
        }

        // Only the encoded bytes are copied, so a 10-byte name fills bytes 3 to 12 and leaves
        // bytes 13 to 18 zero.
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        return data;
    }

    @Override
    public void setLittleEndian(boolean isLittleEndian) {
        //因为没有多字节成员，所以不需要为此成员变量赋值
    }
}
