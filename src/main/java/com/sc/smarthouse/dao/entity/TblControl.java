/*
 * Plain bean for one control entry that ties a gateway and device to a template, node index,
 * control type, controller index and icon. Its getters and setters pass values straight through
 * with no checks.
 */
package com.sc.smarthouse.dao.entity;

public class TblControl{
	/**
	 * Long, so null until a value is set; the int fields below default to 0 instead.
	 */
	private Long ControlId;
	private String GatewayId;
	private String ControlName;
	private String DeviceId;
	private int TemplateId;          //模板ID
    private int NodeIndex;
    private int ControlType;		 //控制类型
    private int ControllerIndex;	//红外设备中子设备的编号
    private int ControlImg;			//控件图标
    /**
     * Public and initialised to an empty string, so it can be read or written directly as well as
     * through its getter and setter. It reads as "" rather than null until set.
     */
    public String InfraredTerminal = "";	
    
    public int getControllerIndex() {
		return ControllerIndex;
	}
	public void setControllerIndex(int controllerIndex) {
		ControllerIndex = controllerIndex;
	}
	public int getControlType() {
		return ControlType;
	}
	public void setControlType(int controlType) {
		ControlType = controlType;
	}
	public int getControlImg() {
		return ControlImg;
	}
	public void setControlImg(int controlImg) {
		ControlImg = controlImg;
	}
	public int getTemplateId() {
		return TemplateId;
	}
	public void setTemplateId(int templateId) {
		TemplateId = templateId;
	}
	public int getNodeIndex() {
		return NodeIndex;
	}
	public void setNodeIndex(int nodeIndex) {
		NodeIndex = nodeIndex;
	}
	public String getDeviceId() {
		return DeviceId;
	}
	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}
	public String getControlName() {
		return ControlName;
	}
	public void setControlName(String controlName) {
		ControlName = controlName;
	}
	public Long getControlId() {
		return ControlId;
	}
	public void setControlId(Long controlId) {
		ControlId = controlId;
	}
	public String getGatewayId() {
		return GatewayId;
	}
	public void setGatewayId(String gatewayId) {
		GatewayId = gatewayId;
	}

	public String getInfraredTerminal() {
		return InfraredTerminal;
	}
	/**
	 * Accepts null, which replaces the empty-string default.
	 */
	public void setInfraredTerminal(String infraredTerminal) {
		InfraredTerminal = infraredTerminal;
	}

}
