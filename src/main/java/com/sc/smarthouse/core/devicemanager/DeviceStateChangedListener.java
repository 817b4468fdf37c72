/*
 * Groups the callback interfaces for learning an IR code, registering a wireless security node and
 * registering an RF device. Each callback carries the result of its step.
 */
package com.sc.smarthouse.core.devicemanager;

import com.sc.smarthouse.core.api.Model.RFDeviceInfo;

/**
 * 设备状态改变监听接口
 */
public class DeviceStateChangedListener {

    /**
     *
     * 红外码学习成功处理回调接口.
     *
     */
    public interface LearnIRCodeCallback {
        void onLearnIRCodeCallback(IRUploadData irCode);
    }

    /**
     *
     * 射频报警模块注册成功处理回调接口.
     *
     */
    public interface RegisterSecurityWirelessNodeCallback {
        void onRegisterSecurityWirelessNodeCallback(String code);
    }

    public interface RegisterRFDeviceCallback {
        void onRegisterRFDeviceCallback(RFDeviceInfo deviceInfo);
    }
}
