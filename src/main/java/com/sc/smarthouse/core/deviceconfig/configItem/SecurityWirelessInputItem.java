/*
 * Converts one 24-byte wireless security input record to and from fields: flag, security type, a
 * packed trigger configuration byte, security id, a 4-byte input code held as a hex string, and a
 * 16-byte GB2312 message. parse unpacks the trigger byte into the initial value, the filter,
 * change and upload flags and a four-bit trigger mode. getBytes packs those fields back into it,
 * so they take precedence over a value given to setTriggerConfig.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

public class SecurityWirelessInputItem extends ConfigItem {
    private static final int ITEM_LENGTH = 24;
    private static final int MESSAGE_LENGTH = 16;
    private static final int CODE_LENGTH = 4;

    private static final String charSet = "gb2312";
    private byte securityType=0;
    /**
     * Bit 7 is the initial value, bit 6 filter, bit 5 change, bit 4 the upload flag read relative
     * to the initial value, and bits 0-3 the trigger mode.
     */
    private byte triggerConfig=0;
    private byte initValue;
    private boolean isFilter=true;
    private boolean isChange=true;
    private boolean isUpload=true;
    private byte triggerMode=0;
    /**
     * Eight hex digits, one pair for each of the four code bytes.
     */
    private String inputCode="00000000";
    private String message="";
    private byte securityId;
    private boolean isLittleEndian;

    public SecurityWirelessInputItem() {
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

    public byte getInitValue() {
        return initValue;
    }

    public void setInitValue(byte initValue) {
        this.initValue = initValue;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public void setTriggerConfig(byte triggerConfig) {
        this.triggerConfig = triggerConfig;
    }

    public boolean isFilter() {
        return isFilter;
    }

    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public byte getTriggerMode() {
        return triggerMode;
    }

    public void setTriggerMode(byte triggerMode) {
        this.triggerMode = triggerMode;
    }

    public byte getSecurityId() {
        return securityId;
    }

    public void setSecurityId(byte securityId) {
        this.securityId = securityId;
    }

    public String getInputCode() {
        return inputCode;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isLittleEndian() {
        return isLittleEndian;
    }

    @Override
    public void parse(byte[] data) throws Exception {
        if (data.length != ITEM_LENGTH)
            throw new Exception("SecurityWirelessInputItem解析出错：长度不合法!");
        int pos = 0;
        setFlag(data[pos]);
        if (!(isDeleted() || isLast())) {
            pos++;
            securityType = data[pos];

            pos++;
            triggerConfig = data[pos];
            initValue=(byte) ((triggerConfig&0x80)>>7);
            isFilter=(triggerConfig&0x40)==0x40;
            isChange=(triggerConfig&0x20)==0x20;
            // Bit 4 means upload only when the initial value is 1; with initial value 0 a clear
            // bit means upload. E.g. triggerConfig 0x00 gives initValue 0 and isUpload true.
            if (initValue==1)
                isUpload=(triggerConfig&0x10)==0x10;
            else
                isUpload=!((triggerConfig&0x10)==0x10);
            triggerMode=(byte) (triggerConfig&0x0F);

            pos++;
            securityId = data[pos];

            pos++;
            byte[] tmpBytes = Arrays.copyOfRange(data, pos, pos + CODE_LENGTH);
            // Bytes 4-7 are turned into a hex string by BitHelper.
            inputCode =BitHelper.BytesToHexString(tmpBytes);

            pos+=CODE_LENGTH;
            // The message fills bytes 8-23; trim drops its zero padding and any leading or
            // trailing spaces.
            message = new String(data, pos, MESSAGE_LENGTH, charSet).trim();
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

        //initValue
        triggerConfig=initValue==1?(byte)(triggerConfig|0x80):(byte)(triggerConfig&0x7F);
        //isFilter
        triggerConfig=isFilter?(byte)(triggerConfig|0x40):(byte)(triggerConfig&0xBF);
        //isChange
        triggerConfig=isChange?(byte)(triggerConfig|0x20):(byte)(triggerConfig&0xDF);
        //isUpload
        triggerConfig=isUpload?(initValue==1?(byte)(triggerConfig|0x10):(byte)(triggerConfig&0xEF))
                :(initValue==0?(byte)(triggerConfig|0x10):(byte)(triggerConfig&0xEF));
        //triggerMode
        triggerConfig=(byte)((triggerConfig&0xF0)|(triggerMode&0x0F));

        // E.g. initValue 1, isFilter true, isChange false, isUpload true and triggerMode 3 give
        // 0x80|0x40|0x10|0x03 = 0xD3. An initValue other than 0 or 1 clears both bit 7 and bit 4
        // whatever isUpload says, and triggerMode is masked to its low four bits. The packed byte
        // is also kept in triggerConfig.
        data[pos] = triggerConfig;

        pos++;
        data[pos] = securityId;

        pos++;
        // The code string must yield exactly CODE_LENGTH bytes from BitHelper.HexStringToBytes,
        // otherwise getBytes throws.
        byte[] tmpBytes = BitHelper.HexStringToBytes(inputCode);
        if (tmpBytes.length!=CODE_LENGTH)
            throw new Exception("序列号的长度不合法!");
        System.arraycopy(tmpBytes, 0, data, pos, CODE_LENGTH);

        pos +=CODE_LENGTH;
        tmpBytes = message.getBytes(charSet);
        // Messages over 16 GB2312 bytes are rejected; shorter ones leave zero padding up to the
        // end of the record.
        if (tmpBytes.length > MESSAGE_LENGTH)
            throw new Exception("动作消息的长度不合法!");
        System.arraycopy(tmpBytes, 0, data, pos, tmpBytes.length);

        return data;
    }

    @Override
    public void setLittleEndian(boolean isLittleEndian) {
        this.isLittleEndian = isLittleEndian;
    }
}
