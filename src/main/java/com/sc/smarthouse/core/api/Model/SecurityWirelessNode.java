/*
 * Serializable settings for one wireless input: a caller-supplied device code, a trigger type from
 * the four TRIGGER_TYPE constants, a byte initial value and a message. The defaults are
 * always-trigger, 1 and the alarm text.
 */
package com.sc.smarthouse.core.api.Model;

import java.io.Serializable;

public class SecurityWirelessNode implements Serializable {
    private static final long serialVersionUID = 2541300199313356501L;
    public static final int TRIGGER_TYPE_ALWAYS = 1;    //始终触发
    public static final int TRIGGER_TYPE_CHANGE = 2;    //变化触发
    public static final int TRIGGER_TYPE_SAME = 3;      //相同触发
    public static final int TRIGGER_TYPE_NO = 4;        //不触发

    /**
     * Neither device helper sets this, so it stays 0 unless a caller does.
     */
    private int deviceId;
    private String deviceCode;
    /**
     * The setter accepts any int, not only the four constants.
     */
    private int triggerType = TRIGGER_TYPE_ALWAYS;
    /**
     * The arming device stores its control type here (0 or 1), and the detector stores 1.
     */
    private byte intiValue = 1;
    private String message = "报警";

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public byte getIntiValue() {
        return intiValue;
    }

    public void setIntiValue(byte intiValue) {
        this.intiValue = intiValue;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
