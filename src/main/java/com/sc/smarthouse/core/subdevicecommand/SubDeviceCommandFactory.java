/*
 * Static creation point that maps a command byte and raw bytes to a SubDeviceCommand.
 */
package com.sc.smarthouse.core.subdevicecommand;

public final class SubDeviceCommandFactory {

    public static SubDeviceCommand Create(byte command, byte[] data){
        SubDeviceCommand result = null;
        return result;
    }
}
