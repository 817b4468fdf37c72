/*
 * Base for fixed-size configuration records: each subclass converts its fields to exactly
 * getItemLength() bytes in getBytes and reads them back in parse. This class keeps the last and
 * deleted marks, which are packed into one flag byte.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

public abstract class ConfigItem
{
    public byte getFlag()
    {
        // The flag is rebuilt from zero, so only bit 7 (last) and bit 6 (deleted) can be set; last
        // alone gives 0x80, and both give 0xC0.
        flag = 0;
        flag = isLast ? (byte)(flag | 0x80) : (byte)(flag & 0x7F);
        flag = isDeleted ? (byte)(flag | 0x40) : (byte)(flag & 0xBF);
        return flag;
    }
    public void setFlag(byte flag)
    {
        this.flag = flag;
        // The other bits of the stored byte stay in the field until the next getFlag clears them.
        this.isLast = (this.flag & 0x80) == 0x80;
        this.isDeleted = (this.flag & 0x40) == 0x40;
    }
    private byte flag;

    public boolean isLast()
    {
        return isLast;
    }
    public void setLast(boolean last)
    {
        isLast = last;
    }
    private boolean isLast;

    public boolean isDeleted()
    {
        return isDeleted;
    }
    public void setDeleted(boolean deleted)
    {
        isDeleted = deleted;
    }
    private boolean isDeleted;

    /**
     * 获取配置项的原始数据的字节流
     * @return
     * @throws Exception
     */
    public abstract byte[] getBytes() throws Exception;

    /**
     * 解析原始数据，填充配置项的字段
     * @param data
     * @throws Exception
     */
    public abstract void parse(byte[] data) throws Exception;

    public int getItemLength()
    {
        return itemLength;
    }
    private final int itemLength;

    public ConfigItem(int itemLength)
    {
        this.itemLength = itemLength;
    }

    public abstract void setLittleEndian(boolean isLittleEndian);
}
