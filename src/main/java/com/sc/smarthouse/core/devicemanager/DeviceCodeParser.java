/*
 * Abstract base for an RF device code: it keeps the length, type, model and hex code string behind
 * getters. Subclasses decode raw bytes in Filter and look up a node's code by index.
 */
package com.sc.smarthouse.core.devicemanager;

import com.sc.smarthouse.core.publibrary.BitHelper;

/**
 * 射频设备序列号解析类
 */
public abstract class DeviceCodeParser {

    public int getLength() {
        return length;
    }

    public byte getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public byte getModel() {
        return model;
    }

    private int length;
    private byte type;
    private byte model;
    private String code;

    /**
     * Turns the hex code string back into raw bytes.
     */
    protected byte[] GetBytes() throws Exception {
        return BitHelper.HexStringToBytes(this.code);
    }

    protected abstract void Filter(byte[] bytes);

    /**
     * 获取指定节点的序列号
     * @param index 节点索引
     * @return 节点序列号
     */
    public abstract String GetNodeCode(byte index);
}
