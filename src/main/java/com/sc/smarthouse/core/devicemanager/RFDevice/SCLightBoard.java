/*
 * A switch panel with one light switch node for each channel encoded in its device code.
 */
package com.sc.smarthouse.core.devicemanager.RFDevice;

import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.RFNode;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.SCSwitchNode;
import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.ArrayList;
import java.util.List;

public class SCLightBoard extends RFDevice
{
    public SCLightBoard(IRFHandler rfHandler, String deviceCode)
    {
        super(rfHandler, deviceCode, Constant.RF_DEVICE_TYPE.LIGHT_BOARD.getDeviceType(),
                Constant.RF_TRANSMIT_TYPE.RF_433.getTransmitType(),"开关面板");
    }

    @Override
    protected List<RFNode> createNodes()
    {
        List<RFNode> nodeList = new ArrayList<>();
        try {
            //设备类型及接口数
            byte[] deviceCodeData = BitHelper.HexStringToBytes(getDeviceCode());
            // The channel count is the high nibble of byte 1 of the decoded code; for example,
            // 0x2F gives 2 switch nodes with indexes 1 and 2. A parse error or a one-byte code is
            // caught and leaves the node list empty.
            byte nodeCount = (byte) ((deviceCodeData[1] & 0xf0) >> 4);
            for (byte i = 1; i <= nodeCount; i++) {
                RFNode lightNode = new SCSwitchNode(this, Constant.RF_NODE_TYPE.LIGHT, getDeviceCode(), i);
                nodeList.add(lightNode);
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }

        return nodeList;
    }
}
