/*
 * Curtain scene device whose script is "RF0B,<code>,<index>" plus the action for its status, the
 * form CurtainCommand parses back.
 */
package com.sc.smarthouse.bean;

public class CurtainDevice extends ISceneDevice {

    private static final String ACTION_OPEN = "FF";
    private static final String ACTION_STOP = "F8";
    private static final String ACTION_CLOSE = "F0";


    public CurtainDevice() {
        super(3);
    }

    private String statusValue = "0";   //1.开 2.暂停 0.关

    public String getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    @Override
    public String getDeviceSceneScript() {
        String cmd = "RF0B," + getNodeCode() + "," + getNodeIndex();
        // "0" writes F0 and "1" writes FF; any other value, "2" included, writes F8. For example,
        // index "03" with "1" ends in "03FF".
        if (statusValue.equals("0")) {
            cmd += ACTION_CLOSE;
        } else if (statusValue.equals("1")) {
            cmd += ACTION_OPEN;
        } else {
            cmd += ACTION_STOP;
        }
        return cmd;
    }
}
