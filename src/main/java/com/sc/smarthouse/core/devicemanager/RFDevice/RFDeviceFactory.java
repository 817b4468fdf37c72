/*
 * Builds the concrete RFDevice either by decoding a hex device code (create) or from a stored
 * RF_DEVICE_TYPE code (createByType). Both methods return null rather than throw for anything they
 * cannot map, so callers must check for null. The byte constants are the device-type values
 * compared with the first byte of a decoded RF_433 device code.
 */
package com.sc.smarthouse.core.devicemanager.RFDevice;

import com.sc.smarthouse.core.publibrary.BitHelper;

public final class RFDeviceFactory
{
    /**
     * Only curtain switch, undimmable switch, remote socket and converter produce a device. The
     * remaining types, including remoter, end with null.
     */
    private static final byte DEVICE_TYPE_GATEWAY = 0x10;
    private static final byte DEVICE_TYPE_UNDIMMABLE_SWITCH = 0x02;
    private static final byte DEVICE_TYPE_REMOTE_SOCKET = 0x03;
    private static final byte DEVICE_TYPE_REMOTER = 0x04;
    private static final byte DEVICE_TYPE_CURTAIN_SWITCH = 0x05;
    private static final byte DEVICE_TYPE_DIMMABLE_SWITCH = 0x01;
    private static final byte DEVICE_TYPE_DIMMER = 0x06;
    private static final byte DEVICE_TYPE_SECURITY_DETECTOR = 0x07;
    private static final byte DEVICE_TYPE_CONVERTER = 0x08;

    //通用红外转换对接设备,例如通讯设备插座, 控制空调
    private static final byte CONVERT_IR_CONTROL = 0x01;
    //空调插座,控制空调
    private static final byte CONVERT_AIR_SOCKET = 0x02;

    /**
     * Only RF_433 is decoded; every other transmit type, and any code valueOf cannot map, gives
     * null. The code needs at least two bytes. Byte 0 selects the device, and the high nibble of
     * byte 1 picks the converter variant: for example, 0x2A gives 0x20 >> 4 = 2, which builds an
     * SCAirSocket.
     */
    public static RFDevice create(IRFHandler rfHandler, byte transmitType, String deviceCode)
    {
        RFDevice resultDevice = null;

        Constant.RF_TRANSMIT_TYPE rfTransmitType = Constant.RF_TRANSMIT_TYPE.valueOf(transmitType);
        if (rfTransmitType != null)
        {
            switch (rfTransmitType)
            {
                case RF_433:
                    byte[] deviceCodeData = null;
                    try {
                        deviceCodeData = BitHelper.HexStringToBytes(deviceCode);
                    }catch (Exception exception){
                        exception.printStackTrace();
                        deviceCodeData = null;
                    }
                    // A parse failure is printed and turned into null here, so a bad code produces
                    // no device instead of an exception.
                    if (deviceCodeData == null)
                    {
                        break;
                    }
                    byte deviceType = deviceCodeData[0];
                    // Masking with 0xf0 before the shift stops sign extension of a negative byte
                    // from reaching the result, so the value stays between 0 and 15.
                    byte convertType = (byte) ((deviceCodeData[1] & 0xf0) >> 4);
                    switch (deviceType)
                    {
                        case DEVICE_TYPE_CURTAIN_SWITCH:
                            resultDevice = new SCCurtainBoard(rfHandler,deviceCode);
                            break;
                        case DEVICE_TYPE_UNDIMMABLE_SWITCH:
                            resultDevice = new SCLightBoard(rfHandler,deviceCode);
                            break;
                        case DEVICE_TYPE_REMOTER:
                            //暂不支持
                            break;
                        case DEVICE_TYPE_REMOTE_SOCKET:
                            resultDevice = new SCSocket(rfHandler,deviceCode);
                            break;
                        case DEVICE_TYPE_CONVERTER:
                            // A converter with any other nibble leaves resultDevice null.
                            switch (convertType)
                            {
                                case CONVERT_IR_CONTROL:
                                    resultDevice = new SCIRConverter(rfHandler,deviceCode);
                                    break;
                                case CONVERT_AIR_SOCKET:
                                    resultDevice = new SCAirSocket(rfHandler,deviceCode);
                                    break;
                            }
                            break;
                    }
                    break;
                case RF_24G:
                    break;
                case RF_KOTI:
                    break;
                case RF_SECURITY:
                    break;
            }
        }

        return resultDevice;
    }

    /**
     * Maps a stored RF_DEVICE_TYPE code without inspecting deviceCode. WINDOW_OPENER and unknown
     * codes return null, and each subclass still derives its own node list from the code.
     */
    public static RFDevice createByType(IRFHandler rfHandler,int deviceType,String deviceCode){
        RFDevice resultDevice = null;

        Constant.RF_DEVICE_TYPE rfDeviceType = Constant.RF_DEVICE_TYPE.valueOf(deviceType);
        if(rfDeviceType != null){
            switch (rfDeviceType){
                case LIGHT_BOARD:
                    resultDevice = new SCLightBoard(rfHandler,deviceCode);
                    break;
                case CURTAIN_BOARD:
                    resultDevice = new SCCurtainBoard(rfHandler,deviceCode);
                    break;
                case AIR_SOCKET:
                    resultDevice = new SCAirSocket(rfHandler,deviceCode);
                    break;
                case IR_CONVERTER:
                    resultDevice = new SCIRConverter(rfHandler,deviceCode);
                    break;
                case WINDOW_OPENER:
                    break;
                case SOCKET:
                    resultDevice = new SCSocket(rfHandler,deviceCode);
                    break;
            }
        }

        return resultDevice;
    }
}
