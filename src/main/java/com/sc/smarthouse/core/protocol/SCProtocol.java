/*
 * Base for frames that start with a one-byte TAG and a fixed-length header, and that hold the data
 * length, payload bytes, byte order and CRC setting for subclasses. Filter recognizes a frame by
 * its tag and minimum length, and retry matching depends only on the retry flags.
 */
package com.sc.smarthouse.core.protocol;

/**
 * 协议包格式
 * <pre>
 *           0       1 2 3         N         N+1    N+2
 *          TAG      Control      Data       CRC     CRC
 * </pre>
 * <ul>
 * <li>TAG：桢头识别符</li>
 * <li>Control为付加控制，目前使用到位首位进行进行报文的请求/响应的识别</li>
 * <li>CRC校验位</li>
 * </ul>
 */
public abstract class SCProtocol extends Protocol {
    /**
     * 协议桢头识别标识
     */
    protected final byte TAG;
    /**
     * 协议头的长度
     */
    protected final int HEADLENGTH;
    /**
     * 协议数据长度
     */
    protected int dataLength;
    /**
     * 回复标识
     */
    protected final byte REPLAY_FLAG = (byte) 0x80;
    /**
     * 数据Crc校验
     */
    protected boolean crcCheck=false;
    /**
     * 字节表示方式
     */
    protected boolean isLittleEndian = true;

    protected byte[] data;

    public SCProtocol(byte tag, int headLen) {
        TAG = tag;
        // Field initializers run before this body and set crcCheck to false, so the two CRC bytes
        // are never added and HEADLENGTH equals headLen.
        HEADLENGTH = headLen + (crcCheck ? 2 : 0);
    }

    /**
     * 返回不带CRC的数据长度
     *
     * @return
     */
    public int getDataLength() {
        return dataLength;
    }

    /**
     * 获取数据
     *
     * @return
     */
    public byte[] getData() {
        return data;
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * 数据的字节表示方式类型
     *
     * @return
     */
    public boolean isLittleEndian() {
        return isLittleEndian;
    }

    /**
     * 获取当前报文头长度
     */
    public int getHeadLength() {
        return HEADLENGTH;
    }

    @Override
    public boolean Filter(byte[] bytes, int offset) {
        // Example: with a 4-byte head and offset 0, the buffer needs at least 4 bytes and its
        // first byte must equal TAG; a null buffer fails instead of throwing.
        return bytes != null && bytes.length >= HEADLENGTH + offset && bytes[offset] == TAG;
    }

    @Override
    public boolean MatchRetryFrame(Protocol retryFrame) {
        // True whenever this frame allows retries and the other carries the retry mark, with no
        // other field compared.
        return isRetryEnabled() && retryFrame.isRetryFrame();
    }
}
