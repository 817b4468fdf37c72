/*
 * An IR converter with exactly one IR control node at index 1, whatever its device code.
 */
package com.sc.smarthouse.core.devicemanager.RFDevice;

import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.RFNode;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.SCIRControlNode;

import java.util.ArrayList;
import java.util.List;

public class SCIRConverter extends RFDevice
{
    public SCIRConverter(IRFHandler rfHandler, String deviceCode)
    {
        super(rfHandler, deviceCode, Constant.RF_DEVICE_TYPE.IR_CONVERTER.getDeviceType(),
                Constant.RF_TRANSMIT_TYPE.RF_433.getTransmitType(), "红外转发器");
    }

    @Override
    protected List<RFNode> createNodes()
    {
        // getNodeCount ignores IR_CONTROL nodes, so this device reports a count of zero in its
        // state query frame.
        List<RFNode> nodeList = new ArrayList<>();
        byte index = 1;
        //添加红外控制
        RFNode irControl = new SCIRControlNode(this, Constant.RF_NODE_TYPE.IR_CONTROL, getDeviceCode(), index);
        nodeList.add(irControl);

        return nodeList;
    }
}
