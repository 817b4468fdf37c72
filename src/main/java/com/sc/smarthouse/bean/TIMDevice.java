package com.sc.smarthouse.bean;

/**
 * A delay between scene steps. waitTime is the scene editor's seek-bar value (hundredths of the
 * seconds it shows) and is written as "TIM,<waitTime>", which TIMCommand reads back.
 */
public class TIMDevice extends ISceneDevice {

    private int waitTime;

    public TIMDevice() {
        super(SceneDeviceFactory.DEVICE_TYPE_TIM);
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    @Override
    public String getDeviceSceneScript() {
        return "TIM," + waitTime;
    }
}
