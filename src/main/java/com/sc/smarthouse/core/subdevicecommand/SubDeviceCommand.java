/*
 * Base for sub-device command payloads, each fixing its byte length through the constructor.
 */
package com.sc.smarthouse.core.subdevicecommand;

import com.sc.smarthouse.core.devicemanager.IDataParser;

public abstract class SubDeviceCommand implements IDataParser {
    //region Field
    protected final int length;
    //endregion
    public SubDeviceCommand(int length){
        this.length = length;
    }

}
