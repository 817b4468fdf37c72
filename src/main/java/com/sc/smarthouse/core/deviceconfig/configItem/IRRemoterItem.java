/*
 * Converts one infrared remoter record to and from an 18-byte block: a flag byte, the count of
 * configured keys and a 16-byte name encoded in GB2312. parse skips the body for deleted or last
 * records, while getBytes writes all three parts whatever the flag says.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import java.util.Arrays;

/**
 * 红外遥控器信息
 *
 */

public class IRRemoterItem extends ConfigItem {
    private static final int NAME_LENGTH = 16;

    private static final int ITEM_LENGTH = 1 + 1 + NAME_LENGTH;

    /**
     * Both directions use this charset, so a name of up to 16 encoded bytes, such as eight
     * two-byte Chinese characters, round-trips.
     */
    private final String charSet = "gb2312";

    //按键个数
    private byte keyCount;

    //遥控器名称
    private String remoterName = "";

    public IRRemoterItem() {
        super(ITEM_LENGTH);
    }

    public byte getKeyCount() {
        return keyCount;
    }

    public void setKeyCount(byte keyCount) {
        this.keyCount = keyCount;
    }

    public String getRemoterName() {
        return remoterName;
    }

    public void setRemoterName(String remoterName) {
        this.remoterName = remoterName;
    }

    @Override
    public void parse(byte[] data) throws Exception {
        //先检查数据的长度是否合法
        if (data.length != ITEM_LENGTH) {
            throw new Exception("IRRemoterItem解析出错：长度不合法!");
        }
        int i = 0;

        //解析flag
        setFlag(data[i]);
        //只有当数据未被删除且不是最后一包时才需要解析数据
        if (!(isDeleted() || isLast())) {
            //继续解析后续的内容
            i++;

            //红外遥控器已配置按键个数
            keyCount = data[i];

            //遥控器名称
            i++;
            byte[] tmpBytes = Arrays.copyOfRange(data, i, i + NAME_LENGTH);
            // trim strips the zero padding that getBytes leaves after short names, and also any
            // leading or trailing spaces.
            remoterName = new String(tmpBytes, charSet).trim();
        }
    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data = new byte[ITEM_LENGTH];
        int i = 0;

        //设置flag
        data[i] = getFlag();

        //设置红外遥控器按键个数
        i++;
        data[i] = keyCount;

        //设置遥控器名称
        i++;
        byte[] tmpBytes = remoterName.getBytes(charSet);
        // Names longer than 16 encoded bytes are rejected rather than cut; shorter ones leave the
        // rest of the field zero.
        if (tmpBytes.length > NAME_LENGTH) {
            throw new Exception("遥控器名称的长度不合法!");
        }

        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        return data;
    }

    @Override
    public void setLittleEndian(boolean littleEndian) {
        //因为里面没有多字节的数据，所以不需要为这个成员变量赋值
    }
}
