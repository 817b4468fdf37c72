/*
 * Drives a curtain node and tracks its reported state. open, close and stop each send a two-byte
 * command, node index then action byte, through the owner. The two setNodeState overloads map
 * incoming bytes to CURTAIN_OPEN, CURTAIN_CLOSE or CURTAIN_STOP and leave the state untouched for
 * anything else.
 */
package com.sc.smarthouse.core.devicemanager.RFDevice.RFNode;

import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFDevice;
import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;

//窗帘节点
public class SCCurtainNode extends RFNode {

	public SCCurtainNode(RFDevice owner, Constant.RF_NODE_TYPE nodeType, String nodeCode, byte nodeIndex) {
		super(owner, nodeType, Constant.RF_NODE_CONTROL_TYPE.CURTAIN, nodeCode, nodeIndex);
	}

	/**
	 * Action bytes are shared by outgoing commands and single-byte state reports.
	 */
	private static final byte PARAM_OPEN = (byte)0xFF;
	private static final byte PARAM_CLOSE = (byte)0xF0;
	private static final byte PARAM_STOP = (byte)0xF8;
	/**
	 * Two-byte query replies are compared as hex text; each is a zero byte followed by the
	 * matching action byte.
	 */
	private static final String STATE_QUERY_OPEN = "00FF";
	private static final String STATE_QUERY_CLOSE = "00F0";
	private static final String STATE_QUERY_STOP = "00F8";

	public void open() throws Exception {
		byte[] cmd = new byte[2];
		int index = 0;
		cmd[index++] = this.getNodeIndex();
		cmd[index++] = PARAM_OPEN;
		this.owner.writeNode(cmd);
	}
	public void close() throws Exception {
		byte[] cmd = new byte[2];
		int index = 0;
		cmd[index++] = this.getNodeIndex();
		cmd[index++] = PARAM_CLOSE;
		this.owner.writeNode(cmd);
	}
	public void stop() throws Exception {
		byte[] cmd = new byte[2];
		int index = 0;
		cmd[index++] = this.getNodeIndex();
		cmd[index++] = PARAM_STOP;
		this.owner.writeNode(cmd);
	}

	@Override
	public void setNodeState(byte[] data) {
		// Only a payload of exactly one byte is decoded; null or longer input is ignored.
		if(data == null || data.length != 1)
			return;

		switch (data[0]) {
			case PARAM_OPEN: {
				this.setState(Constant.RF_NODE_STATE.CURTAIN_OPEN);
				break;
			}
			case PARAM_CLOSE: {
				this.setState(Constant.RF_NODE_STATE.CURTAIN_CLOSE);
				break;
			}
			case PARAM_STOP: {
				this.setState(Constant.RF_NODE_STATE.CURTAIN_STOP);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public int setNodeState(Constant.RF_HANDLER_TYPE type, int pos, byte[] data) {
		// Returns how many bytes this node read from data at pos, so a caller can step past its
		// field: 2 for GATEWAY_1005/1001, 1 for GATEWAY_1006, and 0 for any other type, which
		// leaves the state untouched.
		int len = 0;
		switch (type) {
			case GATEWAY_1005:
			case GATEWAY_1001: {
				len = 2;
				// For example, bytes 0x00,0xF0 at pos give hex "00F0", which sets CURTAIN_CLOSE;
				// an unmatched string changes nothing.
				byte[] byte2Data = Arrays.copyOfRange(data, pos, pos + len);
				String hexData = BitHelper.BytesToHexString(byte2Data);
				switch (hexData) {
				case STATE_QUERY_OPEN:
					this.setState(Constant.RF_NODE_STATE.CURTAIN_OPEN);
					break;
				case STATE_QUERY_CLOSE:
					this.setState(Constant.RF_NODE_STATE.CURTAIN_CLOSE);
					break;
				case STATE_QUERY_STOP:
					this.setState(Constant.RF_NODE_STATE.CURTAIN_STOP);
					break;
				}
				break;
			}
			case GATEWAY_1006: {
				len = 1;
				byte chByte = data[pos];
				switch (chByte) {
					case PARAM_OPEN: {
						this.setState(Constant.RF_NODE_STATE.CURTAIN_OPEN);
						break;
					}
					case PARAM_CLOSE: {
						this.setState(Constant.RF_NODE_STATE.CURTAIN_CLOSE);
						break;
					}
					case PARAM_STOP: {
						this.setState(Constant.RF_NODE_STATE.CURTAIN_STOP);
						break;
					}
					default:
						break;
				}
				break;
			}
		}

		return len;
	}
}
