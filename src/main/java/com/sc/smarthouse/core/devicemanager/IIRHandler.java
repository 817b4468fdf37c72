/*
 * IR learning session: begin with a callback, pass in uploaded code bytes, then end.
 */
package com.sc.smarthouse.core.devicemanager;

/**
 * 红外学习处理接口
 */
public interface IIRHandler {
    boolean beginIRLearning(DeviceStateChangedListener.LearnIRCodeCallback callback);
    void onIRCodeUpload(byte[] data);
    void endIRLearning();
}
