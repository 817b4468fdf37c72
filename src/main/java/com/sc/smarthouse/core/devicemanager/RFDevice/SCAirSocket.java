/*
 * An air-conditioner socket with a fixed pair of nodes on the RF_433 transport; its nodes do not
 * depend on the contents of the device code.
 */
package com.sc.smarthouse.core.devicemanager.RFDevice;

import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.RFNode;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.SCIRControlNode;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.SCSwitchNode;

import java.util.ArrayList;
import java.util.List;

public class SCAirSocket extends RFDevice
{
    public SCAirSocket(IRFHandler rfHandler, String deviceCode)
    {
        super(rfHandler, deviceCode, Constant.RF_DEVICE_TYPE.AIR_SOCKET.getDeviceType(),
                Constant.RF_TRANSMIT_TYPE.RF_433.getTransmitType(), "空调插座");
    }

    @Override
    protected List<RFNode> createNodes()
    {
        // Runs from the RFDevice constructor, so only base fields are set. Index 1 is the switch
        // node, which state queries count; index 2 is the IR control node, which getNodeCount
        // leaves out.
        List<RFNode> nodeList = new ArrayList<>();
        byte index = 1;
        //添加空调开关
        RFNode airSwitch = new SCSwitchNode(this, Constant.RF_NODE_TYPE.AIR_SWITCH, getDeviceCode(), index);
        nodeList.add(airSwitch);
        //添加红外控制
        index = 2;
        RFNode irControl = new SCIRControlNode(this, Constant.RF_NODE_TYPE.IR_CONTROL, getDeviceCode(), index);
        nodeList.add(irControl);

        return nodeList;
    }
}
