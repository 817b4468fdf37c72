/*
 * Fronts both the gateway hardware and the web service for the app. One instance, built by init,
 * owns a LocalDeviceControl and a RemoteDeviceControl that it hands to every Gateway it finds or
 * starts. The save methods write data to the gateway first and only then mirror it to the server
 * through WebApiRequest, so a gateway failure throws before the server is touched. Account calls
 * pass straight through to WebApiRequest. init must run before getInstance, which returns null
 * until then.
 */
package com.sc.smarthouse.core.api;

import android.content.Context;

import com.sc.smarthouse.core.api.Model.GatewayUserInfo;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceInfo;
import com.sc.smarthouse.core.api.Model.RoomInfo;
import com.sc.smarthouse.core.api.Model.SceneInfo;
import com.sc.smarthouse.core.api.Model.SecurityDevice;
import com.sc.smarthouse.core.api.Model.SecurityDeviceInfo;
import com.sc.smarthouse.core.api.Model.UserInfo;
import com.sc.smarthouse.core.devicemanager.Gateway;
import com.sc.smarthouse.core.devicemanager.LocalDeviceControl;
import com.sc.smarthouse.core.devicemanager.RemoteDeviceControl;
import com.sc.smarthouse.core.net.SCWebApi.Response.GatewayDownloadInfo;
import com.sc.smarthouse.core.net.SCWebApi.WebApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClientManager {

	/**
	 * Set only by init; each init call replaces it with a new instance and new port controls.
	 */
	private static ClientManager mClientManager;

	private Context context;
	private LocalDeviceControl localControl;
	private RemoteDeviceControl remoteControl;

	private ClientManager(Context context) {
		this.context = context;
		localControl = new LocalDeviceControl(context);
		remoteControl = new RemoteDeviceControl(context);
	}

	public static void init(Context context) {
		mClientManager = new ClientManager(context);
	}

	public static ClientManager getInstance() {
		return mClientManager;
	}

	/**
	 * Starts the local port only when it is not yet open, so repeated calls do not restart it.
	 */
	public void openLocalPort() throws Exception {
		if (!localControl.isPortOpened()) {
			localControl.start();
		}
	}

	public void openRemotePort() throws Exception {
		if (!remoteControl.isPortOpened()) {
			remoteControl.start();
		}
	}

	/**
	 * Returns the first found gateway whose start succeeds after it is put in config mode and
	 * given the shared local control. Returns null when the search yields null or no gateway
	 * starts; gateways tried before the winner keep config mode set.
	 */
	public Gateway searchGatewayInConfigMode() throws Exception {
		openLocalPort();
		HashMap<String, Gateway> gateways = localControl.searchDevices();
		if (gateways != null) {
			for (Gateway g : gateways.values()) {
				g.setConfigMode(true);
				g.setLocalControl(localControl);
				if (g.start()) {
					return g;
				}
			}

		}
		return null;
	}

	public String registerAccount(String account, String password,
			String email, String phone) throws Exception {
		return WebApiRequest.registerAccount(account, password, email,
				phone);
	}

	public UserInfo login(String account, String password) throws Exception {

		return WebApiRequest.login(account, password);
	}

	public String getUserId(String account) throws Exception {
		return WebApiRequest.getUserId(account);
	}

	/**
	 * Runs in a fixed order: init the device, then store the binding user as the only gateway user
	 * with 255 for both access values. Next it stores rooms, scenes and the user id, then reboots,
	 * and only after that records the binding on the server under the gateway's device code.
	 */
	public void bindGateway(String userId, String account, String password,
			Gateway gateway, String gatewayName, List<RoomInfo> roomInfoList,
			List<SceneInfo> sceneInfoList) throws Exception {
		gateway.initDevice();

		List<GatewayUserInfo> gatewayUserInfos = new ArrayList<>();
		GatewayUserInfo gatewayUserInfo = new GatewayUserInfo();
		gatewayUserInfo.setAccount(account);
		gatewayUserInfo.setUaAccess(255);
		gatewayUserInfo.setUgAccess(255);
		gatewayUserInfo.setUserId(userId);
		gatewayUserInfos.add(gatewayUserInfo);

		gateway.saveUser(gatewayUserInfos);
		gateway.saveRoom(roomInfoList);
		gateway.saveScene(sceneInfoList);
		gateway.setUserId(userId);
		gateway.reboot();
		WebApiRequest.bindGateway(account, password, gateway.getDeviceCode(),
				gatewayName, roomInfoList, sceneInfoList);

	}

	/**
	 * Returns true whenever the server call does not throw; it never returns false.
	 */
	public boolean unBindGateway(String account, String password,
			String gatewayId) throws Exception {
		WebApiRequest.unBindGateway(account, password, gatewayId);
		return true;
	}

	/**
	 * Pushes the full configuration onto the new gateway and reboots it. Only then does it report
	 * oldGatewayCode and the new device code to the server.
	 */
	public void replaceGateway(Gateway gateway, String oldGatewayCode, String account,
			String password, List<GatewayUserInfo> gatewayUserInfos,
			List<RFDeviceInfo> rfDeviceInfoList, List<RoomInfo> roomInfoList,
			List<SceneInfo> sceneInfos,
			SecurityDeviceInfo securityDeviceInfo,
			List<IRControllerInfo> irControllerList) throws Exception {

		gateway.saveUser(gatewayUserInfos);
		gateway.saveRoom(roomInfoList);
		gateway.saveScene(sceneInfos);

		List<SecurityDevice> securityDevices = securityDeviceInfo.toList();

		gateway.saveSecurity(securityDevices);
		gateway.saveIRController(irControllerList);
		gateway.saveRFDevice(rfDeviceInfoList);
		gateway.reboot();
		WebApiRequest.replaceGateway(account, password, oldGatewayCode,
				gateway.getDeviceCode());

	}

	public void saveUser(Gateway gateway, List<GatewayUserInfo> gatewayUserInfoList)
			throws Exception {

		gateway.saveUser(gatewayUserInfoList);
		WebApiRequest.updateGatewayUser(gateway.getDeviceCode(),
				gatewayUserInfoList);

	}

	/**
	 * Rooms and RF devices go to the gateway, then to the server together in one
	 * GatewayDownloadInfo that carries only these two lists.
	 */
	public void saveRoom(Gateway gateway, List<RoomInfo> roomInfoList, List<RFDeviceInfo> rfDeviceInfoList)
			throws Exception {
		gateway.saveRoom(roomInfoList);
		gateway.saveRFDevice(rfDeviceInfoList);
		
		GatewayDownloadInfo data = new GatewayDownloadInfo();
		data.setRoomInfoList(roomInfoList);
		data.setRfDeviceInfoList(rfDeviceInfoList);
		WebApiRequest.uploadGatewayData(gateway.getDeviceCode(),
				data);

	}

	/**
	 * Follows saveRoom's pattern, with IR controllers in place of rooms.
	 */
	public void saveRFDevice(Gateway gateway,
			List<RFDeviceInfo> rfDeviceInfoList, List<IRControllerInfo> controllerInfoList)
			throws Exception {
		gateway.saveRFDevice(rfDeviceInfoList);
		gateway.saveIRController(controllerInfoList);
		
		GatewayDownloadInfo data = new GatewayDownloadInfo();
		data.setControllerList(controllerInfoList);
		data.setRfDeviceInfoList(rfDeviceInfoList);
		WebApiRequest.uploadGatewayData(gateway.getDeviceCode(), data);

	}

	/**
	 * Scenes are written to the gateway twice, as scenes and as scene board data, before the
	 * server update.
	 */
	public void saveScene(Gateway gateway, List<SceneInfo> sceneInfos)
			throws Exception {
		gateway.saveScene(sceneInfos);
		gateway.saveSceneBoard(sceneInfos);

		WebApiRequest.updateGatewayScene(gateway.getDeviceCode(), sceneInfos);
	}
	
	/**
	 * The security info is flattened once, and the same list goes to both the gateway and the
	 * server.
	 */
	public void saveSecurity(Gateway gateway, SecurityDeviceInfo securityDeviceInfo)
			throws Exception {
		List<SecurityDevice> securityDevices = securityDeviceInfo.toList();
		gateway.saveSecurity(securityDevices);
		
		WebApiRequest.updateGatewaySecurity(gateway.getDeviceCode(), securityDevices);
	}
	
	public void saveIRController(Gateway gateway, List<IRControllerInfo> irControllerInfis)
			throws Exception {
		gateway.saveIRController(irControllerInfis);
		
		WebApiRequest.updateGatewayIRController(gateway.getDeviceCode(), irControllerInfis);
	}

	public boolean updateGatewayName(String gatewayId, String name)
			throws Exception {
		WebApiRequest.updateGatewayInfo(gatewayId, name);
		return true;
	}


	/**
	 * Returns null when Gateway.createGateway yields nothing for the id. The remote connection
	 * opens before the gateway receives the remote control and starts, and RF devices reload only
	 * after start; start's own result is not checked.
	 */
	public Gateway start(String gatewayId, List<RFDeviceInfo> rfDeviceInfoList, String account, String password, String userId) {
		Gateway g = Gateway.createGateway(context, gatewayId);
		if (g != null) {
			g.setUserId(userId);
			g.setLocalControl(localControl);
			remoteControl.startRemoteConnect(account, password,
					g.getDeviceCode());
			g.setRemoteControl(remoteControl);
			g.start();
			g.reloadRFDevice(rfDeviceInfoList);
		}
		return g;
	}

	public List<SecurityDevice> readSecurityDeviceList() throws Exception {
		List<SecurityDevice> list = new ArrayList<SecurityDevice>();

		return list;
	}
}
