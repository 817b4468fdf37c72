/*
 * Serializable settings for one wired input on a security device: the input type, two int values
 * (upperValue and lowerValue) and three trigger groups named up, mid and lower. Each group has an
 * enable flag, a byte value and a message. Every field has a default from its initializer. The
 * helpers in SecurityArmingDevice and SecurityDetectorDevice overwrite only the input type and the
 * three messages.
 */
package com.sc.smarthouse.core.api.Model;

import java.io.Serializable;

public class SecurityWiredNode implements Serializable {
    private static final long serialVersionUID = 3069502483986170311L;

    /**
     * Neither device helper sets this, so it stays 0 unless a caller sets it.
     */
    private int deviceId;
    /**
     * Both device helpers store their port argument here.
     */
    private byte inputType;
    /**
     * Defaults are 2600 and 1300. The setters accept any int and do not check that upper stays
     * above lower.
     */
    private int upperValue = 2600;
    private int lowerValue = 1300;

    /**
     * All three groups start enabled; up and lower default to value 1, mid to 0.
     */
    private boolean isTriggerUp = true;
    private byte triggerUpValue = 1;
    private String triggerUpMsg = "断线";
    private boolean isTriggerMid = true;
    private byte triggerMidValue = 0;
    private String triggerMidMsg = "正常";
    private boolean isTriggerLower = true;
    private byte triggerLowerValue = 1;
    private String triggerLowerMsg = "报警";

    public SecurityWiredNode(){
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public byte getInputType() {
        return inputType;
    }

    public void setInputType(byte inputType) {
        this.inputType = inputType;
    }

    public int getUpperValue() {
        return upperValue;
    }

    public void setUpperValue(int upperValue) {
        this.upperValue = upperValue;
    }

    public int getLowerValue() {
        return lowerValue;
    }

    public void setLowerValue(int lowerValue) {
        this.lowerValue = lowerValue;
    }

    public boolean isTriggerUp() {
        return isTriggerUp;
    }

    public void setTriggerUp(boolean triggerUp) {
        isTriggerUp = triggerUp;
    }

    public byte getTriggerUpValue() {
        return triggerUpValue;
    }

    public void setTriggerUpValue(byte triggerUpValue) {
        this.triggerUpValue = triggerUpValue;
    }

    public String getTriggerUpMsg() {
        return triggerUpMsg;
    }

    public void setTriggerUpMsg(String triggerUpMsg) {
        this.triggerUpMsg = triggerUpMsg;
    }

    public boolean isTriggerMid() {
        return isTriggerMid;
    }

    public void setTriggerMid(boolean triggerMid) {
        isTriggerMid = triggerMid;
    }

    public byte getTriggerMidValue() {
        return triggerMidValue;
    }

    public void setTriggerMidValue(byte triggerMidValue) {
        this.triggerMidValue = triggerMidValue;
    }

    public String getTriggerMidMsg() {
        return triggerMidMsg;
    }

    public void setTriggerMidMsg(String triggerMidMsg) {
        this.triggerMidMsg = triggerMidMsg;
    }

    public boolean isTriggerLower() {
        return isTriggerLower;
    }

    public void setTriggerLower(boolean triggerLower) {
        isTriggerLower = triggerLower;
    }

    public byte getTriggerLowerValue() {
        return triggerLowerValue;
    }

    public void setTriggerLowerValue(byte triggerLowerValue) {
        this.triggerLowerValue = triggerLowerValue;
    }

    public String getTriggerLowerMsg() {
        return triggerLowerMsg;
    }

    public void setTriggerLowerMsg(String triggerLowerMsg) {
        this.triggerLowerMsg = triggerLowerMsg;
    }
}
