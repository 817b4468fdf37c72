package com.sc.smarthouse.core.communication;

/**
 * 数据报收到通知接口
 *
 */

public interface IPacketReceivedListener {
	/**
	 * 收到数据报
	 * @param packet 收到的数据报
	 * @param fromAddr 数据包来源的IP地址
	 * @param fromPort 数据包来源的端口号
	 */
	public abstract void onPacketReceived(byte[] packet, String fromAddr, int fromPort);
	
}
