/*
 * Abstract base for a sub-node of an RF device. It keeps the owning RFDevice, its type, control
 * type, code and index fixed at construction, plus one mutable state. Subclasses build command
 * bytes from the index and send them through the owner, and they decode state reports through the
 * two setNodeState overloads.
 */
package com.sc.smarthouse.core.devicemanager.RFDevice.RFNode;

import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFDevice;

/**
 * 描述rf-链接的子设备或者节点或者模块
 */
public abstract class RFNode
{
	/**
	 * Null until a setState call; subclasses set it only when a reported byte pattern is
	 * recognised.
	 */
	private Constant.RF_NODE_STATE state;
	
	private final Constant.RF_NODE_TYPE nodeType;
	private final Constant.RF_NODE_CONTROL_TYPE controlType;

	public Constant.RF_NODE_TYPE getNodeType() {
		return nodeType;
	}

	private final String nodeCode;
	/**
	 * Not stored here: it is read from the owner on every call.
	 */
	public String getDeviceCode()
	{
		return this.owner.getDeviceCode();
	}
	public String getNodeCode() {
		return nodeCode;
	}

	private final byte nodeIndex;
	public byte getNodeIndex() {
		return nodeIndex;
	}
	
	public Constant.RF_NODE_STATE getState() {
		return state;
	}
	public void setState(Constant.RF_NODE_STATE state) {
		this.state = state;
	}

	public Constant.RF_NODE_CONTROL_TYPE getControlType() {
		return controlType;
	}

	protected final RFDevice owner;	//做为主设备的子设备，RFNode对自己所属的宿主设备是强引用
	public RFNode(RFDevice owner, Constant.RF_NODE_TYPE nodeType, Constant.RF_NODE_CONTROL_TYPE controlType, String nodeCode, byte nodeIndex) {
		this.owner = owner;
		this.nodeType = nodeType;
		this.controlType = controlType;
		this.nodeCode = nodeCode;
		this.nodeIndex = nodeIndex;
	}
	
	//------------------------------------------------------------------------
	public abstract void setNodeState(byte[] data);
	public abstract int setNodeState(Constant.RF_HANDLER_TYPE type, int pos, byte[] data);
}
