/*
 * Callbacks for uplink data from the gateway: generic device packets, learned IR codes and
 * security node addresses.
 */
package com.sc.smarthouse.core.devicemanager;

/**
 * 网关私有协议上行数据回调接口
 */
public interface IDeviceDataUploadedListener {

    void onDeviceDataUploaded(Object dataPacket);

    void onIRDataUploaded(IRUploadData data);

    void onSecurityAddressDataUploaded(String securityAddress);

}
