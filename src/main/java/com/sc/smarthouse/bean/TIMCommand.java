/*
 * Parses a "TIM,<n>" scene line into a TIMDevice whose wait time is n, so "TIM,30" gives 30.
 */
package com.sc.smarthouse.bean;

public class TIMCommand implements ISceneScriptCommand {

    private final static int ITEM_COUNT = 2;

    @Override
    public ISceneDevice parse(String script) {
        String[] s = script.split(",");
        if (s.length != ITEM_COUNT) {
            try {
                throw new Exception("script is not valid param!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TIMDevice timDevice = new TIMDevice();
        // Integer.parseInt throws NumberFormatException on a non-numeric field, and parse does not
        // catch it.
        timDevice.setWaitTime(Integer.parseInt(s[1]));

        return timDevice;
    }
}
