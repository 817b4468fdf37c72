/*
 * A remote socket with one socket switch node for each outlet counted in its device code.
 */
package com.sc.smarthouse.core.devicemanager.RFDevice;

import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.RFNode;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.SCSwitchNode;
import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.ArrayList;
import java.util.List;

public class SCSocket extends RFDevice
{
    public SCSocket(IRFHandler rfHandler, String deviceCode)
    {
        super(rfHandler, deviceCode, Constant.RF_DEVICE_TYPE.SOCKET.getDeviceType(),
                Constant.RF_TRANSMIT_TYPE.RF_433.getTransmitType(), "遥控插座");
    }

    @Override
    protected List<RFNode> createNodes()
    {
        List<RFNode> nodeList = new ArrayList<>();

        try {
            //设备类型及接口数,这里的其实已经是接口数
            byte[] deviceCodeData = BitHelper.HexStringToBytes(getDeviceCode());
            // Uses the same decoding as the light and curtain boards, so 0x10 in byte 1 yields one
            // node at index 1. Every node is a switch node and so is counted by getNodeCount. A
            // bad code leaves the list empty.
            byte nodeCount = (byte) ((deviceCodeData[1] & 0xf0) >> 4);
            for (byte i = 1; i <= nodeCount; i++) {
                RFNode socketNode = new SCSwitchNode(this, Constant.RF_NODE_TYPE.SOCKET_SWITCH, getDeviceCode(), i);
                nodeList.add(socketNode);
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }

        return nodeList;
    }
}
