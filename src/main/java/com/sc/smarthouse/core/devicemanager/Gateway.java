/*
 * Models one gateway reached by a six-byte hex device code, and its subclass is chosen from the
 * model byte in that code. setLocalControl must be called before start, because every local
 * command goes through localControl. start runs a three-step handshake: it looks up the gateway's
 * IP and port, gets a connect id with a user key, then connects. A daemon heartbeat thread keeps
 * that link alive and reconnects while the volatile isLocalConnected flag is false. State commands
 * use the local control when it is connected and a connected remote control otherwise.
 * Configuration tables are built as ConfigItem lists written through Config objects, and uploaded
 * frames are dispatched to RF devices, IR learning and security registration callbacks.
 */
package com.sc.smarthouse.core.devicemanager;

import android.content.Context;
import android.content.Intent;

import com.sc.smarthouse.core.api.ArmingSetting;
import com.sc.smarthouse.core.api.Model.GatewayUserInfo;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.api.Model.KeyIRCodeInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.core.api.Model.RoomInfo;
import com.sc.smarthouse.core.api.Model.SceneBoardPageInfo;
import com.sc.smarthouse.core.api.Model.SceneInfo;
import com.sc.smarthouse.core.api.Model.ScenePageKeyInfo;
import com.sc.smarthouse.core.api.Model.SecurityDevice;
import com.sc.smarthouse.core.api.Model.SecurityWiredNode;
import com.sc.smarthouse.core.api.Model.SecurityWirelessNode;
import com.sc.smarthouse.core.deviceconfig.config.Config;
import com.sc.smarthouse.core.deviceconfig.config.DeviceConfig;
import com.sc.smarthouse.core.deviceconfig.config.DeviceParamConfig;
import com.sc.smarthouse.core.deviceconfig.config.IRCodeConfig;
import com.sc.smarthouse.core.deviceconfig.config.IRRemoterConfig;
import com.sc.smarthouse.core.deviceconfig.config.RFConfig;
import com.sc.smarthouse.core.deviceconfig.config.RoomConfig;
import com.sc.smarthouse.core.deviceconfig.config.SceneBoardScreenConfig;
import com.sc.smarthouse.core.deviceconfig.config.SceneConfig;
import com.sc.smarthouse.core.deviceconfig.config.SceneScriptConfig;
import com.sc.smarthouse.core.deviceconfig.config.SecurityConfig;
import com.sc.smarthouse.core.deviceconfig.config.SecurityWiredInputConfig;
import com.sc.smarthouse.core.deviceconfig.config.SecurityWirelessInputConfig;
import com.sc.smarthouse.core.deviceconfig.config.SubDeviceConfig;
import com.sc.smarthouse.core.deviceconfig.config.SubDeviceNodeConfig;
import com.sc.smarthouse.core.deviceconfig.config.UserConfig;
import com.sc.smarthouse.core.deviceconfig.configItem.AccountItem;
import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.IRCodeItem;
import com.sc.smarthouse.core.deviceconfig.configItem.IRRemoterItem;
import com.sc.smarthouse.core.deviceconfig.configItem.RoomItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SceneBoardKeyControlInfo;
import com.sc.smarthouse.core.deviceconfig.configItem.SceneBoardScreenItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SceneItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SceneScriptItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SecurityItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SecurityWiredInputItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SecurityWirelessInputItem;
import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.core.devicemanager.RFDevice.IRFHandler;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFDevice;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFDeviceFactory;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.RFNode;
import com.sc.smarthouse.core.protocol.Protocol;
import com.sc.smarthouse.core.protocol.SCUDPProtocol;
import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply the model and implement initDevice, saveRFDevice and the list form of
 * saveSceneBoard. The handler interfaces are implemented here so the controls and RF devices can
 * call back into the same object.
 */
public abstract class Gateway implements IControlDataUploadedListener, IRFHandler, IIRHandler, ISecurityHandler {
	
	/**
	 * These values are the first payload byte of state commands. The register and IR-learning
	 * values go to beginRegiser as the session type, and the others lead the data passed to
	 * setDeviceState or to local command 15.
	 */
	public static final byte STATE_REGISTER_CC1101 = 0;
	public static final byte STATE_REGISTER_LT89x  = 1;
	public static final byte STATE_REGISTER_SECURITY = 2;
	public static final byte STATE_REGISTER_KOTI = 3;
	public static final byte STATE_REBOOT = 9;
	public static final byte STATE_SET_ARMING = 11;
	public static final byte STATE_GET_ARMING = 12;
	public static final byte STATE_TEST_SIGNAL = 13;
	public static final byte STATE_LEARN_IRCODE = 16;
	public static final byte STATE_CALL_SCENE = 17;
	public static final byte STATE_QUERY_SCENE = 18;
	public static final byte STATE_SET_TIME = 19;
	public static final byte STATE_GET_TIME = 20;
	public static final byte STATE_CALL_COMMAND = 21;
	/**
	 * Type of the open register or learning session. beginRegiser records it only on success, and
	 * endRegister echoes it so the same mode is closed.
	 */
	private byte stateType;
	
	/**
	 * Sent in place of userId while isConfigMode is true, when getConnectID asks for a connect id.
	 */
	private final String DEFAULT_KEY = "user@123456";
	/**
	 * Passed to each SceneBoardKeyControlInfo built in saveSceneBoard.
	 */
	private boolean isLittleEndian = true;  
	private String deviceCode;
	private String ip;
	private int port;
	private String userId;
	/**
	 * Chooses which key getConnectID sends. A successful reboot clears it.
	 */
	private boolean isConfigMode;
	private LocalDeviceControl localControl;
	private RemoteDeviceControl remoteControl;
	/**
	 * Taken from the reply to command 2 in getConnectID.
	 */
	private long connectId;
	private Thread tdHeartBeat;
	/**
	 * True from a successful beginRegiser until endRegister gets ack 0 or 1. stop closes any
	 * session still open.
	 */
	private boolean isStanding;
	private DeviceStateChangedListener.RegisterRFDeviceCallback registerRFDeviceCallback;
	private DeviceStateChangedListener.LearnIRCodeCallback learnIRCodeCallback;
	private DeviceStateChangedListener.RegisterSecurityWirelessNodeCallback registerSecurityWirelessNodeCallback;
	/**
	 * Volatile because the heartbeat thread writes it (on heartbeat failure or reconnect) while
	 * caller threads read it to pick a control.
	 */
	protected volatile boolean isLocalConnected = false;
	/**
	 * Loop condition of HeartBeatProc. stop clears it before interrupting the thread.
	 */
	private volatile boolean isRunning = false;
	private Context context;
	private final int model;
	private int updateCount;
	/**
	 * One Config per object id, filled in the constructor and refreshed from the device by
	 * getConfigById.
	 */
	private HashMap<Byte, Config> configs;
	/**
	 * RF devices keyed by device code. reloadRFDevice rebuilds it, and state replies and getRFNode
	 * look devices up in it.
	 */
	private ConcurrentHashMap<String, RFDevice> rfDevices;
	/**
	 * Pause between heartbeat loop passes, in ms. Because a heartbeat needs more than
	 * HEART_INTERVAL since the last one, it goes out on the fourth one-second pass, roughly every
	 * 4 s.
	 */
	private static final int HEART_CHECK = 1000;
	private static final int HEART_INTERVAL = 3000;	
	
	public boolean isLocalConnected() {
		return isLocalConnected;
	}

	public void setLocalConnected(boolean isLocalConnected) {
		this.isLocalConnected = isLocalConnected;
	}

	public boolean isLittleEndian() {
		return isLittleEndian;
	}

	public void setLittleEndian(boolean isLittleEndian) {
		this.isLittleEndian = isLittleEndian;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isConfigMode() {
		return isConfigMode;
	}

	public void setConfigMode(boolean isConfigmode) {
		this.isConfigMode = isConfigmode;
	}	
	
	/**
	 * Returns the live map, not a copy, so callers see the values refreshed by getConfigById.
	 */
	public HashMap<Byte, Config> getConfigs() {
		return configs;
	}
	
	public String getDeviceCode() {
		return deviceCode;
	}
	
	public long getConnectId() {
		return connectId;
	}
	
	public int getUpdateCount() {
		return updateCount;
	}

	public void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
	}

	//产生一个网关实例
	public static Gateway createGateway(Context context, String deviceCode) {
		Gateway gateway = null;
		try {
			int[] codeBytes = BitHelper.HexStringToInts(deviceCode);
			if (codeBytes.length != 6)
				throw new Exception("网关序列号不合法!");
			if (codeBytes[0] == 0x10) {
				// The second byte of the code picks the model through GATEWAY_MODEL.valueOf.
				Contants.GATEWAY_MODEL gwModel  = Contants.GATEWAY_MODEL.valueOf(codeBytes[1]);
				switch(gwModel){
				case MODEL_01:
					gateway = new Gateway_01(context, deviceCode);
					break;
				case MODEL_05:
					gateway = new Gateway_05(context, deviceCode);
					break;
				default:
					break;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return gateway;
	}
	
	/**
	 * Builds the empty device map and the config table. Nothing is sent to the gateway until start
	 * or startLocalControl.
	 */
	public Gateway(Context context, String deviceCode,int model) {
		this.context = context;
		this.deviceCode = deviceCode; 
		this.model = model;
		rfDevices = new ConcurrentHashMap<String, RFDevice>();
		configs = new HashMap<Byte, Config>();
		initConfigs();
	}

	/**
	 * Registers seven config types under their object ids. A repeated id would replace the earlier
	 * entry, as HashMap.put does.
	 */
	private void initConfigs() {
		Config config = new DeviceParamConfig();
		configs.put(config.getObjectID(), config);
		
		config = new DeviceConfig();
		configs.put(config.getObjectID(), config);
		
		config = new RFConfig();
		configs.put(config.getObjectID(), config);
		
		config = new RoomConfig();
		configs.put(config.getObjectID(), config);
		
		config = new UserConfig();
		configs.put(config.getObjectID(), config);
		
		config = new SubDeviceConfig();
		configs.put(config.getObjectID(), config);
		
		config = new SubDeviceNodeConfig();
		configs.put(config.getObjectID(), config);
	}
	
	/**
	 * Needs a live local link and a registered id. Each call reads the config from the device
	 * again into the cached instance. Any nonzero ack becomes an exception that carries the ack.
	 */
	public Config getConfigById(byte objectId) throws Exception{
		if(!isLocalConnected)
			throw new Exception("当前网关已断开连接!");
		if(!configs.containsKey(objectId))
			throw new Exception("当前设备不存在此配置!");
		Config config = configs.get(objectId);
		int ack = config.read(this);
		if(ack != 0)
			throw new Exception("读取当前配置失败! ack = " + ack);
		return config;
	}
	
	//启动网关连接
	public boolean start() {
		boolean ret = startLocalConnection();
		if(tdHeartBeat==null){
			tdHeartBeat = new Thread(new HeartBeatProc());
			isRunning = true;
			tdHeartBeat.setDaemon(true);
			tdHeartBeat.start();
		}
		if(ret)
			syncTime();
		return ret;
	}
	
	//启动网关 本地连接 不同步时间
	public boolean startLocalControl(){
		boolean ret = false;
		ret = startLocalConnection(); 
		if (ret) { 
			if (tdHeartBeat == null) {
				tdHeartBeat = new Thread(new HeartBeatProc());
				isRunning = true;
				tdHeartBeat.setDaemon(true);
				tdHeartBeat.start();
			}
		}
		return ret;
	}
	
	/**
	 * 无线子设备重载方法
	 * @param rfDeviceInfoList 无线子设备列表
	 */
	public void reloadRFDevice(List<RFDeviceInfo> rfDeviceInfoList){
		rfDevices.clear();
		for(RFDeviceInfo dev :rfDeviceInfoList){
			RFDevice device = RFDeviceFactory.createByType(this, dev.getDeviceType(), dev.getDeviceCode());
			if(device != null){
				rfDevices.put(dev.getDeviceCode(), device);
			}
		}
		fillSubDeviceState();
	}
	
	//初始化设备
	public abstract void initDevice() throws Exception;
	
	public abstract void saveRFDevice(List<RFDeviceInfo> rfDeviceInfoList) throws Exception;
	
	/**
	 * The heartbeat thread is stopped first so it cannot reconnect while the listeners, the
	 * register session and the link are being torn down.
	 */
	public void stop(){
		try {
			isRunning = false;
			// Read before the heartbeat thread is interrupted: a heartbeat cut short clears it.
			boolean wasLocalConnected = isLocalConnected;
			if (tdHeartBeat != null) {
				tdHeartBeat.interrupt();
				try {
					// Waits for the thread to exit so its last heartbeat or reconnect finishes
					// before disconnectDevice runs.
					tdHeartBeat.join();
				} catch (InterruptedException e) {
					// Restores the caller's interrupt flag, which catching the exception cleared.
					Thread.currentThread().interrupt();
				}
			}
			if(localControl != null){
				localControl.removeListener(deviceCode);
				// Empties the whole listener list of the control as well as this gateway's own
				// entry.
				localControl.listenerList.clear();
			}
			if(remoteControl != null){
				remoteControl.removeListener(deviceCode);
				remoteControl.listenerList.clear();
			}			
			if(isStanding){
				// Runs before disconnectDevice because it sends command 15 over the still-open
				// local link.
				endRegister();
			}				
			if (wasLocalConnected){
				disconnectDevice();
			}
			isLocalConnected = false;
			if(remoteControl!=null){
				remoteControl.stop();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}		
		// The heartbeat thread was interrupted and joined above. Clearing it lets a later start()
		// create a new one.
		tdHeartBeat = null;
	}
	
	/**
	 * Registers this gateway as the listener for its device code, so frames uploaded for that code
	 * reach onLocalDataUploaded.
	 */
	public void setLocalControl(LocalDeviceControl localControl){
		this.localControl = localControl;
		this.localControl.addListener(deviceCode, this);
	}
	
	public void setRemoteControl(RemoteDeviceControl remoteControl){
		this.remoteControl = remoteControl;
		this.remoteControl.addListener(deviceCode, this);
	}
	
	/**
	 * Each step returns an ack, and the chain stops at the first nonzero one. Only full success
	 * sets isLocalConnected, and failure leaves the flag as it was.
	 */
	private boolean startLocalConnection(){
		boolean ret = false;
		int i = getLocalConnectInfo();
		if (i == 0) {
			i = getConnectID();
			if (i == 0) {
				i = connectDevice();
				if (i == 0) {
					ret = true;
					isLocalConnected = true;
				}
			}
		}
		return ret;
	}
	
	public int getDeviceUpdateCount(){
		// This class always reports -1, and setDeviceUpdateCount below does nothing.
		return -1;
	}
	
	public void setDeviceUpdateCount(){
		
	}	
	
	//获取网关的ip和端口
	private int getLocalConnectInfo(){
		int ret = -1;
		try {
			Protocol frame = localControl.searchCurGateway(deviceCode);
			if (frame !=null){
				SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
				ret = replayFrame.getAck();
				if (ret == 0) {
					if (replayFrame.getDataLength()>=6){
						int i = 0;
						int tmpLen = 4;
						// Bytes 0 to 3 hold the IPv4 address. Bytes 4 and 5 hold the port, read
						// with the reply frame's own byte order.
						byte[] tmpBytes = Arrays.copyOfRange(replayFrame.getData(), i, tmpLen);
						ip = BitHelper.bytesToIPV4String(tmpBytes);
						i = i + tmpLen;
						tmpBytes = Arrays.copyOfRange(replayFrame.getData(), i, 6);
						port = BitHelper.BytesToUShort(tmpBytes, replayFrame.isLittleEndian());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		}
		
		return ret;
	}
	
	//获取连接id
	private int getConnectID(){
		int ret = -1;
		String s;
		if (isConfigMode)
			s = DEFAULT_KEY;
		else
			s = userId;
		// getBytes with no argument uses the platform default charset.
		byte[] data = s.getBytes();
		// Command 2. On ack 0 the reply frame also carries the connect id kept for later commands.
		Protocol frame = localControl.sendCommand(this, (byte) 2, data);
		if (frame != null) {
			SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
			ret = replayFrame.getAck();
			if (ret == 0){
				connectId = replayFrame.getConnectId();
			}
		}
		return ret;
	}
	
	private int connectDevice(){
		int ret = -1;
		// Command 3 with no payload. Returns the ack, or -1 when no reply arrives.
		Protocol frame = localControl.sendCommand(this, (byte) 3, null);
		if (frame != null) {
			SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
			ret = replayFrame.getAck();
		}
		return ret;
	}	
	
	private int disconnectDevice(){
		int ret = -1;
		// Command 4. Its ack is ignored by stop.
		Protocol frame = localControl.sendCommand(this, (byte) 4, null);
		if (frame != null) {
			SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
			ret = replayFrame.getAck();
		}
		return ret;
	}	
	
	private int sendHeartBeat(){
		int ret = -1;
		// Command 5. Any nonzero result, including -1 for no reply, makes HeartBeatProc mark the
		// link down.
		Protocol frame = localControl.sendCommand(this, (byte) 5, null);
		if (frame !=null ){
			SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
			ret = replayFrame.getAck();
		}
		return ret;
	}
	
	/**
	 * Sends [type, 1] as command 15. Acks 0, 1 and 2 all count as an open session. With no reply,
	 * isStanding keeps its previous value and that value is returned.
	 */
	private boolean beginRegiser(byte type){
		int len = 2;
		byte[] data = new byte[len];
		int i = 0;
		data[i] = type; i++;
		data[i] = (byte)0x01; 
		Protocol frame = localControl.sendCommand(this, (byte) 15, data);
		if (frame != null) {
			SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
			int ret = replayFrame.getAck();
			isStanding = (ret==0 || ret==1 || ret==2);
			if (isStanding)
				stateType = type;
		}
		return isStanding;
	}
	
	/**
	 * Sends [stateType, 0]. Only ack 0 or 1 clears isStanding, so after a failed close a later
	 * stop tries again.
	 */
	private void endRegister(){
		if (isStanding){
			int ret = -1;
			int len = 2;
			byte[] data = new byte[len];
			int i = 0;
			data[i] = stateType; i++;
			data[i] = (byte)0x00;
			Protocol frame = localControl.sendCommand(this, (byte) 15, data);
			if (frame != null) {
				SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
				ret = replayFrame.getAck();
			}
			if (ret==0 || ret==1){
				isStanding = false;
			}
		}
						
	}
	
	/**
	 * The payload is STATE_SET_ARMING followed by the setting bytes, copied from index 1 by ++i.
	 * For example, 5 setting bytes give a 6-byte payload. Returns -1 when neither control is
	 * usable or no reply arrives.
	 */
	public int setArming(ArmingSetting armSetting)throws Exception{
		byte[] arming = armSetting.getBytes();
		int ret = -1;
		int len = 1 + arming.length;
		byte[] data = new byte[len];
		int i = 0;
		data[i] = STATE_SET_ARMING;
		System.arraycopy(arming, 0, data, ++i, arming.length);
		
		Protocol frame = null;
		DeviceControl deviceControl = getSuperiorControl();
		if (deviceControl != null)
			frame = deviceControl.setDeviceState(this,data);
		
		if (frame != null) {
			SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
			ret = replayFrame.getAck();
		}
		
		return ret;
	}
	
	/**
	 * Throws when there is no usable control or no reply, and also for ack -1 or -2. Any other ack
	 * parses the reply data as the setting.
	 */
	public ArmingSetting readArming()throws Exception{
		int len = 1;
		byte[] data = new byte[len];
		int i = 0;
		data[i] = STATE_GET_ARMING; 
		Protocol frame = null;
		DeviceControl deviceControl = getSuperiorControl();
		if (deviceControl != null)
			frame = deviceControl.setDeviceState(this,data);		
		if (frame == null)
			throw new Exception("获取安防配置失败!");
		
		SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
		int ret = replayFrame.getAck();
		if(ret == -1 || ret == -2)
			throw new Exception("获取安防配置出错:ack = " + ret);
		
		ArmingSetting armingSetting = new ArmingSetting();
		armingSetting.parser(replayFrame.getData());
		return armingSetting;
	}
	
	/**
	 * Payload [STATE_CALL_SCENE, sceneId, 1]. stopScene below sends the same payload with 0 as the
	 * last byte.
	 */
	public int executeScene(byte sceneId){
		int ret = -1;
		int len = 3;
		byte[] data = new byte[len];
		int i = 0;
		data[i] = STATE_CALL_SCENE; i++;
		data[i] = sceneId; i++;
		data[i] = 0x01; 
		Protocol frame = null;
		DeviceControl deviceControl = getSuperiorControl();
		if (deviceControl != null)
			frame = deviceControl.setDeviceState(this,data);		
		if (frame != null) {
			SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
			ret = replayFrame.getAck();
		}
		return ret;
	}
	
	public int stopScene(byte sceneId){
		int ret = -1;
		int len = 3;
		byte[] data = new byte[len];
		int i = 0;
		data[i] = STATE_CALL_SCENE; i++;
		data[i] = sceneId; i++;
		data[i] = 0x00; 
		Protocol frame = null;
		DeviceControl deviceControl = getSuperiorControl();
		if (deviceControl != null)
			frame = deviceControl.setDeviceState(this, data);
		
		if (frame != null) {
			SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
			ret = replayFrame.getAck();
		}
		return ret;
	}
	
	/**
	 * On ack 0 both flags are cleared, so the next getConnectID uses userId and a running
	 * heartbeat thread starts reconnecting.
	 */
	public int reboot(){
		int ret = -1;
		int len = 2;
		byte[] data = new byte[len];
		int i = 0;
		data[i] = STATE_REBOOT; i++;
		data[i] = 0x00; i++;
		Protocol frame = null;
		DeviceControl deviceControl = getSuperiorControl();
		if (deviceControl != null)
			frame = deviceControl.setDeviceState(this, data);
		
		if (frame != null) {
			SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
			ret = replayFrame.getAck();
		}
		if(ret == 0)
			isLocalConnected = isConfigMode = false;
		return ret;
	}
	
	/**
	 * When arming is active it is turned off, the reboot-type request [9, 1] is sent as local
	 * command 15, and after 2 s the saved setting is written back. A failure while reading or
	 * writing arming is printed and does not stop the request.
	 */
	public int reload(){
		ArmingSetting bakArmingSetting = null;
		try {
			bakArmingSetting = readArming();
			if(bakArmingSetting.isValid()){
				ArmingSetting cancelArming = new ArmingSetting();
				cancelArming.setValid(false);
				setArming(cancelArming);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int ret = -1;
		int len = 2;
		byte[] data = new byte[len];
		int i = 0;
		data[i] = STATE_REBOOT; i++;
		data[i] = 0x01; i++;
		// Uses localControl directly, unlike reboot, which goes through getSuperiorControl.
		Protocol frame = localControl.sendCommand(this, (byte) 15, data);
		if (frame != null) {
			SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
			ret = replayFrame.getAck();
		}
		
		if(bakArmingSetting != null && bakArmingSetting.isValid()){
			try {
				Thread.sleep(2000);
				setArming(bakArmingSetting);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return ret;		
	}
	
	/**
	 * The payload is [STATE_SET_TIME, year minus 2000, month, day, hour, minute, second, weekday].
	 * Calendar.MONTH is zero-based, so January becomes 1. DAY_OF_WEEK runs from Sunday=1 to
	 * Saturday=7, so Sunday becomes 0 and Saturday 6.
	 */
	public int syncTime(){
		int ret = -1;
		int len = 8;
		Calendar cal = Calendar.getInstance();
		byte year = (byte)(cal.get(Calendar.YEAR)-2000);
		byte month = (byte)(cal.get(Calendar.MONTH)+1);
		byte day = (byte)cal.get(Calendar.DAY_OF_MONTH);
		byte hour = (byte)cal.get(Calendar.HOUR_OF_DAY);
		byte minute = (byte)cal.get(Calendar.MINUTE);
		byte secend = (byte)cal.get(Calendar.SECOND);
		byte week = (byte)(cal.get(Calendar.DAY_OF_WEEK)-1);
		byte[] data = new byte[len];
		int i = 0;
		data[i] = STATE_SET_TIME; i++;
		data[i] = year; i++;data[i] = month; i++;
		data[i] = day; i++;data[i] = hour; i++;
		data[i] = minute; i++;data[i] = secend; i++;
		data[i] = week;
		Protocol frame = localControl.sendCommand(this, (byte) 15, data);
		if (frame != null) {
			SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
			ret = replayFrame.getAck();
		}
		return ret;		
	}
	
	/**
	 * Command 8. Returns the ack, or -1 when no reply arrives.
	 */
	public int writeDeviceConfig(byte[] data){
		int ret = -1;
		
		Protocol frame = localControl.sendCommand(this, (byte) 8, data);
		if (frame != null) {
			SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
			ret = replayFrame.getAck();
		}
				
		return ret;
	}
	
	/**
	 * Command 7. Returns the reply data only on ack 0, and null otherwise.
	 */
	public byte[] readDeviceConfig(byte[] data){
		byte[] retData = null;
		Protocol frame = localControl.sendCommand(this, (byte) 7, data);
		if (frame != null) {
			SCUDPProtocol replayFrame = (SCUDPProtocol)frame;
			int ret = replayFrame.getAck();
			if (ret==0)
				retData = replayFrame.getData();
		}
		return retData;		
	}
	
	//场景
	public void saveScene(List<SceneInfo> sceneInfoList) throws Exception{
		Collections.sort(sceneInfoList);
		SceneConfig sceneConfig = new SceneConfig();
		List<ConfigItem> sceneItemList = new ArrayList<ConfigItem>();
		SceneScriptConfig scriptConfig = new SceneScriptConfig();
		List<ConfigItem> scripItemtList = new ArrayList<ConfigItem>();
		int addr = 0;
		byte elemId = 0;
		for(SceneInfo sceneInfo : sceneInfoList){
			// Deleted placeholders fill any gap, so the list index equals the sceneId. For ids 0
			// and 3 the list becomes scene 0, deleted, deleted, scene 3. This relies on ids being
			// ascending after the sort.
			for(byte i=elemId;i<sceneInfo.getSceneId();i++ ){
				SceneItem sceneItem = new SceneItem();
				sceneItem.setDeleted(true);
				sceneItemList.add(sceneItem);
				elemId++;
			}
			List<SceneScriptItem> splitList = SceneScriptItem.splitScriptString(sceneInfo.getScript());
			scripItemtList.addAll(splitList);
			
			SceneItem sceneItem = new SceneItem();
			sceneItem.setSceneType(sceneInfo.getSceneType());
			sceneItem.setIconId(sceneInfo.getIconId());
			sceneItem.setSceneName(sceneInfo.getSceneName());
			sceneItem.setScriptAddress(addr);
			sceneItem.setScriptLength(SceneScriptItem.getScriptStringLength(sceneInfo.getScript()));
			sceneItemList.add(sceneItem);
			addr += splitList.size();
			elemId++;
		}
		sceneConfig.setItemList(sceneItemList);
		scriptConfig.setItemList(scripItemtList);
		scriptConfig.write(this);
		sceneConfig.write(this);
	}
	
	/**
	 * Each scene's id is its position in the item list. Its script is read by pointing the reused
	 * scriptConfig at the stored address and element count.
	 */
	public List<SceneInfo> readSceneConfig() throws Exception{
		List<SceneInfo> sceneInfoList = new ArrayList<SceneInfo>();
		SceneConfig sceneConfig = new SceneConfig();
		sceneConfig.read(this);
		SceneScriptConfig scriptConfig = new SceneScriptConfig();
		byte sceneId = 0;
		int scriptItemLength = new SceneScriptItem().getItemLength();
		for(ConfigItem cItem:sceneConfig.getItemList()){
			SceneItem item = (SceneItem)cItem;
			SceneInfo sceneInfo = new SceneInfo();
			sceneInfo.setSceneId(sceneId);
			sceneInfo.setSceneType(item.getSceneType());
			sceneInfo.setIconId(item.getIconId());
			sceneInfo.setSceneName(item.getSceneName());
			scriptConfig.setStartPos(item.getScriptAddress());
			// Rounds up to whole script items. For example, a 50-byte script with 32-byte items
			// needs ceil(1.5625) = 2 items.
			int elemCount = (int)Math.ceil(item.getScriptLength()*1.0/scriptItemLength);
			scriptConfig.setElemCount(elemCount);
			scriptConfig.read(this);
			sceneInfo.setScript(SceneScriptItem.getScriptString(scriptConfig.getItemList()));
			sceneInfoList.add(sceneInfo);
			sceneId++;
		}
		return sceneInfoList;
	}	
	
	//用户
	public List<AccountItem> readAccountList(){
		List<AccountItem> accountItemList = new ArrayList<AccountItem>();

		UserConfig userConfig = new UserConfig();
		try {
			userConfig.read(this);
			for(ConfigItem item:userConfig.getItemList())
				accountItemList.add((AccountItem)item);
		} catch (Exception e) {
			e.printStackTrace();
			accountItemList = null;
		}

		return accountItemList;
	}
	
	public void saveUser(List<GatewayUserInfo> userList)throws Exception{
		List<ConfigItem> configItemList = new ArrayList<ConfigItem>();
		for(GatewayUserInfo guInfo : userList){
			AccountItem item = new AccountItem();
			item.setAccount(guInfo.getUserId());
			// The int access values are cast to byte, so only their low 8 bits are stored.
			item.setAdmin((byte)guInfo.getUaAccess());
			item.setGroup((byte)guInfo.getUgAccess());
			configItemList.add(item);
		}
		int ret = writeAccountList(configItemList);
		if(ret!=0)
			throw new Exception("写用户配置失败!ack =" + ret);
	}
	
	private int writeAccountList(List<ConfigItem> accountItemList) throws Exception{
		UserConfig userConfig = new UserConfig();
		userConfig.setItemList(accountItemList);
		return userConfig.write(this);
	}
	
	//房间
	public List<RoomItem> readRoomList(){
		List<RoomItem> RoomItemList = new ArrayList<RoomItem>();

		RoomConfig roomConfig = new RoomConfig();
		try {
			roomConfig.read(this);
			for(ConfigItem item:roomConfig.getItemList())
				RoomItemList.add((RoomItem)item);
		} catch (Exception e) {
			e.printStackTrace();
			RoomItemList = null;
		}
		return RoomItemList;
	}
	
	/**
	 * Throws with the ack when the write returns nonzero. The room ids and icon ids are narrowed
	 * to bytes.
	 */
	public void saveRoom(List<RoomInfo> roomList) throws Exception{
		List<ConfigItem> configItemList = new ArrayList<ConfigItem>();
		for(RoomInfo room : roomList){
			RoomItem item = new RoomItem();
			item.setRoomId((byte)room.getRoomId());
			item.setIconId((byte)room.getIconId());
			item.setRoomName(room.getRoomName());
			configItemList.add(item);
		}
		int ret = writeRoomList(configItemList);
		if(ret!=0)
			throw new Exception("写房间配置失败! ack = " + ret);
	}
	
	private int writeRoomList(List<ConfigItem> roomItemList) throws Exception{
		RoomConfig roomConfig = new RoomConfig();
		roomConfig.setItemList(roomItemList);
		return roomConfig.write(this);
	}
	
	//安防设备
	public void saveSecurity(List<SecurityDevice> securityDeviceList) throws Exception{
		SecurityConfig securityConfig = new SecurityConfig();
		List<ConfigItem> securityItemList = new ArrayList<ConfigItem>();
		SecurityWiredInputConfig securityWiredInputConfig = new SecurityWiredInputConfig();
		List<ConfigItem> securityWiredItemList = new ArrayList<ConfigItem>();
		SecurityWirelessInputConfig securityWirelessInputConfig = new SecurityWirelessInputConfig();		
		List<ConfigItem> securityWirelessItemList = new ArrayList<ConfigItem>();
		byte elemId = 0;
		for(SecurityDevice curDevice:securityDeviceList){
			SecurityItem securityItem = new SecurityItem();
			securityItem.setSecurityName(curDevice.getDeviceName());
			securityItem.setValid(curDevice.isEnabled());
			securityItem.setRoomId((byte)curDevice.getRoomId());
			securityItem.setArea1Valid(curDevice.isArea1Enabled());
			securityItem.setArea2Valid(curDevice.isArea2Enabled());
			securityItem.setArea3Valid(curDevice.isArea3Enabled());
			securityItem.setArea4Valid(curDevice.isArea4Enabled());
			securityItemList.add(securityItem);			
			for(SecurityWirelessNode wlNode:curDevice.getWirelessNodeList()){
				SecurityWirelessInputItem securityWirelessInputItem = new SecurityWirelessInputItem();
				securityWirelessInputItem.setSecurityId(elemId);
				securityWirelessInputItem.setInitValue(wlNode.getIntiValue());
				// Type 1 uploads unfiltered. Type 2 filters, uploads and sets change. Type 3
				// filters and uploads with change cleared. Type 4 filters without uploading. Types
				// 1 and 4 leave change at the item's default.
				switch (wlNode.getTriggerType()){
					case 1:
						securityWirelessInputItem.setFilter(false);
						securityWirelessInputItem.setUpload(true);
						break;
					case 2:
						securityWirelessInputItem.setFilter(true);
						securityWirelessInputItem.setUpload(true);
						securityWirelessInputItem.setChange(true);
						break;
					case 3:
						securityWirelessInputItem.setFilter(true);
						securityWirelessInputItem.setUpload(true);
						securityWirelessInputItem.setChange(false);
						break;
					case 4:
						securityWirelessInputItem.setFilter(true);
						securityWirelessInputItem.setUpload(false);
						break;
					default:
						throw new Exception("不能识别的安防设备触发类型!");
				}
				securityWirelessInputItem.setInputCode(wlNode.getDeviceCode());
				securityWirelessInputItem.setMessage(wlNode.getMessage());
				securityWirelessItemList.add(securityWirelessInputItem);					
			}
			
			for(SecurityWiredNode wNode : curDevice.getWiredNodeList()){
				SecurityWiredInputItem securityWiredInputItem = new SecurityWiredInputItem();
				securityWiredInputItem.setSecurityId(elemId);
				securityWiredInputItem.setSecurityType(wNode.getInputType());
				securityWiredInputItem.setLowerLimit(wNode.getLowerValue());
				securityWiredInputItem.setUpperLimit(wNode.getUpperValue());
				securityWiredInputItem.setInitValueL(wNode.getTriggerLowerValue());
				securityWiredInputItem.setEnableL(wNode.isTriggerLower());
				securityWiredInputItem.setMessageL(wNode.getTriggerLowerMsg());
				securityWiredInputItem.setInitValueM(wNode.getTriggerMidValue());
				securityWiredInputItem.setEnableM(wNode.isTriggerMid());
				securityWiredInputItem.setMessageM(wNode.getTriggerMidMsg());
				securityWiredInputItem.setInitValueH(wNode.getTriggerUpValue());
				securityWiredInputItem.setEnableH(wNode.isTriggerUp());
				securityWiredInputItem.setMessageH(wNode.getTriggerUpMsg());
				securityWiredItemList.add(securityWiredInputItem);
			}
			elemId++;
		}
		securityConfig.setItemList(securityItemList);
		securityConfig.write(this);
		securityWiredInputConfig.setItemList(securityWiredItemList);
		securityWiredInputConfig.write(this);
		securityWirelessInputConfig.setItemList(securityWirelessItemList);
		securityWirelessInputConfig.write(this);
	}
	
	//红外
	public void saveIRController(List<IRControllerInfo> controllerList) throws Exception{
		Collections.sort(controllerList);
		IRRemoterConfig remoterConfig = new IRRemoterConfig();
		List<ConfigItem> remoterItemList = new ArrayList<ConfigItem>();
		IRCodeConfig irCodeConfig = new IRCodeConfig();
		List<ConfigItem> irCodeItemList = new ArrayList<ConfigItem>();
		int elemId = 0;
		for(IRControllerInfo remoter:controllerList){
			for(int i=elemId;i<remoter.getControllerId();i++ ){
				IRRemoterItem remoterItem = new IRRemoterItem();
				remoterItem.setDeleted(true);
				remoterItemList.add(remoterItem);
				elemId++;
			}
			IRRemoterItem remoterItem = new IRRemoterItem();
			remoterItem.setKeyCount((byte)remoter.getIrCodeList().size());
			remoterItem.setRemoterName(remoter.getControllerName());
			for(KeyIRCodeInfo code:remoter.getIrCodeList()){
				IRCodeItem irCodeItem = new IRCodeItem();
				irCodeItem.setRemoterId((byte)remoter.getControllerId());
				irCodeItem.setKeyId((byte)code.getStatusId());
				irCodeItem.setKeyState((byte)code.getStatusValue());
				irCodeItem.setIrCode(code.getIrCode());
				irCodeItemList.add(irCodeItem);
			}
			remoterItemList.add(remoterItem);
			elemId++;
		}
		remoterConfig.setItemList(remoterItemList);
		remoterConfig.write(this);
		irCodeConfig.setItemList(irCodeItemList);
		irCodeConfig.write(this);
	}
	
	//场景面板
	public abstract void saveSceneBoard(List<SceneInfo> sceneInfoList) throws Exception;
	
	/**
	 * Writes one page as a single item. Every key is bound to its scene with the same fixed
	 * command and action bytes.
	 */
	protected void saveSceneBoard(SceneBoardPageInfo sceneBoardPageInfo) throws Exception{
		List<ConfigItem> configItemList = new ArrayList<ConfigItem>();
		SceneBoardScreenItem item = new SceneBoardScreenItem();
	    item.setMainScreen(sceneBoardPageInfo.isMainPage());          //是否主页
	    item.setComPort((byte)sceneBoardPageInfo.getComPort());       //串口
	    item.setAddress((byte)sceneBoardPageInfo.getAddress());       //地址
	    item.setMessageId((byte)sceneBoardPageInfo.getMsgId());
	    item.setScreenId((byte)sceneBoardPageInfo.getPageId());       //页面ID
	    List<SceneBoardKeyControlInfo> keys = new ArrayList<SceneBoardKeyControlInfo>();
	    for(ScenePageKeyInfo keyInfo:sceneBoardPageInfo.getKeys()){
	    	SceneBoardKeyControlInfo controlInfo = new SceneBoardKeyControlInfo(isLittleEndian);
	    	controlInfo.setControlId(keyInfo.getKeyId());
	    	controlInfo.setCommand((byte)0x56);
	    	controlInfo.setSceneId((byte)keyInfo.getSceneId());
	    	controlInfo.setSceneAction((byte)0x01);
	    	keys.add(controlInfo);
	    }
	    item.setKeys(keys);           //场景对应信息
	    
	    configItemList.add(item);
		SceneBoardScreenConfig config = new SceneBoardScreenConfig();
		config.setItemList(configItemList);
		config.write(this);
	}
	
	//无线子设备状态查询相关
	public Protocol getSubDeviceState(byte[] data){
		Protocol replayFrame = null;
		DeviceControl deviceControl = getSuperiorControl();
		if (deviceControl != null){
			replayFrame = deviceControl.GetSubDeviceState(this, data);
		}
		return replayFrame;
	}
	
	/**
	 * Batches the query bytes of up to 24 devices into one request and sends a batch when it is
	 * full or when the last device has been added. For example, 30 devices produce requests for 24
	 * and then 6 devices. No devices means no request. The 1024-byte buffer holds a full batch
	 * only while each device's query is at most 42 bytes.
	 */
	public void fillSubDeviceState(){
		int maxCount = 24;
		int subDeviceCount = rfDevices.size();
		int j = 0;
		int totalCount = 0;
		int dataLen = 0;
		byte[] data = new byte[1024];
		for(RFDevice device:rfDevices.values()){
			if(j<maxCount){
				byte[] tmpBytes = device.createStateQueryBytes();
				System.arraycopy(tmpBytes, 0, data, dataLen, tmpBytes.length);
				j++;
				totalCount++;
				dataLen += tmpBytes.length;
			}
			if(j!=maxCount && totalCount!=subDeviceCount)
				continue; //当次未读完
			byte[] sendData = Arrays.copyOfRange(data, 0, dataLen);
			Protocol frame = getSubDeviceState(sendData);
			if (frame != null) {
				SCUDPProtocol curFrame = (SCUDPProtocol)frame;
				if(curFrame.getAck()==0){
					int recvLen = curFrame.getDataLength();
					// The reply is a run of records, each headLength plus the length the device
					// consumed. Parsing stops at an unknown device code or when setNodesState
					// returns -1.
					for (int i = 0; i < recvLen;) {
						SubDeviceStateQueryData stateData = SubDeviceDataFactory.createStateQueryData(Arrays.copyOfRange(curFrame.getData(), i, recvLen));
						if (stateData != null && rfDevices.containsKey(stateData.getDeviceCode())) {
							int curLen = rfDevices.get(stateData.getDeviceCode()).setNodesState(stateData.getStateData());
							if(curLen == -1)
								break;
							i += curLen + stateData.headLength;
						} else
							break;
					}
				}
			}
			// Resets the batch so the next device starts a new request.
			j=0;
			dataLen=0;
		}
	}
	
	//设备状态改变上报
	private void subDeviceTransmitDataProc(byte[] data){
		try {
			SubDeviceTransmitData transmitData = SubDeviceDataFactory.createTransmitData(data);
			if(transmitData !=null){
				if(transmitData.TRANSMIT_TYPE == Constant.RF_TRANSMIT_TYPE.RF_SECURITY.getTransmitType()){
					onSecurityCodeUpload(transmitData.getDeviceCode());
				}else{
					RFDevice device = RFDeviceFactory.create(this,transmitData.TRANSMIT_TYPE,transmitData.getDeviceCode());
					if(device != null){
						device.dealWithRFData(transmitData.getCommandData());
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * The local control wins whenever the local link is up, and the remote control is used only
	 * when it reports being connected. A null result makes callers return -1 or null, or throw.
	 */
	private DeviceControl getSuperiorControl(){
		DeviceControl  deviceControl = null;
		if(isLocalConnected){
			deviceControl = localControl;
		}else if(remoteControl!=null && remoteControl.isConnected()){			
			deviceControl = remoteControl;
		}
		return deviceControl;
	}

	public Protocol transmitSubDeviceControlData(byte[] data){
		Protocol replayFrame = null;
		DeviceControl  deviceControl = getSuperiorControl();
		if(deviceControl != null)
			replayFrame = deviceControl.TransmitSubDeviceData(this, data);		
		return replayFrame;
	}

	@Override
	public void onLocalDataUploaded(SCUDPProtocol frame) {
		// Command 9 carries RF device data and command 12 carries learned IR data. All other
		// uploads are ignored.
		switch(frame.getCommand()){
			case 9:   //网关接收到无线设备数据 
				subDeviceTransmitDataProc(frame.getData());				
				break;
			case 12: //读取到的红外属性
				onIRCodeUpload(frame.getData());				
				break;	
			default:
				break;		
		}		
	}
	
	@Override
	public void onRemoteDataUploaded(SCUDPProtocol frame) {
		switch(frame.getCommand()){
			case 9:
				//网关接收到无线设备数据 优先本地数据 
				if(!isLocalConnected)
					subDeviceTransmitDataProc(frame.getData());
				break;
			default:
				break;		
		}		
	}	
	
	//无线子设备管理
	@Override
	public boolean beginRFRegister(DeviceStateChangedListener.RegisterRFDeviceCallback callback){
		registerRFDeviceCallback = callback;
		boolean ret = beginRegiser(STATE_REGISTER_CC1101);
		return ret;
	}
	
	@Override
	public void endRFRegister(){
		// Clearing the callback first means uploads that arrive during closing are not reported.
		if(registerRFDeviceCallback != null)
			registerRFDeviceCallback = null;
		endRegister();
	}
	
	/**
	 * 无线设备数据发送,返回接受的数据
	 */
	@Override
	public byte[] onRFDataTransmit(byte[] data){
		byte[] bs = null;
		Protocol replayFrame = transmitSubDeviceControlData(data);
		if (replayFrame != null) {
			SCUDPProtocol curFrame = (SCUDPProtocol)replayFrame;
			if(curFrame.getAck() == 0 || curFrame.getAck() == 1)
				bs = curFrame.getData();
		}
		return bs;
	}
	@Override
	public void onRFDeviceRegister(RFDevice device){
		if(registerRFDeviceCallback!=null){
			RFDeviceInfo deviceInfo = new RFDeviceInfo(device);
			registerRFDeviceCallback.onRegisterRFDeviceCallback(deviceInfo);
		}
	}
	@Override
	public void onRFDeviceNodeStateUpload(RFNode node){
		RFDeviceNodeInfo nodeInfo = new RFDeviceNodeInfo(node);
		Intent intent = new Intent();
		intent.setAction("com.sc.smarthouse.core.api.RF_DEVICE_NODE_STATE");
		intent.putExtra("RFDeviceNodeInfo", nodeInfo);
		context.sendBroadcast(intent);
	}	

	@Override
	public RFNode getRFNode(String deviceCode,int nodeIndex){
		return rfDevices.containsKey(deviceCode)?rfDevices.get(deviceCode).getRFDeviceNode((byte)nodeIndex):null;
	}	
	
	//红外管理
	@Override
	public boolean beginIRLearning(DeviceStateChangedListener.LearnIRCodeCallback callback ){
		learnIRCodeCallback = callback;
		return beginRegiser(STATE_LEARN_IRCODE);
	}
	
	@Override
	public void endIRLearning(){
		if(learnIRCodeCallback != null)
			learnIRCodeCallback = null;
		endRegister();
	}	
	
	@Override
	public void onIRCodeUpload(byte[] data){
		try{
			IRUploadData irData = new IRUploadData();
			if(irData.filter(data)){
				if(learnIRCodeCallback != null)
					learnIRCodeCallback.onLearnIRCodeCallback(irData);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	//安防管理
	@Override
	public boolean beginSecurityRegister(DeviceStateChangedListener.RegisterSecurityWirelessNodeCallback callback ){
		registerSecurityWirelessNodeCallback = callback; 
		return beginRegiser(STATE_REGISTER_SECURITY);
	}
	
	@Override
	public void endSecurityRegister(){
		if(registerSecurityWirelessNodeCallback != null)
			registerSecurityWirelessNodeCallback = null;
		endRegister();
	}
	
	@Override
	public void onSecurityCodeUpload(String code){
		if(registerSecurityWirelessNodeCallback != null)
			registerSecurityWirelessNodeCallback.onRegisterSecurityWirelessNodeCallback(code);
	}
	
	/**
	 * Loops until stop clears isRunning. While connected it sends heartbeats, and while
	 * disconnected it tries the full handshake on every pass.
	 */
	class HeartBeatProc implements Runnable{

        @Override
        public void run() {
            // Zero makes the first connected pass send a heartbeat at once.
            long preTime = 0;
            while (isRunning){
                try {
                    if(isLocalConnected){
                        long now = GregorianCalendar.getInstance().getTimeInMillis();
                        // now < preTime catches the clock going backwards, which would otherwise
                        // delay heartbeats until the clock caught up.
                        if(now<preTime || (now-preTime)>HEART_INTERVAL){
                            if (sendHeartBeat()!=0) {
                                isLocalConnected = false;
                                // Resetting preTime makes the first heartbeat after a reconnect go
                                // out at once.
                                preTime = 0;
                            }else
                                preTime = now;
                        }
                    }else {
                        // Its result is ignored because startLocalConnection sets isLocalConnected
                        // itself on success.
                        startLocalConnection();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    try {
                        // An interrupt from stop ends this sleep early. The exception is printed
                        // and the loop exits because isRunning is already false.
                        Thread.sleep(HEART_CHECK);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }			
        }		
	}
}
