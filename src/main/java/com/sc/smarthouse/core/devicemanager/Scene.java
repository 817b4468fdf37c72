/*
 * Plain holder for one scene's id, type, icon, name and script, with no checks or conversion in
 * its setters.
 */
package com.sc.smarthouse.core.devicemanager;

/**
 * 场景类
 */
public class Scene
{
	// 场景ID
	private byte sceneId;
	/**
	 * sceneId is a signed byte, so a value stored as (byte) 200 reads back as -56.
	 */
	public byte getSceneId()
	{
		return sceneId;
	}
	public void setSceneId(byte sceneId)
	{
		this.sceneId = sceneId;
	}
	// 场景类型
	private byte sceneType;
	public byte getSceneType()
	{
		return sceneType;
	}
	public void setSceneType(byte sceneType)
	{
		this.sceneType = sceneType;
	}
	// 图标
	private byte iconId;
	public byte getIconId()
	{
		return iconId;
	}
	public void setIconId(byte iconId)
	{
		this.iconId = iconId;
	}
	
	// 场景名称
	private String sceneName;
	public String getSceneName()
	{
		return sceneName;
	}
	public void setSceneName(String sceneName)
	{
		this.sceneName = sceneName;
	}
	
	// 场景脚本
	private String script;
	public String getScript()
	{
		return script;
	}
	public void setScript(String script)
	{
		this.script = script;
	}
	
}
