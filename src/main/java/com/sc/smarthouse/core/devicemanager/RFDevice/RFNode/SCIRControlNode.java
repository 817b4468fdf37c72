/*
 * An infrared-control node with no decoded state: both setNodeState overloads do nothing and the
 * gateway form consumes zero bytes, while sendIRCode passes this node's index and the code to the
 * owner.
 */
package com.sc.smarthouse.core.devicemanager.RFDevice.RFNode;

import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFDevice;

public class SCIRControlNode extends RFNode
{
	public SCIRControlNode(RFDevice owner, Constant.RF_NODE_TYPE nodeType, String nodeCode, byte nodeIndex) {
		super(owner, nodeType, Constant.RF_NODE_CONTROL_TYPE.IR_CONTROL, nodeCode, nodeIndex);
	}

	//------------------------------------------------------------------------
	public void sendIRCode(String irCode) throws Exception
	{
		owner.sendIRCode(this.getNodeIndex(), irCode);
	}
	@Override
	public void setNodeState(byte[] data)
	{

	}
	@Override
	public int setNodeState(Constant.RF_HANDLER_TYPE type, int pos, byte[] data) {
		return 0;
	}
	//------------------------------------------------------------------------
}
