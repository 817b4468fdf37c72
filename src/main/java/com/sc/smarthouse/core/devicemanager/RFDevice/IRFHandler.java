/*
 * Callbacks an RFDevice uses to reach its gateway. onRFDataTransmit sends each frame, and its
 * return value becomes readNode's reply. Registrations and node-state changes are reported through
 * onRFDeviceRegister and onRFDeviceNodeStateUpload.
 */
package com.sc.smarthouse.core.devicemanager.RFDevice;

import com.sc.smarthouse.core.devicemanager.DeviceStateChangedListener;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.RFNode;

public interface IRFHandler
{
    void onRFDeviceRegister(RFDevice rfDevice);
    boolean beginRFRegister(DeviceStateChangedListener.RegisterRFDeviceCallback callback);
    void endRFRegister();
    byte[] onRFDataTransmit(byte[] transmitData);

    public Constant.RF_HANDLER_TYPE getHandlerType();


    public RFNode getRFNode(String deviceCode,int nodeIndex);
    public void onRFDeviceNodeStateUpload(RFNode node);
}
