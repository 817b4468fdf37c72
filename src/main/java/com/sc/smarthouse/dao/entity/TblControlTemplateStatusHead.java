/*
 * Plain bean pairing a template id and status id with a description. Each getter and setter
 * touches only its own field.
 */
package com.sc.smarthouse.dao.entity;

public class TblControlTemplateStatusHead {
	/**
	 * Null until set, while TemplateId and StatusId default to 0.
	 */
	private Long SHRecordId;
	private int TemplateId;
	private int StatusId;
	private String StatusDescription;

	public Long getSHRecordId() {
		return SHRecordId;
	}

	public void setSHRecordId(Long sHRecordId) {
		SHRecordId = sHRecordId;
	}

	public int getTemplateId() {
		return TemplateId;
	}

	public void setTemplateId(int templateId) {
		TemplateId = templateId;
	}

	public int getStatusId() {
		return StatusId;
	}

	public void setStatusId(int statusId) {
		StatusId = statusId;
	}

	public String getStatusDescription() {
		return StatusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		StatusDescription = statusDescription;
	}

}
