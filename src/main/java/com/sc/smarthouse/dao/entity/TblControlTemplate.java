/*
 * Plain bean for a control template record: a Long record id, an int template id, a name and a key
 * count, each reached through a direct getter and setter.
 */
package com.sc.smarthouse.dao.entity;

public class TblControlTemplate {
	/**
	 * Null until set; the int fields default to 0.
	 */
	private Long RecordId;
	private int TemplateId;
	private String TemplateName;
	private int KeyNum;
	
	public int getKeyNum() {
		return KeyNum;
	}
	public void setKeyNum(int keyNum) {
		KeyNum = keyNum;
	}
	public String getTemplateName() {
		return TemplateName;
	}
	public void setTemplateName(String templateName) {
		TemplateName = templateName;
	}
	public int getTemplateId() {
		return TemplateId;
	}
	public void setTemplateId(int templateId) {
		TemplateId = templateId;
	}
	public Long getRecordId() {
		return RecordId;
	}
	public void setRecordId(Long recordId) {
		RecordId = recordId;
	}
}
