/*
 * Plain bean for a wired security node. It belongs to a device through DeviceId and holds an input
 * type, an upper and a lower value, and three trigger settings (upper, mid and lower). Each
 * trigger setting is an int flag, an int value and a message. The accessors read and write fields
 * directly with no checks, so nothing here keeps a trigger value inside the UpperValue to
 * LowerValue span or keeps the three levels in order.
 */
package com.sc.smarthouse.dao.entity;

/********************************************************************************************************
 * 有线安防节点实体
 ********************************************************************************************************/
public class TblSecurityWiredNode {

	/**
	 * Boxed Long, null until set.
	 */
	private Long NodeId;
	/**
	 * A String, like the DeviceId that TblSecurityDevice.getWiredNodes passes to its wired-node
	 * query.
	 */
	private String DeviceId;	//父类ID
	/**
	 * Every int field from here down starts at 0 and every message starts at an empty string. A
	 * new node therefore reads 0 for each flag and value and "" for each message, never null,
	 * until a setter stores null.
	 */
	private int InputTye = 0;	//输入类型
	private int UpperValue = 0;
	private int LowerValue = 0;
	/**
	 * The IsTriger flags are ints, not booleans, so any int is accepted and stored unchanged.
	 */
	private int IsTrigerUpper = 0;
	private int TrigerUpperValue = 0;
	private String TrigerUpMsg = "";
	private int IsTrigerMid = 0;
	private int TrigerMidValue = 0;
	private String TrigerMidMsg = "";
	private int IsTrigerLower = 0;
	private int TrigerLowerValue = 0;
	private String TrigerLowerMsg = "";
	public String getTrigerLowerMsg() {
		return TrigerLowerMsg;
	}
	public void setTrigerLowerMsg(String trigerLowerMsg) {
		TrigerLowerMsg = trigerLowerMsg;
	}
	public int getTrigerLowerValue() {
		return TrigerLowerValue;
	}
	public void setTrigerLowerValue(int trigerLowerValue) {
		TrigerLowerValue = trigerLowerValue;
	}
	public int getIsTrigerLower() {
		return IsTrigerLower;
	}
	public void setIsTrigerLower(int isTrigerLower) {
		IsTrigerLower = isTrigerLower;
	}
	public String getTrigerMidMsg() {
		return TrigerMidMsg;
	}
	public void setTrigerMidMsg(String trigerMidMsg) {
		TrigerMidMsg = trigerMidMsg;
	}
	public int getTrigerMidValue() {
		return TrigerMidValue;
	}
	public void setTrigerMidValue(int trigerMidValue) {
		TrigerMidValue = trigerMidValue;
	}
	public int getIsTrigerMid() {
		return IsTrigerMid;
	}
	public void setIsTrigerMid(int isTrigerMid) {
		IsTrigerMid = isTrigerMid;
	}
	public String getTrigerUpMsg() {
		return TrigerUpMsg;
	}
	public void setTrigerUpMsg(String trigerUpMsg) {
		TrigerUpMsg = trigerUpMsg;
	}
	public int getTrigerUpperValue() {
		return TrigerUpperValue;
	}
	public void setTrigerUpperValue(int trigerUpperValue) {
		TrigerUpperValue = trigerUpperValue;
	}
	public int getIsTrigerUpper() {
		return IsTrigerUpper;
	}
	public void setIsTrigerUpper(int isTrigerUpper) {
		IsTrigerUpper = isTrigerUpper;
	}
	public int getLowerValue() {
		return LowerValue;
	}
	public void setLowerValue(int lowerValue) {
		LowerValue = lowerValue;
	}
	public int getUpperValue() {
		return UpperValue;
	}
	public void setUpperValue(int upperValue) {
		UpperValue = upperValue;
	}
	public int getInputTye() {
		return InputTye;
	}
	public void setInputTye(int inputTye) {
		InputTye = inputTye;
	}
	public String getDeviceId() {
		return DeviceId;
	}
	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}
	public Long getNodeId() {
		return NodeId;
	}
	public void setNodeId(Long nodeId) {
		NodeId = nodeId;
	}

}
