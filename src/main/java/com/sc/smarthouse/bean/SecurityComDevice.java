/*
 * Scene device for arming: getDeviceSceneScript emits "ALARM,FF" when open and "ALARM,00"
 * otherwise, the form SecurityCommand parses back into the same open state.
 */
package com.sc.smarthouse.bean;

public class SecurityComDevice extends ISceneDevice {

    private final static String ACTION_ON = "FF";
    private final static String ACTION_OFF = "00";
    /**
     * Starts closed, so a new device scripts as "ALARM,00".
     */
    private boolean isOpen = false;

    public SecurityComDevice() {
        super(SceneDeviceFactory.DEVICE_TYPE_SECURITY);
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public String getDeviceSceneScript() {
        String cmd = "ALARM,";
        if(isOpen)
            cmd+=ACTION_ON;
        else
            cmd+=ACTION_OFF;
        return cmd;
    }

}
