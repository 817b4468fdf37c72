/*
 * Parses an "ALARM,<value>" scene line into a SecurityComDevice; open is set only when the second
 * field is exactly "FF", so "ff" or "00" both give closed.
 */
package com.sc.smarthouse.bean;

public class SecurityCommand implements ISceneScriptCommand {

    private final static int SECURITY_TEM_COUNT = 2;

    @Override
    public ISceneDevice parse(String script) {
        String[] s = script.split(",");
        if (s.length != SECURITY_TEM_COUNT) {

            try {
                throw new Exception("script is not valid param!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SecurityComDevice curtainDevice = new SecurityComDevice();
        if(s[1].equals("FF")){
            curtainDevice.setOpen(true);
        }
        else{
            curtainDevice.setOpen(false);
        }

        return curtainDevice;
    }
}
