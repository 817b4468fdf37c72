/*
 * Security-node registration session: begin with a callback, receive the codes of registered
 * nodes, then end.
 */
package com.sc.smarthouse.core.devicemanager;

/**
 * 安防注册处理接口
 */
public interface ISecurityHandler {
    boolean beginSecurityRegister(DeviceStateChangedListener.RegisterSecurityWirelessNodeCallback callback);
    void onSecurityCodeUpload(String code);
    void endSecurityRegister();
}
