/*
 * Maps one 18-byte serial remoter entry to and from bytes: a flag byte, a key-count byte and a
 * 16-byte gb2312 remoter name, read by parse and written by getBytes in that order.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

/*
    功能描述： 串口遥控器表项

    备注:
 */
public class COMRemoterItem extends ConfigItem {

    private final static int ITEM_LENGTH = 18;
    private final static int NAME_LENGTH = 16;

    private final static String charSet = "gb2312";     //与设备端交流的字符集

    private byte keyCount;
    private String remoterName;

    public COMRemoterItem() {
        super(ITEM_LENGTH);
        this.remoterName = "";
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

    /**
     * Nothing to do: apart from the text, no field spans more than one byte.
     */
    @Override
    public void setLittleEndian(boolean isLittleEndian) {

    }

    @Override
    public void parse(byte[] data) throws Exception {
        if (data.length != ITEM_LENGTH) {
            throw new Exception("COMRemoterItem解析出错：长度不合法!");
        }

        int i = 0;
        setFlag(data[i]);

        // Deleted or last entries stop after the flag, leaving earlier values in place.
        if ( isDeleted() || isLast()) return;

        //keyCount           uint8 1字节     [in] 按钮数量
        keyCount = data[++i];

        //remoterName        char[16] 16字节  [in] 遥控器名称
        remoterName = new String(data, ++i, NAME_LENGTH, charSet).trim();

    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data = new byte[ITEM_LENGTH];

        int i = 0;
        data[i] = getFlag();

        //keyCount           uint8 1字节     [in] 按钮数量
        data[++i] = keyCount;

        //remoterName        char[16] 16字节  [in] 遥控器名称
        byte[] tmpBytes = remoterName.getBytes(charSet);
        // The limit is in encoded bytes, so at most 8 Chinese characters fit.
        if (tmpBytes.length > NAME_LENGTH) {
            throw new Exception("遥控器名称的长度不合法!");
        }
        // The name goes to bytes 2 to 17; unused bytes stay zero and trim() drops them again on
        // parse.
        System.arraycopy(tmpBytes, 0, data, ++i, tmpBytes.length);

        return data;
    }
}
