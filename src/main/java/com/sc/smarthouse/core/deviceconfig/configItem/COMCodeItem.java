/*
 * Maps one 306-byte serial code entry to and from bytes: flag, remoter id, key id, key state, a
 * 16-bit code length, then up to 300 code bytes kept in the object as a hex string through
 * BitHelper. The length field decides how many code bytes parse reads, and getBytes recomputes it
 * from the hex string so the two always agree.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import android.text.TextUtils;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

/*
    功能描述： 串口码

    备注:
 */
public class COMCodeItem extends ConfigItem {
    /**
     * 1 flag + 3 id/state bytes + 2 length + 300 code = 306.
     */
    private final static int ITEM_LENGTH = 306;
    private final static int CODE_LENGTH = 300;

    private byte remoterId;
    private byte keyId;
    private byte keyState;
    private int codeLength;
    private String comCode;

    /**
     * Big-endian unless setLittleEndian says otherwise; this affects only the length field.
     */
    private boolean isLittleEndian = false;

    public byte getRemoterId() {
        return remoterId;
    }

    public void setRemoterId(byte remoterId) {
        this.remoterId = remoterId;
    }

    public byte getKeyId() {
        return keyId;
    }

    public void setKeyId(byte keyId) {
        this.keyId = keyId;
    }

    public byte getKeyState() {
        return keyState;
    }

    public void setKeyState(byte keyState) {
        this.keyState = keyState;
    }

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public COMCodeItem() {
        super(ITEM_LENGTH);
    }
    @Override
    public void setLittleEndian(boolean isLittleEndian) {
        this.isLittleEndian = isLittleEndian;
    }

    @Override
    public void parse(byte[] data) throws Exception {
        if (data.length != ITEM_LENGTH) {
            throw new Exception("COMCodeItem解析出错：长度不合法!");
        }

        int i = 0;
        setFlag(data[i]);

        if ( isDeleted() || isLast()) return;

        //remoterID       uint8 1字节    [in] 遥控器ID
        remoterId = data[++i];

        //keyID           uint8 1字节    [in] 按钮ID
        keyId = data[++i];

        //keyState        uint8 1字节    [in] 按钮状态
        keyState = data[++i];

        //codeLength      uint16 2字节   [in] 码长度
        byte[] tmpBytes = Arrays.copyOfRange(data, ++i, i + 2);
        // The length is read from bytes 4 and 5; the i++ below leaves the cursor on 5.
        codeLength = BitHelper.BytesToUShort(tmpBytes, isLittleEndian);
        // So the code starts at 6 and spans codeLength bytes, e.g. a length of 4 takes bytes 6 to
        // 9.
        i++;

        //comCode         300字节        [in] 串口码
        comCode = BitHelper.BytesToHexString(Arrays.copyOfRange(data, ++i, i + codeLength));
    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data = new byte[ITEM_LENGTH];

        byte[] tmpBytes;

        int i = 0;
        data[i] = getFlag();

        //remoterID       uint8 1字节    [in] 遥控器ID
        data[++i] = remoterId;

        //keyID           uint8 1字节    [in] 按钮ID
        data[++i] = keyId;

        //keyState        uint8 1字节    [in] 按钮状态
        data[++i] = keyState;

        //comCode         300字节        [in] 串口码
        if (TextUtils.isEmpty(comCode)) {
            // A null or empty hex string writes a zero-length code.
            tmpBytes = new byte[0];
        }
        else {
            tmpBytes = BitHelper.HexStringToBytes(comCode);
        }

        if (tmpBytes.length > CODE_LENGTH) {
            throw new Exception("串口码的长度不合法!");
        }
        //注意：会修改长度的值
        codeLength = tmpBytes.length;

        //codeLength      uint16 2字节   [in] 码长度
        byte[] lenBytes = BitHelper.UShortToBytes(codeLength, isLittleEndian);
        System.arraycopy(lenBytes, 0, data, ++i, lenBytes.length);
        // Unlike the other fields, the cursor moves the full length-field size here, to 6, because
        // the next copy uses i without ++.
        i += lenBytes.length;

        // Bytes after the code stay zero in the fresh array.
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        return data;
    }
}
