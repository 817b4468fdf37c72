/*
 * Shared constants for the device manager: the broadcast actions for RF node state and for alarms,
 * the serial baud-rate choices, the gateway device type, and the gateway models with their numeric
 * codes.
 */
package com.sc.smarthouse.core.devicemanager;

public class Contants {

    /** 射频设备节点状态广播 */
    public final static String BROADCAST_RF_DEVICE_NODE_STATE = "com.sc.smarthouse.core.api.RF_DEVICE_NODE_STATE";

    /** 当收到射频设备报警时发出广播 */
    public final static String BROADCAST_RF_DEVICE_ALARM = "com.sc.smarthouse.core.api.DEVICE_ALARM";

    /** 串口波特率 */
    public static enum BAUDRATE {
        UB_2400,
        UB_4800,
        UB_7200,
        UB_9600,
        UB_14400,
        UB_19200,
        UB_28800,
        UB_38400,
        UB_57600,
        UB_76800,
        UB_115200;
    }

    /** 网关设备类型 */
    public static final int DEVICE_TYPE_GATEWAY = 0x10;

    /** 网关型号 */
    public static enum GATEWAY_MODEL {
        MODEL_01(0x01),
        MODEL_05(0x05);

        private int model;

        GATEWAY_MODEL(int model) {
            this.model = model;
        }

        public int getModel() {
            return this.model;
        }

        /**
         * Linear search by numeric code that sits beside the enum's built-in valueOf(String). An
         * unknown code such as 0x02 returns null, so callers must check the result.
         */
        public static GATEWAY_MODEL valueOf(int model) {
            for (GATEWAY_MODEL m : GATEWAY_MODEL.values()) {
                if (m.getModel() == model) {
                    return m;
                }
            }

            return null;
        }
    }

}
