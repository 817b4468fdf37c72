/*
 * Plain bean for one status entry of a template, carrying the status id, name, value, display
 * option and an infrared code string. Its accessors pass values straight through.
 */
package com.sc.smarthouse.dao.entity;

public class TblControlTemplateStatusDetail {
	/**
	 * Boxed Long, null until set; int fields start at 0 and String fields at null.
	 */
	private Long SDRecordId;
	private int StatusId;
	private String StatusName;
	private int StatusValue;
	private String ShowOption;
	/**
	 * Kept as an opaque String; nothing in this class parses, checks or converts it.
	 */
	private String InfraredCode;
	private int TemplateId;

	public int getTemplateId() {
		return TemplateId;
	}

	public void setTemplateId(int templateId) {
		TemplateId = templateId;
	}

	public Long getSDRecordId() {
		return SDRecordId;
	}

	public void setSDRecordId(Long sDRecordId) {
		SDRecordId = sDRecordId;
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

}
