/*
 * Carries one outgoing protocol frame with its destination (ip, optional host name and port), a
 * retry count, a lifetime, its creation time and a replayed flag. The constructors chain, each
 * adding fields to the previous one. createTime is fixed when the object is made and has no
 * setter.
 */
package com.sc.smarthouse.core.protocol;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DataPacket {
    private boolean isReplayed = false;
    private String hostName;
    private String ip;
    private int port;
    private Protocol frame;
    /**
     * Stays 0 unless set through the five- or six-argument constructor or the setter; as a byte it
     * cannot hold values above 127.
     */
    private byte retryCount;
    private int lifeTime;
    /**
     * Captured in the default time zone and locale when the packet is built. getCreateTime returns
     * this mutable object itself, so a caller that changes it changes the packet's time.
     */
    private Calendar createTime = GregorianCalendar.getInstance();

    public DataPacket() {
    }

    public DataPacket(String ip, int port, Protocol frame) {
        this.ip = ip;
        this.port = port;
        this.frame = frame;
    }

    public DataPacket(String ip, int port, Protocol frame, byte retryCount, int lifeTime) {
        this(ip, port, frame);

        this.retryCount = retryCount;
        this.lifeTime = lifeTime;
    }

    public DataPacket(String ip, String hostName, int port, Protocol frame, byte retryCount, int lifeTime) {
        this(ip, port, frame, retryCount, lifeTime);
        this.hostName = hostName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public Protocol getFrame() {
        return frame;
    }

    public void setFrame(Protocol frame) {
        this.frame = frame;
    }

    public byte getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(byte retryCount) {
        this.retryCount = retryCount;
    }

    public int getLifeTime() {
        return lifeTime;
    }

    public void setLifeTime(int lifeTime) {
        this.lifeTime = lifeTime;
    }

    public Calendar getCreateTime() {
        return createTime;
    }

    public boolean isReplayed() {
        return isReplayed;
    }

    public void setReplayed(boolean replayed) {
        isReplayed = replayed;
    }
}
