/*
 * Alarm-output security device, created with fixed device id 1, its display name and type
 * DEVICE_TYPE_ALARMOUTPUT.
 */
package com.sc.smarthouse.core.api.Model;

public class SecurityAlarmOutputDevice extends SecurityDevice {
    private static final long serialVersionUID = 2964220568938188878L;

    public SecurityAlarmOutputDevice(){
        setDeviceId(1);
        setDeviceName("报警输出");
        setDeviceType(DEVICE_TYPE_ALARMOUTPUT);
    }
}
