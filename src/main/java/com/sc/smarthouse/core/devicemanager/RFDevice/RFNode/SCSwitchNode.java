/*
 * Drives an on/off switch node. turnOn, turnOff and invert send node index plus action byte
 * through the owner, and the setNodeState overloads turn reported bytes into SWITCH_ON or
 * SWITCH_OFF, ignoring other values.
 */
package com.sc.smarthouse.core.devicemanager.RFDevice.RFNode;

import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFDevice;
import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

public class SCSwitchNode extends RFNode
{
	public SCSwitchNode(RFDevice owner, Constant.RF_NODE_TYPE nodeType, String nodeCode, byte nodeIndex) {
		super(owner, nodeType, Constant.RF_NODE_CONTROL_TYPE.SWITCH, nodeCode, nodeIndex);
	}

	private static final byte PARAM_ON = (byte)0xFF;
	private static final byte PARAM_OFF = (byte)0xF0;
	private static final byte PARAM_INVERT = (byte)0xFE;
	/**
	 * Two-byte query replies as hex text: a zero byte, then the on or off byte.
	 */
	private static final String STATE_QUERY_ON = "00FF";
	private static final String STATE_QUERY_OFF = "00F0";

	//------------------------------------------------------------------------
	public void turnOn() throws Exception
	{
		byte[] cmd = new byte[2];
		int index = 0;
		cmd[index++] = this.getNodeIndex();
		cmd[index++] = (byte)0xFF;
		this.owner.writeNode(cmd);
	}
	public void turnOff() throws Exception
	{
		byte[] cmd = new byte[2];
		int index = 0;
		cmd[index++] = this.getNodeIndex();
		cmd[index++] = (byte)0xF0;
		this.owner.writeNode(cmd);
	}

	public void invert() throws Exception
	{
		byte[] cmd = new byte[2];
		int index = 0;
		cmd[index++] = this.getNodeIndex();
		// Sends off only when the cached state is SWITCH_ON; off, null or any other state sends
		// on. The cached state is not changed here, so two calls before a state report send the
		// same byte.
		byte param = (byte)0xFF;
		if(this.getState() == Constant.RF_NODE_STATE.SWITCH_ON)
			param = (byte)0xF0;
		cmd[index++] = param;
		this.owner.writeNode(cmd);
	}

	@Override
	public void setNodeState(byte[] data)
	{
		// Only a single-byte payload is decoded; values other than 0xFF and 0xF0 leave the state
		// as it was.
		if(data == null || data.length != 1)
			return;

		if(data[0] == (byte)0xFF)
		{
			this.setState(Constant.RF_NODE_STATE.SWITCH_ON);
		}
		else if(data[0] == (byte)0xF0)
		{
			this.setState(Constant.RF_NODE_STATE.SWITCH_OFF);
		}
	}
	//------------------------------------------------------------------------

	@Override
	public int setNodeState(Constant.RF_HANDLER_TYPE type, int pos, byte[] data) {
		// Returns the bytes read at pos so a caller can step past this node's field: 2 for
		// GATEWAY_1005/1001, 1 for GATEWAY_1006, 0 otherwise.
		int len = 0;
		switch (type) {
			case GATEWAY_1005:
			case GATEWAY_1001: {
				len = 2;
				byte[] byte2Data = Arrays.copyOfRange(data, pos, pos + len);

				//得到的2字节开关状态
				String hexData = BitHelper.BytesToHexString(byte2Data);
				switch (hexData) {
					case STATE_QUERY_ON:
						this.setState(Constant.RF_NODE_STATE.SWITCH_ON);
						break;
					case STATE_QUERY_OFF:
						this.setState(Constant.RF_NODE_STATE.SWITCH_OFF);
						break;
				}
				break;
			}
			case GATEWAY_1006: {
				len = 1;
				byte chByte = data[pos];
				switch (chByte) {
					case PARAM_ON:
						this.setState(Constant.RF_NODE_STATE.SWITCH_ON);
						break;
					case PARAM_OFF:
						this.setState(Constant.RF_NODE_STATE.SWITCH_OFF);
						break;
				}
				break;
			}
		}

		return len;
	}
}
