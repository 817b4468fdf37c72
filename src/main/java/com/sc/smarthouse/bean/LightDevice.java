/*
 * On/off scene device whose script is "RF0B,<code>,<index>" plus FF when open and F0 otherwise,
 * matching RFDeviceCommand's check for 255.
 */
package com.sc.smarthouse.bean;

public class LightDevice extends ISceneDevice {

    private static final String ACTION_ON = "FF";
    private static final String ACTION_OFF = "F0";

    /**
     * Starts off, so an unset device writes F0.
     */
    private boolean isOpen = false;


    public LightDevice() {
        super(1);
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public String getDeviceSceneScript() {
        String cmd = "RF0B," + getNodeCode() + "," + getNodeIndex();
        if (isOpen) {
            cmd += ACTION_ON;
        } else {
            cmd += ACTION_OFF;
        }
        return cmd;
    }

}
