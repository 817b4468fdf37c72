package com.sc.smarthouse.core.communication;

/**
 * 提供与网关设备活动连接的抽象类。
 *
 */
public abstract class Communication {
	/**
	 * 接收通信设备收到数据报的回调
	 */
	protected IPacketReceivedListener packetListener;

	/**
	 * 设置收到数据包回调接口
	 * @param packetListener 收到数据包提醒接口
	 */
	public void setPacketListener(IPacketReceivedListener packetListener) {
		// Subclasses pass each received datagram to this listener. While it is null, datagrams are
		// still received but dropped.
		this.packetListener = packetListener;
	}

	/**
	 * 抽象方法，建立连接
	 */
	public abstract void connect()throws Exception;

	/**
	 * 抽象方法，断开连接
	 */
	public abstract void disconnect();

	/**
	 * 抽象方法，发送指定数据的数据报到指定的IP地址和端口号
	 * @param toAddr  数据报目的 IP地址
	 * @param toDomainName 数据报目的域名
         * @param toport  数据报目的端口号
         * @param data    待发送的数据
	 */
	public abstract void sendPacket(String toAddr, String toDomainName, int toport, byte[] data);

}
