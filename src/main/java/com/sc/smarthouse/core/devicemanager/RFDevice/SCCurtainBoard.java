/*
 * A curtain panel that creates one SCCurtainNode for each channel encoded in its device code.
 */
package com.sc.smarthouse.core.devicemanager.RFDevice;

import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.RFNode;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.SCCurtainNode;
import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.ArrayList;
import java.util.List;

public class SCCurtainBoard extends RFDevice
{
    public SCCurtainBoard(IRFHandler rfHandler, String deviceCode)
    {
        super(rfHandler, deviceCode, Constant.RF_DEVICE_TYPE.CURTAIN_BOARD.getDeviceType(),
                Constant.RF_TRANSMIT_TYPE.RF_433.getTransmitType(), "窗帘面板");
    }

    @Override
    protected List<RFNode> createNodes()
    {
        List<RFNode> nodeList = new ArrayList<>();

        try {
            //设备类型及接口数
            byte[] deviceCodeData = BitHelper.HexStringToBytes(getDeviceCode());
            // The node count is the high nibble of the code's second byte, so 0x30 gives 3 nodes
            // indexed 1 to 3, and 0 gives none. The count is at most 15, so the byte loop counter
            // cannot overflow. A code that fails to parse or is too short is caught and leaves the
            // list empty.
            byte nodeCount = (byte) ((deviceCodeData[1] & 0xf0) >> 4);
            for (byte i = 1; i <= nodeCount; i++) {
                RFNode curtainNode = new SCCurtainNode(this, Constant.RF_NODE_TYPE.CURTAIN, getDeviceCode(), i);
                nodeList.add(curtainNode);
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }

        return nodeList;
    }
}
