/*
 * Plain bean for a per-control key status and its infrared code. It has the same status fields as
 * TblControlTemplateStatusDetail but is keyed to a ControlId instead of a TemplateId. Its
 * accessors read and write fields directly.
 */
package com.sc.smarthouse.dao.entity;

/********************************************************************************************************
 * 实体：按键红外码
 ********************************************************************************************************/
public class TblKeyInfraredCode {
	/**
	 * Both Long ids are null until set; the int fields start at 0 and the String fields at null.
	 */
	private Long CodeRecordId;
	private int StatusId;
	private String StatusName;
	private int StatusValue;
	private String ShowOption;
	private String InfraredCode;
	/**
	 * Boxed Long, the same type as the ControlId field of TblControl.
	 */
	private Long ControlId;

	public Long getCodeRecordId() {
		return CodeRecordId;
	}

	public void setCodeRecordId(Long codeRecordId) {
		CodeRecordId = codeRecordId;
	}

	public int getStatusId() {
		return StatusId;
	}

	public void setStatusId(int statusId) {
		StatusId = statusId;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	public int getStatusValue() {
		return StatusValue;
	}

	public void setStatusValue(int statusValue) {
		StatusValue = statusValue;
	}

	public String getShowOption() {
		return ShowOption;
	}

	public void setShowOption(String showOption) {
		ShowOption = showOption;
	}

	public String getInfraredCode() {
		return InfraredCode;
	}

	public void setInfraredCode(String infraredCode) {
		InfraredCode = infraredCode;
	}

	public Long getControlId() {
		return ControlId;
	}

	public void setControlId(Long controlId) {
		ControlId = controlId;
	}
}
