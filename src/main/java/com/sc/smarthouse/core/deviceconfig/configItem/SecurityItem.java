/*
 * Holds one 19-byte security record: a flag byte, a configuration byte whose low five bits carry
 * the valid flag and four area flags, a room id byte, and a 16-byte GB2312 name. parse fills the
 * fields from such a record and getBytes builds one from them. A parsed item written back keeps
 * the upper three configuration bits it was read with.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

public class SecurityItem extends ConfigItem {
    private static final int ITEM_LENGTH=19;
    private static final int NAME_LENGTH = 16;
    private static final String charSet="gb2312";
    /**
     * Raw configuration byte; the five boolean fields mirror bits 0 to 4 and getBytes folds them
     * back in, while bits 5 to 7 pass through unchanged.
     */
    private byte securityConfig;
    private boolean isValid;
    private boolean area1Valid;
    private boolean area2Valid;
    private boolean area3Valid;
    private boolean area4Valid;
    private byte roomId =0;
    private String securityName ="";

    public SecurityItem() {
        super(ITEM_LENGTH);
    }

    public byte getSecurityConfig() {
        return securityConfig;
    }

    public void setSecurityConfig(byte securityConfig) {
        this.securityConfig = securityConfig;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public boolean isArea1Valid() {
        return area1Valid;
    }

    public void setArea1Valid(boolean area1Valid) {
        this.area1Valid = area1Valid;
    }

    public boolean isArea2Valid() {
        return area2Valid;
    }

    public void setArea2Valid(boolean area2Valid) {
        this.area2Valid = area2Valid;
    }

    public boolean isArea3Valid() {
        return area3Valid;
    }

    public void setArea3Valid(boolean area3Valid) {
        this.area3Valid = area3Valid;
    }

    public boolean isArea4Valid() {
        return area4Valid;
    }

    public void setArea4Valid(boolean area4Valid) {
        this.area4Valid = area4Valid;
    }

    public byte getRoomId() {
        return roomId;
    }

    public void setRoomId(byte roomId) {
        this.roomId = roomId;
    }

    public String getSecurityName() {
        return securityName;
    }

    public void setSecurityName(String securityName) {
        this.securityName = securityName;
    }

    @Override
    public void parse(byte[] data) throws Exception {
        if (data.length!=ITEM_LENGTH)
            throw new Exception("SecurityItem解析出错：长度不合法!");
        int pos=0;
        setFlag(data[pos]);
        // Records flagged as deleted or last are read only for the flag; their other bytes are
        // skipped and the fields keep their previous values.
        if (!(isDeleted()|| isLast())) {
            pos++;
            securityConfig=data[pos];
            isValid=(securityConfig&0x01)==0x01;
            area1Valid=(securityConfig&0x02)==0x02;
            area2Valid=(securityConfig&0x04)==0x04;
            area3Valid=(securityConfig&0x08)==0x08;
            area4Valid=(securityConfig&0x10)==0x10;
            pos++;
            roomId=data[pos];
            pos++;
            // The name takes the last 16 bytes; trim removes the zero padding along with any
            // leading or trailing spaces.
            securityName=new String(data,pos,NAME_LENGTH,charSet).trim();
        }
    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data = new byte[ITEM_LENGTH];
        int pos=0;

        data[pos]=getFlag();
        pos++;

        // Each line sets or clears one bit from its boolean; e.g. securityConfig 0xE0 with isValid
        // and area1Valid true and the other areas false becomes 0xE3.
        securityConfig=isValid?(byte) (securityConfig|0x01):(byte)(securityConfig&0xFE);
        securityConfig=area1Valid?(byte)(securityConfig|0x02):(byte)(securityConfig&0xFD);
        securityConfig=area2Valid?(byte)(securityConfig|0x04):(byte)(securityConfig&0xFB);
        securityConfig=area3Valid?(byte)(securityConfig|0x08):(byte)(securityConfig&0xF7);
        securityConfig=area4Valid?(byte)(securityConfig|0x10):(byte)(securityConfig&0xEF);
        data[pos]=securityConfig;
        pos++;

        data[pos]=roomId;
        pos++;

        byte[] tmpBytes=securityName.getBytes(charSet);
        // Names over 16 GB2312 bytes are rejected; shorter ones leave zero bytes after them.
        if (tmpBytes.length>NAME_LENGTH)
            throw new Exception("安防名称的长度不合法!");
        System.arraycopy(tmpBytes,0,data,pos,tmpBytes.length);

        return data;
    }

    @Override
    public void setLittleEndian(boolean isLittleEndian) {

    }
}
