/*
 * Base for gateway control channels. Each instance owns a UDP process that reports received
 * packets back to the instance itself, and a map from device code to the listener for that device.
 * Subclasses open and close the channel with start and stop, send commands and sub-device data to
 * a Gateway, and record the port state through setPortOpened. Alarm records are parsed and sent on
 * to the app as a broadcast.
 */
package com.sc.smarthouse.core.devicemanager;

import android.content.Context;
import android.content.Intent;

import com.sc.smarthouse.core.deviceconfig.configItem.AlarmRecordItem;
import com.sc.smarthouse.core.protocol.IPacketUploadedListener;
import com.sc.smarthouse.core.protocol.Protocol;
import com.sc.smarthouse.core.protocol.SCUDPProcess;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 控制基类
 */

public abstract class DeviceControl implements IPacketUploadedListener {

    /**
     * Byte order handed to the alarm record parser; subclasses can change it before alarms arrive.
     */
    protected boolean isLittleEndian = true;

    /** UDP接收数据包 */
    protected SCUDPProcess process;

    /** 监听列表 */
    protected ConcurrentHashMap<String, IControlDataUploadedListener> listenerList;


    public boolean isPortOpened() {
        return isPortOpened;
    }

    protected void setPortOpened(boolean portOpened) {
        isPortOpened = portOpened;
    }

    private boolean isPortOpened = false;


    /**
     * Registers this instance as the UDP process's packet listener, so received packets reach the
     * IPacketUploadedListener methods that subclasses implement.
     */
    public DeviceControl(Context context) {
        this.context = context;
        this.process = new SCUDPProcess();
        this.process.setPacketUploadedListener(this);
        this.listenerList = new ConcurrentHashMap<String, IControlDataUploadedListener>();
    }


    /**
     * 启动控制
     * @throws Exception
     */
    public abstract boolean start() throws Exception;

    /**
     * 停止控制
     */
    public abstract void stop();

    /**
     * 设备模块数据透传下行
     * @param device 设备类型
     * @param command 命令码
     * @param commandData 数据包
     * @return 处理结果
     */
    public abstract Protocol sendCommand(Gateway device, byte command, byte[] commandData);

    /**
     * 设备模块透传数据下行
     * @param device 设备类型
     * @param moduleData 子模块数据
     * @return 处理结果
     */
    public abstract Protocol TransmitSubDeviceData(Gateway device, byte[] moduleData);

    /**
     * 获取子设备状态
     * @param device 设备类型
     * @param moduleAddr 子模块地址
     * @return 处理结果
     */
    public abstract Protocol GetSubDeviceState(Gateway device, byte[] moduleAddr);

    /**
     * 设置设备状态
     * @param device 设备类型
     * @param stateData 状态数据包
     * @return 处理结果
     */
    public abstract Protocol setDeviceState(Gateway device, byte[] stateData);

    protected Context context;

    /**
     * 注册监听
     * @param deviceCode 设备序列号
     * @param device 监听设备
     */
    public void addListener(String deviceCode, IControlDataUploadedListener device) {
        // A second registration for the same code is ignored; the first listener stays until
        // removeListener drops it.
        if (!this.listenerList.containsKey(deviceCode))
            this.listenerList.put(deviceCode, device);
    }

    /**
     * 移除监听
     * @param deviceCode 设备序列号
     */
    public void removeListener(String deviceCode) {
        if (this.listenerList.containsKey(deviceCode))
            this.listenerList.remove(deviceCode);
    }

    /**
     * 设备报警信息处理
     */
    protected void deviceAlarmMessageProc(String gatewayCode, byte[] bytes) {
        // 解析报警记录
        try {
            // Copies the parsed record fields into an AlarmMessage tagged with the gateway code.
            // The record is read with isLittleEndian.
            AlarmMessage am = new AlarmMessage();
            AlarmRecordItem item = new AlarmRecordItem();
            item.setLittleEndian(isLittleEndian);
            item.parse(bytes);
            am.setGatewayCode(gatewayCode);
            am.setSerialNo(item.getSerialNo());
            am.setAlarmTimeSeconds(item.getAlarmTimeSeconds());
            am.setDeviceName(item.getSecurityName());
            am.setRoomName(item.getRoomName());
            am.setMessage(item.getAlarmMessage());

            Intent intent = new Intent();
            intent.setAction(Contants.BROADCAST_RF_DEVICE_ALARM);
            // Receivers of the BROADCAST_RF_DEVICE_ALARM action read the message under the extra
            // key "AlarmMessage".
            intent.putExtra("AlarmMessage", am);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
