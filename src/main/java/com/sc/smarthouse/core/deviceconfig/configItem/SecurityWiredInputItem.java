/*
 * Converts one 56-byte wired security input record to and from fields: flag, security type, a
 * packed trigger configuration byte, security id, lower and upper limits as two-byte unsigned
 * values, and three 16-byte GB2312 messages for the high, middle and low levels. The limits are
 * read and written through BitHelper in the byte order last passed to setLittleEndian, so that
 * call has to come before parse or getBytes. getBytes rebuilds the trigger byte from the init and
 * enable fields, so those fields override matching bits given through setTriggerConfig.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

public class SecurityWiredInputItem extends ConfigItem{
    private static final int ITEM_LENGTH = 56;
    private static final int MESSAGE_LENGTH = 16;

    private static final String charSet = "gb2312";
    private byte securityType;
    /**
     * Bits 6, 5 and 4 hold the high, middle and low initial values and bits 2, 1 and 0 the
     * matching enable flags; bits 7 and 3 are carried through unchanged.
     */
    private byte triggerConfig;
    private byte initValueH;
    private byte initValueM;
    private byte initValueL;
    private boolean enableH;
    private boolean enableM;
    private boolean enableL;
    private int upperLimit;
    private int lowerLimit;
    private String messageH = "";
    private String messageM = "";
    private String messageL = "";
    private byte securityId;
    /**
     * Defaults to false; only the two limit fields depend on it.
     */
    private boolean isLittleEndian;

    public SecurityWiredInputItem() {
        super(ITEM_LENGTH);
    }

    public byte getSecurityType() {
        return securityType;
    }

    public void setSecurityType(byte securityType) {
        this.securityType = securityType;
    }

    public byte getTriggerConfig() {
        return triggerConfig;
    }

    public void setTriggerConfig(byte triggerConfig) {
        this.triggerConfig = triggerConfig;
    }

    public byte getInitValueH() {
        return initValueH;
    }

    public void setInitValueH(byte initValueH) {
        this.initValueH = initValueH;
    }

    public byte getInitValueM() {
        return initValueM;
    }

    public void setInitValueM(byte initValueM) {
        this.initValueM = initValueM;
    }

    public byte getInitValueL() {
        return initValueL;
    }

    public void setInitValueL(byte initValueL) {
        this.initValueL = initValueL;
    }

    public boolean isEnableH() {
        return enableH;
    }

    public void setEnableH(boolean enableH) {
        this.enableH = enableH;
    }

    public boolean isEnableM() {
        return enableM;
    }

    public void setEnableM(boolean enableM) {
        this.enableM = enableM;
    }

    public boolean isEnableL() {
        return enableL;
    }

    public void setEnableL(boolean enableL) {
        this.enableL = enableL;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;

    }

    public int getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(int lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public String getMessageH() {
        return messageH;
    }

    public void setMessageH(String messageH) {
        this.messageH = messageH;
    }

    public String getMessageM() {
        return messageM;
    }

    public void setMessageM(String messageM) {
        this.messageM = messageM;
    }

    public String getMessageL() {
        return messageL;
    }

    public void setMessageL(String messageL) {
        this.messageL = messageL;
    }

    public byte getSecurityId() {
        return securityId;
    }

    public void setSecurityId(byte securityId) {
        this.securityId = securityId;
    }

    @Override
    public void parse(byte[] data) throws Exception {
        if (data.length != ITEM_LENGTH)
            throw new Exception("SecurityWiredInputItem解析出错：长度不合法!");
        int pos = 0;
        setFlag(data[pos]);
        if (!(isDeleted() || isLast())) {
            pos++;
            securityType = data[pos];

            pos++;
            triggerConfig = data[pos];
            // Each init bit is shifted down to 0 or 1; e.g. triggerConfig 0x55 gives initValueH 1,
            // initValueM 0, initValueL 1, enableH true, enableM false, enableL true.
            initValueH = (byte) ((triggerConfig & 0x40) >> 6);
            initValueM = (byte) ((triggerConfig & 0x20) >> 5);
            initValueL = (byte) ((triggerConfig & 0x10) >> 4);
            enableH = (triggerConfig & 0x4) == 0x4;
            enableM = (triggerConfig & 0x2) == 0x2;
            enableL = (triggerConfig & 0x1) == 0x1;

            pos++;
            securityId = data[pos];

            pos++;
            // Bytes 4-5 hold the lower limit and bytes 6-7 the upper limit, each decoded as an
            // unsigned 16-bit value.
            byte[] tmpBytes = Arrays.copyOfRange(data, pos, pos + 2);
            lowerLimit = BitHelper.BytesToUShort(tmpBytes, isLittleEndian);

            pos+=2;
            tmpBytes = Arrays.copyOfRange(data, pos, pos + 2);
            upperLimit = BitHelper.BytesToUShort(tmpBytes, isLittleEndian);

            pos+=2;
            // Messages occupy bytes 8-23, 24-39 and 40-55; trim drops their zero padding along
            // with leading and trailing spaces.
            messageH = new String(data, pos, MESSAGE_LENGTH, charSet).trim();

            pos += MESSAGE_LENGTH;
            messageM = new String(data, pos, MESSAGE_LENGTH, charSet).trim();

            pos += MESSAGE_LENGTH;
            messageL = new String(data, pos, MESSAGE_LENGTH, charSet).trim();
        }
    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data = new byte[ITEM_LENGTH];
        int pos = 0;

        data[pos] = getFlag();
        pos++;

        data[pos] = securityType;
        pos++;

        //根据其它值处理triggerconfig
        //initValueH
        triggerConfig=initValueH==1?(byte)(triggerConfig|0x40):(byte)(triggerConfig&0xBF);
        //initValueM
        triggerConfig=initValueM==1?(byte)(triggerConfig|0x20):(byte)(triggerConfig&0xDF);
        //initValueL
        triggerConfig=initValueL==1?(byte)(triggerConfig|0x10):(byte)(triggerConfig&0xEF);

        //enableH
        triggerConfig = enableH ? (byte) (triggerConfig | 0x4) : (byte) (triggerConfig&0xFB);
        //enableM
        triggerConfig = enableM ? (byte) (triggerConfig | 0x2) : (byte) (triggerConfig&0xFD);
        //enableL
        triggerConfig = enableL ? (byte) (triggerConfig | 0x1) : (byte) (triggerConfig&0xFE);

        // Only an init value of exactly 1 sets its bit; 0 or any other value clears it. The
        // rebuilt byte is also kept in triggerConfig, so getTriggerConfig afterwards returns what
        // was written.
        data[pos] = triggerConfig;

        pos++;
        data[pos] = securityId;

        pos++;
        byte[] tmpBytes = BitHelper.UShortToBytes(lowerLimit, isLittleEndian);
        System.arraycopy(tmpBytes, 0, data, pos, tmpBytes.length);

        // pos advances by the length BitHelper returns, so the message slots start at byte 8 only
        // when each limit comes back as two bytes.
        pos += tmpBytes.length;
        tmpBytes = BitHelper.UShortToBytes(upperLimit, isLittleEndian);
        System.arraycopy(tmpBytes, 0, data, pos, tmpBytes.length);

        pos += tmpBytes.length;
        tmpBytes = messageH.getBytes(charSet);
        // Each message may use at most 16 GB2312 bytes; shorter text leaves zeros behind it, and
        // pos steps a full 16 bytes so every message starts at its own fixed offset.
        if (tmpBytes.length > MESSAGE_LENGTH)
            throw new Exception("上限消息的长度不合法!");
        System.arraycopy(tmpBytes, 0, data, pos, tmpBytes.length);

        pos += MESSAGE_LENGTH;
        tmpBytes = messageM.getBytes(charSet);
        if (tmpBytes.length > MESSAGE_LENGTH)
            throw new Exception("中值消息的长度不合法!");
        System.arraycopy(tmpBytes, 0, data, pos, tmpBytes.length);

        pos += MESSAGE_LENGTH;
        tmpBytes = messageL.getBytes(charSet);
        if (tmpBytes.length > MESSAGE_LENGTH)
            throw new Exception("下限消息的长度不合法!");
        System.arraycopy(tmpBytes, 0, data, pos, tmpBytes.length);

        return data;
    }

    @Override
    public void setLittleEndian(boolean isLittleEndian) {
        this.isLittleEndian = isLittleEndian;
    }
}
