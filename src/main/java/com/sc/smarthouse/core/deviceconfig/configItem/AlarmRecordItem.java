/*
 * Maps one 58-byte alarm record to and from bytes: flag, 16-bit serial number, input, security and
 * room ids, a 32-bit alarm time in seconds, then three 16-byte gb2312 text fields. parse and
 * getBytes walk the same offsets with one cursor, and the byte order of both integers follows
 * isLittleEndian.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

/*
    功能描述：  报警记录

    备注:
 */
public class AlarmRecordItem extends ConfigItem {

    private final static int ITEM_LENGTH = 58;
    private final static int MESSAGE_LENGTH = 16;
    private final static int SECURITY_LENGTH = 16;
    private final static int ROOM_LENGTH = 16;

    /**
     * Text limits count encoded bytes, not characters: a Chinese character takes two bytes in
     * GB2312, so at most 8 fit in a 16-byte field.
     */
    private final static String charSet = "gb2312";     //与设备端交流的字符集

    /**
     * Held in an int so the unsigned 16-bit value keeps its 0 to 65535 range; the 32-bit time
     * likewise uses a long.
     */
    private int serialNo;               //编号
    private byte securityInputId;       //安防输入ID
    private byte securityId;            //安防ID
    private byte roomId;                //房间ID
    private long alarmTimeSeconds;      //报警时间绝对时间戳
    /**
     * The three strings start null, so getBytes needs them set or parsed first.
     */
    private String alarmMessage;        //报警消息
    private String securityName;        //安防名称
    private String roomName;            //房间名称

    private boolean isLittleEndian = true;

    public AlarmRecordItem() {

        super(ITEM_LENGTH);
    }


    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public byte getSecurityInputId() {
        return securityInputId;
    }

    public void setSecurityInputId(byte securityInputId) {
        this.securityInputId = securityInputId;
    }

    public byte getSecurityId() {
        return securityId;
    }

    public void setSecurityId(byte securityId) {
        this.securityId = securityId;
    }

    public byte getRoomId() {
        return roomId;
    }

    public void setRoomId(byte roomId) {
        this.roomId = roomId;
    }

    public long getAlarmTimeSeconds() {
        return alarmTimeSeconds;
    }

    public void setAlarmTimeSeconds(long alarmTimeSeconds) {
        this.alarmTimeSeconds = alarmTimeSeconds;
    }

    public String getAlarmMessage() {
        return alarmMessage;
    }

    public void setAlarmMessage(String alarmMessage) {
        this.alarmMessage = alarmMessage;
    }

    public String getSecurityName() {
        return securityName;
    }

    public void setSecurityName(String securityName) {
        this.securityName = securityName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public void setLittleEndian(boolean isLittleEndian) {
        this.isLittleEndian = isLittleEndian;
    }

    @Override
    public void parse(byte[] data) throws Exception {
        if (data.length != ITEM_LENGTH) {
            throw new Exception("AlarmRecordItem解析出错：长度不合法!");
        }

        byte[] tmpBytes;
        int i = 0;
        setFlag(data[i]);

        // Deleted or last entries carry only the flag; the remaining fields keep prior values.
        if ( isDeleted() || isLast()) return;

        //serialNo           uint16 2字节    [in] 编号
        tmpBytes = Arrays.copyOfRange(data, ++i, i + 2);
        // ++i runs before i + 2 is evaluated, so the serial is bytes 1 and 2; the i++ after it
        // leaves the cursor on 2 so the next ++i reads offset 3.
        serialNo = BitHelper.BytesToUShort(tmpBytes, isLittleEndian);
        i++;

        //securityInputId         uint8 1字节    [in] 安防输入ID
        securityInputId = data[++i];

        //securityId       uint8 1字节    [in] 安防ID
        securityId = data[++i];

        //roomId          uint8 1字节    [in] 房间ID
        roomId = data[++i];

        //alarmTimeSeconds        uint32 4字节    [in] 报警时间绝对时间戳
        tmpBytes = Arrays.copyOfRange(data, ++i, i + 4);
        alarmTimeSeconds = BitHelper.BytesToUInt(tmpBytes, isLittleEndian);
        // The time came from bytes 6 to 9; the cursor ends on 9 so ++i starts the message at 10.
        i += 3;

        //alarmMessage        char[16]  16字节    [in] 报警消息
        alarmMessage = new String(data, ++i, MESSAGE_LENGTH, charSet).trim();
        // The message covered bytes 10 to 25; from here the cursor already points at the next
        // field, so no ++i: security name 26 to 41, room name 42 to 57.
        i += MESSAGE_LENGTH;

        //securityName        16字节   [in]     安防名称
        securityName = new String(data, i, SECURITY_LENGTH, charSet).trim();
        i += SECURITY_LENGTH;

        //roomName        16字节   [in]     房间名称
        roomName = new String(data, i, ROOM_LENGTH, charSet).trim();
        i += ROOM_LENGTH;

    }

    @Override
    public byte[] getBytes() throws Exception {
        // A fresh array is zero-filled, which pads every text field shorter than 16 bytes.
        byte[] data = new byte[ITEM_LENGTH];

        byte[] tmpBytes;
        int i = 0;
        data[i] = getFlag();

        //serialNo           uint16 2字节    [in] 编号
        tmpBytes = BitHelper.UShortToBytes(serialNo, isLittleEndian);
        System.arraycopy(tmpBytes, 0, data, ++i, tmpBytes.length);
        // Leaves the cursor on the serial's last byte, index 2, so the ids go to 3, 4 and 5.
        i += tmpBytes.length - 1;

        //securityInputId         uint8 1字节    [in] 安防输入ID
        data[++i] = securityInputId;

        //securityId       uint8 1字节    [in] 安防ID
        data[++i] = securityId;

        //roomId          uint8 1字节    [in] 房间ID
        data[++i] = roomId;

        //alarmTimeSeconds        uint32 4字节    [in] 报警时间绝对时间戳
        tmpBytes = BitHelper.UIntToBytes(alarmTimeSeconds, isLittleEndian);
        System.arraycopy(tmpBytes, 0, data, ++i, tmpBytes.length);
        // After the 4 time bytes at 6 to 9 the cursor rests on 9.
        i += tmpBytes.length - 1;

        //alarmMessage        char[16]  16字节    [in] 报警消息
        tmpBytes = alarmMessage.getBytes(charSet);
        // Longer encodings throw instead of being cut; exactly 16 bytes fill the field with no
        // padding.
        if (tmpBytes.length > MESSAGE_LENGTH) {
            throw new Exception("报警消息的长度不合法!");
        }
        System.arraycopy(tmpBytes, 0, data, ++i, tmpBytes.length);
        // The cursor jumps the full 16 bytes whatever the text length, keeping security name at 26
        // and room name at 42 as in parse.
        i += MESSAGE_LENGTH;

        //securityName        16字节   [in]     安防名称
        tmpBytes = securityName.getBytes(charSet);
        if (tmpBytes.length > SECURITY_LENGTH) {
            throw new Exception("安防名称的长度不合法!");
        }
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);
        i += SECURITY_LENGTH;

        //roomName        16字节   [in]     房间名称
        tmpBytes = roomName.getBytes(charSet);
        if (tmpBytes.length > ROOM_LENGTH) {
            throw new Exception("房间名称的长度不合法!");
        }
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);
        i += ROOM_LENGTH;


        return data;
    }
}
