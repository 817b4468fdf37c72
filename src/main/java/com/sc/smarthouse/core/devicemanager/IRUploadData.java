/*
 * Builds and parses the 0x25 packet sent during IR learning: a tag byte, a channel id, a two-byte
 * big-endian code length, then the code bytes. The code bytes are kept as a hex string in irCode.
 * getBytes and filter share this layout and the four-byte HEAD_LENGTH.
 */
package com.sc.smarthouse.core.devicemanager;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

/**
 * 红外学习过程中的数据上传类(0x25)
 */
public class IRUploadData {
    private static final boolean IS_LITTLE_ENDIAN = false;
    private static final int HEAD_LENGTH = 4;
    private static final byte tag = 0x25;
    /**
     * filter rejects any packet shorter than the header plus two code bytes.
     */
    private static final int MIN_CODE_LENGTH = 2;

    public byte getChanId() {
        return chanId;
    }

    public void setChanId(byte chanId) {
        this.chanId = chanId;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    public String getIrCode() {
        return irCode;
    }

    public void setIrCode(String irCode) {
        this.irCode = irCode;
    }

    private byte chanId;
    private int codeLength;
    private String irCode;

    public byte[] getBytes() throws Exception {
        // The buffer is sized from codeLength, so codeLength must match irCode. If irCode decodes
        // to more bytes than that, arraycopy throws.
        byte[] data = new byte[HEAD_LENGTH + codeLength];
        int i = 0;
        data[i] = tag;
        i++;

        data[i] = chanId;
        i++;

        byte[] tmpBytes = BitHelper.UShortToBytes(codeLength, IS_LITTLE_ENDIAN);
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);
        i += tmpBytes.length;

        tmpBytes = BitHelper.HexStringToBytes(irCode);
        System.arraycopy(tmpBytes, 0, data, i, tmpBytes.length);

        int endIndex = i + tmpBytes.length;
        return data;
    }

    public boolean filter(byte[] data) throws Exception {
        if ((HEAD_LENGTH + MIN_CODE_LENGTH) > data.length) {
            throw new Exception("红外上传数据包长度不合法!");
        }

        boolean result = false;
        int i = 0;
        // Example: bytes 25 01 00 03 AA BB CC give chanId 1 and codeLength 3. The 4 + 3 bytes fit,
        // and irCode holds the last three bytes as hex. A different first byte returns false and
        // leaves the fields unchanged.
        if (data[i] == tag) {
            i++;
            chanId = data[i];
            i++;

            byte[] tmpBytes = Arrays.copyOfRange(data, i, i + 2);
            codeLength = BitHelper.BytesToUShort(tmpBytes, IS_LITTLE_ENDIAN);

            // Stops copyOfRange from padding a short code with zeros.
            if ((HEAD_LENGTH + codeLength) > data.length)
                throw new Exception("红外上传数据包长度不合法!");

            i += 2;
            tmpBytes = Arrays.copyOfRange(data, i, i + codeLength);
            irCode = BitHelper.BytesToHexString(tmpBytes);
            int endIndex = i + tmpBytes.length;
            result = true;
        }

        return result;
    }
}
