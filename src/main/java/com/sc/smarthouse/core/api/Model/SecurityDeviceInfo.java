/*
 * Groups a site's security devices: one arming control (id 0), one alarm output (id 1) and a list
 * of detectors whose ids run 2, 3, 4 and so on by list position. Adding and removing detectors
 * keeps that mapping, and toList flattens everything in this fixed order.
 */
package com.sc.smarthouse.core.api.Model;

import java.util.ArrayList;
import java.util.List;

public class SecurityDeviceInfo {
    private SecurityArmingDevice securityControl = new SecurityArmingDevice();
    private SecurityAlarmOutputDevice alarmOutput = new SecurityAlarmOutputDevice();
    private List<SecurityDetectorDevice> detectors = new ArrayList<>();

    /**
     * A detector at list index i carries id i + 2, and remoteDetectorDevice relies on this to find
     * it.
     */
    private static final int DETECTOR_START_ID = 2;

    public SecurityArmingDevice getSecurityControl() {
        return securityControl;
    }

    public void setSecurityControl(SecurityArmingDevice securityControl) {
        this.securityControl = securityControl;
    }

    public SecurityAlarmOutputDevice getAlarmOutput() {
        return alarmOutput;
    }

    public void setAlarmOutput(SecurityAlarmOutputDevice alarmOutput) {
        this.alarmOutput = alarmOutput;
    }

    public List<SecurityDetectorDevice> getDetectors() {
        return detectors;
    }

    public void setDetectors(List<SecurityDetectorDevice> detectors) {
        this.detectors = detectors;
    }

    public void addDetectorDevice(SecurityDetectorDevice device){
        // For example, an empty list gives the new detector id 2, and a list of two gives it 4.
        device.setDeviceId(detectors.size() + DETECTOR_START_ID);
        detectors.add(device);
    }

    // 从指定ID起重新连续编号后续探测器
    private void refreshDetectorId(int id){
        int curId = id;
        // Starts at the index the removed detector held, so every later detector moves down one
        // id.
        for(int i = id - DETECTOR_START_ID; i < detectors.size(); i++){
            SecurityDetectorDevice device = detectors.get(i);
            device.setDeviceId(curId);
            curId++;
        }
    }

    public void remoteDetectorDevice(int deviceId){
        // The index is deviceId - 2. For example, removing id 3 from ids 2, 3, 4 drops index 1 and
        // renumbers the old id 4 to 3. An id outside the list throws IndexOutOfBoundsException.
        detectors.remove(deviceId - DETECTOR_START_ID);
        refreshDetectorId(deviceId);
    }

    /**
     * Builds a new list on each call: arming control, then alarm output, then the detectors in
     * order.
     */
    public List<SecurityDevice> toList(){
        List<SecurityDevice> sdList = new ArrayList<>();
        sdList.add(securityControl);
        sdList.add(alarmOutput);
        sdList.addAll(detectors);
        return sdList;
    }
}
