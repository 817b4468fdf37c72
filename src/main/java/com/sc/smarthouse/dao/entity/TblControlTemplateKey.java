/*
 * Plain bean linking a template id to a key type, status id and run mode. Each accessor reads or
 * writes its own field directly, with no checks.
 */
package com.sc.smarthouse.dao.entity;

public class TblControlTemplateKey {
	/**
	 * Boxed, so null until assigned; the four int fields start at 0.
	 */
	private Long KeyRecordId;
	private int TemplateId;
	private int KeyTypeId;
	private int StatusId;
	private int RunMode;

	public int getStatusId() {
		return StatusId;
	}

	public void setStatusId(int statusId) {
		StatusId = statusId;
	}

	public int getRunMode() {
		return RunMode;
	}

	public void setRunMode(int runMode) {
		RunMode = runMode;
	}

	public int getKeyTypeId() {
		return KeyTypeId;
	}

	public void setKeyTypeId(int keyTypeId) {
		KeyTypeId = keyTypeId;
	}

	public int getTemplateId() {
		return TemplateId;
	}

	public void setTemplateId(int templateId) {
		TemplateId = templateId;
	}

	public Long getKeyRecordId() {
		return KeyRecordId;
	}

	public void setKeyRecordId(Long keyRecordId) {
		KeyRecordId = keyRecordId;
	}

}
