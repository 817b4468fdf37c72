/*
 * Sends and receives UDP datagrams on one local port for the gateway link. connect opens the
 * socket (kept if already open), sets the running flag and starts a daemon thread that reads each
 * datagram, trims it to its real length and passes it, with the sender's IP and port, to the
 * listener set on the base class. sendPacket resolves the IP, or the domain name when the IP is
 * empty, and sends on that same socket, so connect must run first. disconnect clears the flag,
 * interrupts the thread and closes the socket.
 */
package com.sc.smarthouse.core.communication;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基于UDP实现的网关活动连接方式
 *
 */

public class Udp extends Communication {
	private DatagramSocket socket;
	private Thread thdReceive;
	private ExecutorService sendThreadPool;
	/**
	 * Volatile so the receive thread sees the false written by disconnect on another thread.
	 */
	private volatile boolean isRunning = false;
	/**
	 * DatagramSocket.receive drops the bytes of a datagram beyond this size.
	 */
	private final int RECEIVE_BUFF_SIZE = 1024;
	private final int port;
	
        /**
         * 构造函数
	 * @param port 使用UDP协议的端口号
	 */
	public Udp(int port){
		this.port = port;
	}
	
	@Override
	public void connect() throws Exception {
		// disconnect sets socket to null, so a later connect opens a fresh one.
		if(socket == null) {
			socket = new DatagramSocket(port);
		}
		isRunning = true;
		sendThreadPool = Executors.newCachedThreadPool();
		startReceivedProc();
	}

	/**
	 * 启动接收数据的线程（监控线程）
	 */
	private void startReceivedProc(){
		thdReceive = new Thread(){
			@Override
			public void run() {
				try {
					while(isRunning && socket != null) {
						try {
							byte[] buff = new byte[RECEIVE_BUFF_SIZE];
							DatagramPacket packet = new DatagramPacket(buff, RECEIVE_BUFF_SIZE);
							socket.receive(packet);
							InetAddress recvIp = packet.getAddress();
							String ipString = recvIp.toString().substring(1);
							int recvPort = packet.getPort();
							// Keeps only the received bytes: a 20-byte datagram gives a 20-byte
							// array, not the 1024-byte buffer.
							byte[] recvData = Arrays.copyOfRange(packet.getData(), 0, packet.getLength());
							if(packetListener != null) {
								packetListener.onPacketReceived(recvData, ipString, recvPort);
							}
						}catch(Exception e){
							// A failed packet is only printed and the loop goes on; a receive on a
							// closed socket lands here before the flag check ends the loop.
							e.printStackTrace();
						}
						
						// 短暂休眠，让出CPU
						Thread.sleep(10);
						
					}
				} catch (InterruptedException e) {
					// The interrupt from disconnect, hitting the sleep, ends the thread here.
					e.printStackTrace();
				}
			}
		};
		
		// Daemon, so this thread alone does not keep the JVM running.
		thdReceive.setDaemon(true);
		thdReceive.start();
		
	}

	@Override
	public void disconnect() { 
		try {
			isRunning = false;
			if (thdReceive != null) {
				thdReceive.interrupt();
				thdReceive = null;
			}

			if (sendThreadPool != null) {
				sendThreadPool.shutdown();
				sendThreadPool = null;
			}
			
			if (socket != null) {
				// Closing the socket makes a blocked receive throw, which frees the thread.
				socket.close();
				socket = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void sendPacket(String toaddr, String toDomainName, int toport, byte[] data) {
		DatagramPacket packet=null;
		try {
			// 未给出IP地址时使用域名
			if( (toaddr == null) || toaddr.isEmpty()) {
				// When both the IP and the domain name are null or empty, packet stays null and
				// nothing is sent.
				if(toDomainName != null && !toDomainName.isEmpty()){
					InetAddress ipAddress = InetAddress.getByName(toDomainName);
					packet = new DatagramPacket(data,
	                		data.length,
	                		ipAddress, 
	                		toport);
				}
			}else {
				//发送数据
				InetAddress ipAddress = InetAddress.getByName(toaddr);
				packet = new DatagramPacket(
						data,
						data.length, 
						ipAddress, 
						toport);
			}
			if(packet != null){
				// Before connect, socket is null; the NullPointerException is caught below and
				// printed.
				socket.send(packet);
			}
		}catch (SocketException e) {
	        e.printStackTrace();
	    }catch (IOException e) {
	        e.printStackTrace();
	    }catch(Exception e) {
	    	e.printStackTrace();
	    }
	}
	
}
