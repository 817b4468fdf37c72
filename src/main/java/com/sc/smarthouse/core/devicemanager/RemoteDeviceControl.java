/*
 * Keeps a session with a remote data server and relays gateway requests through it.
 * startRemoteConnect stores the account, password and gateway code and starts a daemon heartbeat
 * thread. While disconnected, that thread connects by looking up the server address and user id
 * through the web API, requesting a connect id, then logging in. Once connected, it sends a
 * heartbeat at most every 15 s and falls back to reconnecting when one fails. isRunning,
 * isConnected and tdHeartBeat are shared between callers and that thread; connectServer and stop
 * change isConnected under the object's lock.
 */
package com.sc.smarthouse.core.devicemanager;

import android.content.Context;

import com.sc.smarthouse.core.net.SCWebApi.Response.AppRemoteConnectData;
import com.sc.smarthouse.core.net.SCWebApi.WebApiRequest;
import com.sc.smarthouse.core.protocol.DataPacket;
import com.sc.smarthouse.core.protocol.Protocol;
import com.sc.smarthouse.core.protocol.SCUDPProtocol;

import java.util.GregorianCalendar;

/**
 * 远程设备控制类.负责网关与服务器之间的远程连接与控制
 */
public class RemoteDeviceControl extends DeviceControl
{
	/*数据服务器端口*/
	private static final int PORT = 3673;
	/**
	 * serverIp, serverPort and sourceId are filled by getDataServerAddress, and each frame in this
	 * class goes to that address.
	 */
	private String serverIp;
	private int serverPort;
	private String sourceId = "";
	//连接ID
	private long connectId = 0;
	/*等待回复时间(ms)*/
	private static final int WAIT_TIME = 2500;
	/*重试次数*/
	private static final byte RETRY_COUNT = 3;
	/*心跳间隔*/
	private final static int HEART_CHECK = 1000;
	/**
	 * Minimum gap between heartbeats; HEART_CHECK sets how often the thread wakes to check.
	 */
	private final static int HEART_INTERVAL = 15000;
	
	/*报文组包必要参数*/
	private static final byte VERSION = 0;
	private static final String SERVERID = "000000000000";
	private static final byte COMMAND_TYPE = 2;
	
	private String account;
	private String password;
	private String gatewayCode;
	
	/**
	 * A heartbeat thread keeps running only while it is the thread stored here, so clearing or
	 * replacing this field retires an older thread.
	 */
	private volatile Thread tdHeartBeat;
	private volatile boolean isRunning = false;
	/**
	 * Set true only in connectServer and false by stop or a failed heartbeat; the heartbeat loop
	 * reads it to choose between sending a heartbeat and reconnecting.
	 */
	private volatile boolean isConnected = false;
	private Process alarmProcess;
	// 安全用的远程视频端口号
	private static final int alarmPort = 3674;
	// 安全用的远程视频服务端口号
	private static final int alarmServerPort = 3900;
	
	public RemoteDeviceControl(Context context) 
	{
		super(context);
	}
	
	public boolean isConnected() { return isConnected; }
	/**
	 * 远程服务器地址
	 */
	private int getDataServerAddress() throws Exception
	{
		// Either returns 0 after storing the server address and user id, or throws from the web
		// request; connectServer catches the exception.
		int ret = -1;
		AppRemoteConnectData remoteData = WebApiRequest.getUserRemoteConnectionInfo(account, password, gatewayCode);
		serverIp = remoteData.getServerIp();
		serverPort = remoteData.getPort();
		sourceId = remoteData.getUserId();
		ret = 0;
		return ret;
	}
	/**
	 * 获取connectid
	 * @return
	 */
	private int getConnectId()
	{
		long serialNo = process.getSerialNo();
		byte ack = 0;
		// Sends command 2 with connect id 0 and returns -1 when there is no reply, otherwise the
		// reply's ack; the reply's connect id is stored only when that ack is 0.
		int ret = -1;
		//构造请求帧
        SCUDPProtocol subFrame = new SCUDPProtocol(VERSION, 
                                              	   sourceId, 
        		                                   gatewayCode,
                                        	       0, 
                                        	       serialNo, 
                                        	       COMMAND_TYPE,
                                        	       (byte) 2,
                                        	       ack,
                                        	       null);
        DataPacket requestPacket = new DataPacket(serverIp, 
                                             	  serverPort, 
                                             	  subFrame, 
                                             	  RETRY_COUNT, 
                                             	  WAIT_TIME);
        Protocol replayFrame = process.sendRecv(requestPacket);
        if(replayFrame != null)
        {
        	SCUDPProtocol curFrame = (SCUDPProtocol)replayFrame;
	        ret = curFrame.getAck();
	        if(ret == 0)
	        	connectId = curFrame.getConnectId();
        }
        return ret;
	}
	/**
	 * 登录通知,登录后服务器才会发送控制命令
	 * @return
	 */
	private int loginServer()
	{
		// Command 3 with the connect id from getConnectId; returns the reply's ack, or -1 with no
		// reply.
		long serialNo = process.getSerialNo();
		byte ack = 0;
		int ret = -1;
		//构造请求帧
        SCUDPProtocol subFrame = new SCUDPProtocol(VERSION, 
        									       sourceId, 
        	       									   SERVERID,
        	       									   connectId, 
        	       									   serialNo, 
        	       									   COMMAND_TYPE,
        	       									   (byte) 3,
        	       									   ack,
        	       									   null);
        DataPacket requestPacket = new DataPacket(serverIp, 
             	  								  serverPort, 
             	  								  subFrame, 
             	  								  RETRY_COUNT, 
             	  								  WAIT_TIME);
        Protocol replayFrame = process.sendRecv(requestPacket);
        if(replayFrame != null){
	        ret = replayFrame.getAck();
        }
        return ret;
	}
	/**
	 * 停止通知,停止后服务器不会发送控制命令
	 * @return
	 */
	private int quitServer()
	{
		// Command 4 with the current connect id; connectServer and stop both ignore its result.
		long serialNo = process.getSerialNo();
		byte ack = 0;
		int ret = -1;
		//构造请求帧
        SCUDPProtocol subFrame = new SCUDPProtocol(VERSION, 
				   								   sourceId, 
				   								   SERVERID,
				   								   connectId, 
				   								   serialNo, 
				   								   COMMAND_TYPE,
				   								   (byte) 4,
				   								   ack,
				   								   null);
        DataPacket requestPacket = new DataPacket(serverIp, 
						 	  					  serverPort, 
						 	  					  subFrame, 
						 	  					  RETRY_COUNT, 
						 	  					  WAIT_TIME);
        Protocol replayFrame = process.sendRecv(requestPacket);
        if(replayFrame != null){
        	ret = replayFrame.getAck();
        }
        return ret;
	}
	/**
	 * 连接服务器
	 * @return
	 */
	private boolean connectServer()
	{
		boolean ret = false;
		int errCode;
		try
		{
			// Stops at the first non-zero step, in order: address lookup, connect id, then login.
			// Exceptions from any step are printed and yield false.
			errCode = getDataServerAddress();
			if(errCode != 0) return false;
			errCode = getConnectId();
			if(errCode != 0) return false;
			errCode = loginServer();
			if(errCode == 0)
			{
				// Checked under the lock that stop also takes, so a login that completes after
				// stop cannot set isConnected back to true; quitServer then ends that login.
				synchronized(this)
				{
					if(isRunning && tdHeartBeat == Thread.currentThread())
					{
						isConnected = true;
						ret = true;
					}
				}
				if(!ret)
				{
					quitServer();
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		
		return ret;
	}
	/**
	 * 开启远程连接
	 * @param account 帐号
	 * @param password 密码
	 * @param gatewayCode 网关设备序列号
	 */
	public void startRemoteConnect(String account, String password, String gatewayCode)
	{
		this.account = account;
		this.password = password;
		this.gatewayCode = gatewayCode;
		// Credentials are overwritten on each call, and a heartbeat thread that is already running
		// uses them on its next reconnect.
		isRunning = true;
		// stop sets tdHeartBeat to null, so a call after stop creates a new thread; a call while
		// the thread runs keeps it. As a daemon it does not keep the process alive.
		if(tdHeartBeat == null)
		{
			tdHeartBeat = new Thread(new RemoteHeartBeatProc());
			tdHeartBeat.setDaemon(true);
			tdHeartBeat.start();
		}
	}
	/**
	 * 向服务器发送心跳报文
	 * @return
	 */
	private int sendHeartBeat()
	{
		// Returns the reply's ack, or -1 with no reply; the heartbeat loop treats any non-zero
		// value as a lost connection.
		long serialNo = process.getSerialNo();
		byte ack = 0;
		int ret = -1;
		//构造请求帧
        SCUDPProtocol subFrame = new SCUDPProtocol(VERSION, 
        									       sourceId, 
        									       SERVERID,
        									       connectId, 
        									       serialNo, 
        									       COMMAND_TYPE,
        									       (byte) 5,
        									       ack,
        									       null);
        DataPacket requestPacket = new DataPacket(serverIp, 
        	          							  serverPort, 
        	          							  subFrame, 
        	          							  RETRY_COUNT, 
        	          							  WAIT_TIME);
        Protocol replayFrame = process.sendRecv(requestPacket);
        if( replayFrame != null)
        {
        	ret = replayFrame.getAck();
        }
        return ret;
	}
	@Override
	public boolean start() throws Exception 
	{
		// Opens local port 3673 and records the result, as LocalDeviceControl does with its own
		// port.
		boolean ret = process.open(PORT);
		setPortOpened(ret);
		return ret;
	}

	@Override
	public void stop() 
	{
		try
		{
			boolean wasConnected;
			// Flipped under the lock, so a concurrent connectServer either sees isRunning false or
			// has already set isConnected; that value decides whether quitServer runs below.
			synchronized(this)
			{
				isRunning = false;
				wasConnected = isConnected;
				isConnected = false;
			}
			listenerList.clear();
			if ( wasConnected )
			{
				quitServer();
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		try
		{
			if(tdHeartBeat != null)
			{
				// Wakes the thread if it is sleeping; it prints the interrupt, then exits because
				// isRunning is false and tdHeartBeat no longer matches it.
				tdHeartBeat.interrupt();
			}
		}
		finally
		{
			tdHeartBeat = null;
		}
	}
	
	@Override
	public Protocol sendCommand(Gateway device, byte cmd, byte[] data) 
	{
		// Each remote request goes to the server rather than the gateway, addressed by device code
		// and carrying this session's sourceId and connectId.
		long serialNo = process.getSerialNo();
		byte ack = 0;
		SCUDPProtocol subFrame = new SCUDPProtocol(VERSION, 
												   sourceId, 
												   device.getDeviceCode(),
												   connectId, 
												   serialNo, 
												   COMMAND_TYPE,
												   cmd, 
												   ack, data);
		DataPacket requestPacket = new DataPacket(serverIp,
												  serverPort, 
												  subFrame, 
												  RETRY_COUNT,
												  WAIT_TIME);
		Protocol replayFrame = process.sendRecv(requestPacket);
		return replayFrame;
	}
	//------------------------------------------------------------------------------------------------
	@Override
	public void onPacketUploaded(DataPacket packet)
	{
		try
		{
			SCUDPProtocol frame = (SCUDPProtocol)packet.getFrame();
			// Same routing as LocalDeviceControl, except that listeners receive
			// onRemoteDataUploaded.
			if ( frame.getCommand() == 11 )
			{
				deviceAlarmMessageProc(frame.getSrcId(), frame.getData());
			}
			else if ( listenerList.containsKey(frame.getSrcId()) )
			{
				listenerList.get(frame.getSrcId()).onRemoteDataUploaded(frame);
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * 设置设备状态
	 * @param data 设备状态数据
	 * @param device 设备
	 * @return Protocol
	 */
	@Override
	public Protocol setDeviceState(Gateway device, byte[] data) 
	{
		// setDeviceState, TransmitSubDeviceData and GetSubDeviceState reuse sendCommand with
		// commands 15, 9 and 10.
		return sendCommand(device, (byte) 15, data);	
	}

	/**
	 * 透传数据到子设备
	 * @param data 子设备数据
	 * @param device 设备
	 * @return Protocol
	 */
	@Override
	public Protocol TransmitSubDeviceData(Gateway device, byte[] data) 
	{
		return sendCommand(device, (byte) 9, data);	
	}

	
	/**
	 * 获取子设备状态
	 * @param data 子设备状态查询报文
	 * @param device 设备
	 * @return Protocol
	 */
	@Override
	public Protocol GetSubDeviceState(Gateway device, byte[] data) 
	{
		return sendCommand(device, (byte) 10, data);	
	}
	//------------------------------------------------------------------------------------------------
	class RemoteHeartBeatProc implements Runnable
	{
		@Override
		public void run()
		{
			// preTime 0 makes the first check after connecting send a heartbeat at once; for
			// example, with preTime 100000, now 114000 waits but now 116000 sends.
			long preTime = 0;
			while ( isRunning && tdHeartBeat == Thread.currentThread() )
			{
				try
				{
					if ( isConnected )
					{
						long now = GregorianCalendar.getInstance().getTimeInMillis();
						// now < preTime also triggers a send when the clock has moved backwards.
						if ( now < preTime || (now - preTime) > HEART_INTERVAL )
						{
							int res = sendHeartBeat();
							if(res != 0)//连接上的服务器断开了
							{
								isConnected = false;
								// Resetting preTime to 0 makes the heartbeat after the next
								// successful reconnect go out immediately.
								preTime = 0;
							}
							else {
								preTime = now;
							}
						}
					}
					else
					{
						connectServer();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					//避免过度占用CPU
					try {
						// Sleeps HEART_CHECK after every pass, even after an exception, so failed
						// reconnects are retried at most about once a second.
						Thread.sleep(HEART_CHECK);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
