/*
 * Converts one infrared key code record to and from a fixed 306-byte block: a flag byte, remoter
 * id, key id, key state, a 2-byte code length, then a 300-byte code area. parse fills the fields
 * and keeps the code bytes as a hex string. getBytes turns that string back into bytes and writes
 * the length it measured. isLittleEndian is false until setLittleEndian is called, and it only
 * sets the byte order of the length field, so it must be set before either method.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

import android.text.TextUtils;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

/**
 * 红外码配置项定义
 *
 */

public class IRCodeItem extends ConfigItem {
    private static final int CODE_LENGTH = 300;

    /**
     * 1+1+1+1+2+300 = 306 bytes; parse rejects an array of any other size.
     */
    private static final int ITEM_LENGTH = 1 + 1 + 1 + 1 + 2 + CODE_LENGTH;

    //遥控器ID
    private byte remoterId;

    //按键的ID
    private byte keyId;

    //按键的状态
    private byte keyState;

    //红外码的数据长度
    private int codeLength;

    //红外码的16进制字符串
    private String irCode = "";

    //是否低字节在前
    private boolean isLittleEndian;

    public IRCodeItem() {
        super(ITEM_LENGTH);
    }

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

    public String getIrCode() {
        return irCode;
    }

    public void setIrCode(String irCode) {
        this.irCode = irCode;
    }

    @Override
    public void parse(byte[] data) throws Exception {
        //先检查数据的长度是否合法
        if (data.length != ITEM_LENGTH) {
            throw new Exception("IRCodeItem解析出错：长度不合法!");
        }
        // After setFlag reads byte 0, the body is read only when neither isDeleted() nor isLast()
        // holds; otherwise every other field keeps its earlier value.
        int i = 0;

        //解析flag
        setFlag(data[i]);
        //只有当数据未被删除且不是最后一包时才需要解析数据
        if (!(isDeleted() || isLast())) {
            //继续解析后续的内容
            i++;

            //remoter id;
            remoterId = data[i];

            //key id
            i++;
            keyId = data[i];

            //keyState
            i++;
            keyState = data[i];

            //data length
            i++;
            byte[] tmpBytes = Arrays.copyOfRange(data, i, i + 2);
            codeLength = BitHelper.BytesToUShort(tmpBytes, isLittleEndian);

            //ir code，只取实际长度的数据
            i += 2;
            // A length above 300 is capped, so a stored length of 500 still copies only the 300
            // bytes of the code area. A shorter length leaves the trailing padding out of irCode.
            tmpBytes = Arrays.copyOfRange(data, i, i + Math.min(codeLength, CODE_LENGTH));
            this.irCode = BitHelper.BytesToHexString(tmpBytes);
        }
    }

    @Override
    public byte[] getBytes() throws Exception {
        byte[] data = new byte[ITEM_LENGTH];
        int i = 0;

        //设置flag
        data[i] = getFlag();

        //设置remoter id
        i++;
        data[i] = remoterId;

        //设置key id
        i++;
        data[i] = keyId;

        //设置key state
        i++;
        data[i] = keyState;

        //设置红外码
        byte[] tmpBytes = null;
        // An empty or null irCode writes a length of zero and leaves the code area all zero.
        if (TextUtils.isEmpty(irCode)) {
            tmpBytes = new byte[0];
        }
        else {
            tmpBytes = BitHelper.HexStringToBytes(irCode);
        }

        if (tmpBytes.length > CODE_LENGTH) {
            throw new Exception("红外码的长度不合法!");
        }

        //红外码的实际长度
        codeLength = tmpBytes.length;
        //红外码长度
        byte[] lenBytes = BitHelper.UShortToBytes(codeLength, isLittleEndian);
        // codeLength is refreshed from the converted string just above, so the field follows
        // irCode after each getBytes call. i is 3 here, so the pre-increment places the length
        // right after keyState. The code follows at 4 plus the size of the length array, and bytes
        // past the code stay zero from the new array.
        System.arraycopy(lenBytes, 0, data, ++i, lenBytes.length);

        //红外码数据
        System.arraycopy(tmpBytes, 0, data, i + lenBytes.length, tmpBytes.length);

        return data;
    }

    @Override
    public void setLittleEndian(boolean littleEndian) {
        isLittleEndian = littleEndian;
    }
}
