/*
 * Listener that DeviceControl stores by device code, with separate handlers for packets arriving
 * by the remote path and by the local path.
 */
package com.sc.smarthouse.core.devicemanager;

import com.sc.smarthouse.core.protocol.SCUDPProtocol;

/**
 * 网关私有协议下行本地数据回调接口
 */
public interface IControlDataUploadedListener {

    void onRemoteDataUploaded(SCUDPProtocol packet);
    void onLocalDataUploaded(SCUDPProtocol packet);

}
