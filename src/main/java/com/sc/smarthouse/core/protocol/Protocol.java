package com.sc.smarthouse.core.protocol;

/**
 * Base class for frame formats. Nothing in this class assigns ack or the three flags, so here they
 * remain 0 and false. Subclasses supply encoding, parsing, matching and response building.
 */
public abstract class Protocol {

    private byte ack;
    private boolean isReplayFrame;
    private boolean isRetryEnabled;
    private boolean isRetryFrame;

    public boolean isReplayFrame() {
        return isReplayFrame;
    }

    public boolean isRetryEnabled() {
        return isRetryEnabled;
    }

    public boolean isRetryFrame() {
        return isRetryFrame;
    }

    public byte getAck() {
        return ack;
    }

    /**
     * 获取Frame的字节数组
     *
     * @return Frame的字节数组
     */
    public abstract byte[] GetBytes() throws Exception;

    /**
     * 过滤有效的字节数据并填充Frame属性
     *
     * @param buf 字节数据
     * @param len 字节长度
     */
    public abstract boolean Filter(byte[] buf, int len);

    /**
     * 比较Frame是否匹配
     *
     * @param frame
     * @return true:匹配 false：不匹配
     */
    public abstract boolean MatchRetryFrame(Protocol frame);

    /**
     * 比较Frame是否匹配
     *
     * @param frame
     * @return true:匹配 false：不匹配
     */
    public abstract boolean MatchReplayFrame(Protocol frame);

    /**
     * 设置Frame为重发Frame
     */
    public abstract void SetRetryFlag();

    /**
     * 生成回应帧Frame
     *
     * @param content
     * @return 回应帧Frame
     */
    public abstract Protocol CreateResponseFrame(byte ack, byte[] content);
}
