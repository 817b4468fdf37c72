/*
 * Groups the fixed codes shared by the RF device layer: enums that carry the int or byte values
 * used in frames, and plain enums that name node kinds and states. The int-keyed enums each add a
 * static valueOf(int) lookup. It scans values() and returns null when no constant matches, and the
 * factory relies on that null to reject unsupported codes instead of catching an exception.
 */
package com.sc.smarthouse.core.devicemanager.RFDevice;

public final class Constant
{
    /**
     * Each constant stores its int code in state, and getState returns that code rather than the
     * ordinal, so reordering the constants leaves the values unchanged.
     */
    public static enum SWITCH_STATE
    {
        ON(0xff), OFF(0xf0);

        private SWITCH_STATE(int state)
        {
            this.state = state;
        }

        private int state;

        public int getState()
        {
            return state;
        }
    }

    public static enum CURTAIN_STATE
    {
        OPEN(0xf0), MIDDLE(0xf8), CLOSE(0xff);

        private CURTAIN_STATE(int state)
        {
            this.state = state;
        }

        private int state;

        public int getState()
        {
            return state;
        }
    }

    /**
     * Sixteen consecutive codes run from 0x10 for OpenAll to 0x1f for CloseAll, with Middle1 to
     * Middle14 in order between them, so the low nibble of getDegree() goes from 0 to 15.
     */
    public static enum CurtainDegree
    {
        OpenAll(0x10), Middle1(0x11), Middle2(0x12),
        Middle3(0x13), Middle4(0x14), Middle5(0x15),
        Middle6(0x16), Middle7(0x17), Middle8(0x18),
        Middle9(0x19), Middle10(0x1a), Middle11(0x1b),
        Middle12(0x1c), Middle13(0x1d), Middle14(0x1e),
        CloseAll(0x1f);

        private CurtainDegree(int degree) {
            this.degree = degree;
        }

        private int degree;

        public int getDegree() {
            return degree;
        }
    }

    public static enum RF_NODE_TYPE
    {
        LIGHT(1),//灯
        CURTAIN(2),//窗帘
        AIR_SWITCH(3),//空调开关
        IR_CONTROL(4),//红外控制
        SOCKET_SWITCH(5),//插座开关
        TEMP_STATE(6),//室温
        ELEC_STATE(7);

        private int type;

        private RF_NODE_TYPE(int type)
        {
            this.type = type;
        }

        public int getType()
        {
            return type;
        }

        /**
         * Overloads the built-in valueOf(String) with a linear scan over values(). It returns the
         * first constant whose code equals type, or null for codes no constant carries, such as 0
         * or 8.
         */
        public static RF_NODE_TYPE valueOf(int type)
        {
            for (RF_NODE_TYPE nodeType : RF_NODE_TYPE.values())
            {
                if (nodeType.getType() == type)
                {
                    return nodeType;
                }
            }

            return null;
        }
    }

    /**
     * These kinds have no codes. RFDevice.getNodeCount counts only SWITCH and CURTAIN nodes, so
     * IR_CONTROL nodes are left out of state queries.
     */
    public static enum RF_NODE_CONTROL_TYPE
    {
        SWITCH,//灯
        CURTAIN,//窗帘
        IR_CONTROL//空调
    }

    public static enum RF_NODE_STATE
    {
        UNKNOWN,//未知状态
        SWITCH_ON,//开
        SWITCH_OFF,//关
        CURTAIN_OPEN,//窗帘开
        CURTAIN_CLOSE,//窗帘关
        CURTAIN_STOP//窗帘停止
    }

    public static enum RF_DEVICE_TYPE
    {
        LIGHT_BOARD(1), CURTAIN_BOARD(2), AIR_SOCKET(3),
        IR_CONVERTER(4), WINDOW_OPENER(5), SOCKET(6);

        private RF_DEVICE_TYPE(int deviceType)
        {
            this.deviceType = deviceType;
        }

        private final int deviceType;

        public int getDeviceType()
        {
            return deviceType;
        }

        public static RF_DEVICE_TYPE valueOf(int deviceType)
        {
            for (RF_DEVICE_TYPE type : RF_DEVICE_TYPE.values())
            {
                if (type.getDeviceType() == deviceType)
                {
                    return type;
                }
            }

            return null;
        }
    }

    public static enum RF_TRANSMIT_TYPE
    {
        RF_433(0), RF_24G(1), RF_SECURITY(2), RF_KOTI(3);

        RF_TRANSMIT_TYPE(int transmitType)
        {
            this.transmitType = transmitType;
        }

        private int transmitType;

        public int getTransmitType()
        {
            return transmitType;
        }

        /**
         * RFDeviceFactory.create widens a byte argument to int before calling this, so a negative
         * byte matches no constant and returns null.
         */
        public static RF_TRANSMIT_TYPE valueOf(int type)
        {
            for (RF_TRANSMIT_TYPE rfTransmitType : RF_TRANSMIT_TYPE.values())
            {
                if (rfTransmitType.getTransmitType() == type)
                {
                    return rfTransmitType;
                }
            }

            return null;
        }
    }

    /**
     * Returned by IRFHandler.getHandlerType, and passed to each node by RFDevice.setNodesState
     * when the node parses its state bytes.
     */
    public static enum RF_HANDLER_TYPE{
        GATEWAY_1001,GATEWAY_1005,GATEWAY_1006;
    }

    /**
     * The command byte placed first in every frame. Because the enum is protected inside a final
     * class, only code in this package can reach it.
     */
    protected static enum RF_COMMAND
    {
        BEGIN_REGISTER((byte) 0x10),//开始注册
        /**
         * Reply codes above 127 are stored as negative bytes. dealWithRFData compares them with
         * data[0], which is also a byte, so the equality still holds without masking.
         */
        REGISTER_SUCCESS((byte) (0x90 & 0xff)),//报告注册成功
        READ_NODE((byte) 0x14),//读取节点信息
        READ_NODE_REPLAY((byte) (0x94 & 0xff)),//读取节点回应
        WRITE_NODE((byte) 0x15),//写入节点
        WRITE_NODE_REPLAY((byte) (0x95 & 0xff)),//报告写入节点信息
        STATE_UPLOAD((byte) 0x16),//节点状态上报
        SEND_IR_CODE((byte) 0x1f);//发送红外命令

        private RF_COMMAND(byte command)
        {
            this.command = command;
        }

        private byte command;

        public byte getCommand()
        {
            return command;
        }
    }
}
