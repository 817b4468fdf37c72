package com.sc.smarthouse.core.deviceconfig.config;

/**
 * 主机配置的类型。
 */
public final class ConfigType {

	//这些值被直接发送到主机，在那里被识别为配置类型。
	/**
	 * 标识用于同步用户和密码信息的配置
	 */
	public static final byte ACCOUNT_CONFIG = (byte) 8;

	/**
	 * 标识红外码配置
	 */
	public static final byte IR_CODE_CONFIG = (byte) 13;
	/**
	 * 标识串口码配置
	 */
	public static final byte COM_CODE_CONFIG = (byte) 19;
	/**
	 * 标识安全配置
	 */
	public static final byte SECURITY_CONFIG = (byte) 6;
	/**
	 * 标识用于同步安全子设备信息的配置
	 */
	public static final byte SUBDEVICE_CONFIG = (byte) 7;
	/**
	 * 标识用于同步报警记录信息的配置
	 */
	public static final byte ALARM_RECORD_CONFIG = (byte) 11;
	/**
	 * 标识用于同步主机设备信息的配置
	 */
	public static final byte DEVICE_CONFIG = (byte) 3;
	/**
	 * 标识用于同步主机设备参数的配置
	 */
	public static final byte DEVICE_PARAM = (byte) 2;
	/**
	 * 标识红外遥控器配置
	 */
	public static final byte IR_REMOTER_CONFIG = (byte) 12;
        /**
	 * 标识串口遥控器配置
	 */
	public static final byte COM_REMOTER_CONFIG = (byte) 18;
	/**
	 * 射频配置(RF)
	 */
	public static final byte RF_CONFIG = (byte) 4;
	/**
	 * 标识用于同步房间信息的配置
	 */
	public static final byte ROOM_CONFIG = (byte) 5;
	/**
	 * 标识子设备节点配置
	 */
	public static final byte SUBDEVICENODE_CONFIG = (byte) 10;
        /**
	 * 标识安全无线输入配置
	 */
	public static final byte SECURITY_WIRELESS_INPUT_CONFIG = (byte) 9;
	/**
	 * 标识安全有线输入配置
	 */
	public static final byte SECURITY_WRIED_INPUT_CONFIG = (byte) 14;
	/**
	 * 标识用于同步场景信息的配置
	 */
	public static final byte SCENE_CONFIG = (byte) 16;
	/**
	 * 标识用于同步定时任务信息的配置
	 */
	public static final byte TIMED_TASK_CONFIG = (byte) 15;
	/**
	 * 标识用于同步场景脚本信息的配置
	 */
	public static final byte SCENE_SCRIPT_CONFIG = (byte) 17;
        /**
	 * 标识存储空间配置
	 */
	public static final byte STORAGE_SPACE_CONFIG = (byte) 20;
        /**
	 * 标识用于场景面板配置
	 */
	public static final byte SCENE_BOARD_CONFIG = (byte) 21;
}
