/*
 * Parses an infrared scene script into an IRDevice. The third item is hex-decoded into exactly
 * three ints: controller id, status id and status value, in the order IRDevice writes them.
 */
package com.sc.smarthouse.bean;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.core.publibrary.BitHelper;

public class IRCommand implements ISceneScriptCommand {
    private static final int IR_TEM_COUNT = 3;

    @Override
    public ISceneDevice parse(String script) {
        String[] items = script.split(SEPERATOR);
        IRDevice device = new IRDevice();
        // A wrong item count, a decode that does not give three values, or any exception all
        // return null.
        if (items.length != IR_TEM_COUNT) {
            device = null;
        } else {
            try {
                device.setNodeCode(items[1]);
                int[] data = BitHelper.HexStringToInts(items[2]);
                if (data.length != 3) {
                    device = null;
                } else {
                    int controllerId = data[0];
                    int statusId = data[1];
                    int statusValue = data[2];
                    device.setControllerId(controllerId);
                    device.setStatusId(statusId);
                    device.setStatusValue(statusValue);
                    String strControllerId = String.valueOf(controllerId);

                    // Unknown ids leave the name unset; a null mGWLoginInfo throws and is caught,
                    // giving null.
                    if (MainApplication.mGWLoginInfo.getIrControllerList().containsKey(strControllerId)) {
                        device.setNodeName(MainApplication.mGWLoginInfo.getIrControllerList().get(strControllerId).getControllerName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                device = null;
            }
        }
        return device;
    }
}
