/*
 * Plain bean for a scene record tied to a gateway, with an id, name, type, icon and a script
 * string. Its accessors pass values straight through.
 */
package com.sc.smarthouse.dao.entity;

/********************************************************************************************************
 * 场景实体，含场景脚本script属性
 ********************************************************************************************************/
public class TblScene  {
	private Long RecordId;
	private String GatewayId;
	private int SceneId;		//场景ID
	private String SceneName;	//场景名
	/**
	 * Lower-camel unlike its neighbours, so its setter needs this. to tell the field from the
	 * same-named parameter.
	 */
	private int sceneType;
	private int IconId;
	/**
	 * Kept as a raw String; nothing in this class parses, validates or runs it.
	 */
	private String Script;
	
	public String getScript() {
		return Script;
	}
	public void setScript(String script) {
		Script = script;
	}
	public int getIconId() {
		return IconId;
	}
	public void setIconId(int iconId) {
		IconId = iconId;
	}
	public int getSceneType() {
		return sceneType;
	}
	public void setSceneType(int sceneType) {
		this.sceneType = sceneType;
	}
	public String getSceneName() {
		return SceneName;
	}
	public void setSceneName(String sceneName) {
		SceneName = sceneName;
	}
	public String getGatewayId() {
		return GatewayId;
	}
	public void setGatewayId(String gatewayId) {
		GatewayId = gatewayId;
	}
	public int getSceneId() {
		return SceneId;
	}
	public void setSceneId(int sceneId) {
		SceneId = sceneId;
	}
	public Long getRecordId() {
		return RecordId;
	}
	public void setRecordId(Long recordId) {
		RecordId = recordId;
	}
}
