/*
 * Static helpers for a smart-home Android client that keep login and video-token values in
 * SharedPreferences, copy gateway-scoped data between the local DAO tables and in-memory model
 * objects, build display node lists and map icon ids to drawable resources. Server data usually
 * reaches the tables through a clear* call followed by the matching save*, and get* rebuilds the
 * model objects from those rows. startGateway combines several get* results into a GWLoginInfo and
 * hands the devices to MainApplication.mClientManager. All state is shared through MainApplication
 * static fields: mDaoSession must exist before any table method runs, and the node-list builders
 * read mGWLoginInfo, which startGateway assigns.
 */
package com.sc.smarthouse.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sc.smarthouse.GWLoginInfo;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.DeviceNodeInfo;
import com.sc.smarthouse.bean.UserInfo;
import com.sc.smarthouse.core.api.Model.CameraInfo;
import com.sc.smarthouse.core.api.Model.GatewayInfo;
import com.sc.smarthouse.core.api.Model.GatewayUserInfo;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.api.Model.KeyIRCodeInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.core.api.Model.RoomInfo;
import com.sc.smarthouse.core.api.Model.SceneInfo;
import com.sc.smarthouse.core.api.Model.SecurityAlarmOutputDevice;
import com.sc.smarthouse.core.api.Model.SecurityArmingDevice;
import com.sc.smarthouse.core.api.Model.SecurityDetectorDevice;
import com.sc.smarthouse.core.api.Model.SecurityDevice;
import com.sc.smarthouse.core.api.Model.SecurityDeviceInfo;
import com.sc.smarthouse.core.api.Model.SecurityWiredNode;
import com.sc.smarthouse.core.api.Model.SecurityWirelessNode;
import com.sc.smarthouse.core.devicemanager.AlarmMessage;
import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.core.net.YS.Response.AccessTokenData;
import com.sc.smarthouse.core.net.YS.YSRequest;
import com.sc.smarthouse.dao.entity.TblAlarmRecord;
import com.sc.smarthouse.dao.entity.TblControl;
import com.sc.smarthouse.dao.entity.TblGateway;
import com.sc.smarthouse.dao.entity.TblKeyInfraredCode;
import com.sc.smarthouse.dao.entity.TblMonitor;
import com.sc.smarthouse.dao.entity.TblRoom;
import com.sc.smarthouse.dao.entity.TblScene;
import com.sc.smarthouse.dao.entity.TblSecurityDevice;
import com.sc.smarthouse.dao.entity.TblSecurityWiredNode;
import com.sc.smarthouse.dao.entity.TblSecurityWirelessNode;
import com.sc.smarthouse.dao.entity.TblSubDevice;
import com.sc.smarthouse.dao.entity.TblSubDeviceNode;
import com.sc.smarthouse.dao.entity.TblUser;
import com.sc.smarthouse.dao.entity.TblUserGateway;
import com.sc.smarthouse.dao.entity.TblUserShortcut;
import com.sc.smarthouse.dao.gen.TblAlarmRecordDao;
import com.sc.smarthouse.dao.gen.TblControlDao;
import com.sc.smarthouse.dao.gen.TblGatewayDao;
import com.sc.smarthouse.dao.gen.TblKeyInfraredCodeDao;
import com.sc.smarthouse.dao.gen.TblMonitorDao;
import com.sc.smarthouse.dao.gen.TblRoomDao;
import com.sc.smarthouse.dao.gen.TblSceneDao;
import com.sc.smarthouse.dao.gen.TblSecurityDeviceDao;
import com.sc.smarthouse.dao.gen.TblSecurityWiredNodeDao;
import com.sc.smarthouse.dao.gen.TblSecurityWirelessNodeDao;
import com.sc.smarthouse.dao.gen.TblSubDeviceDao;
import com.sc.smarthouse.dao.gen.TblSubDeviceNodeDao;
import com.sc.smarthouse.dao.gen.TblUserDao;
import com.sc.smarthouse.dao.gen.TblUserGatewayDao;
import com.sc.smarthouse.dao.gen.TblUserShortcutDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * 功能描述:设备控制，获取设备的状态时候的公用。
 */
public class PubFunction {
    /**
     * Raw UTC offset of the default time zone in milliseconds, read once when the class loads, so
     * a later change of device time zone is not reflected; getRawOffset leaves out daylight
     * saving, e.g. UTC+8 gives 28800000.
     */
    public static int TIME_OFFSET = Calendar.getInstance().getTimeZone().getRawOffset(); //获取当前时区;
    /**
     * Holds the same raw offset as TIME_OFFSET, also fixed at class load, but visible only inside
     * the package.
     */
    static int Offset  = Calendar.getInstance().getTimeZone().getRawOffset();//获取当前时

	/**
	 * Splits an account string at its first '@': "user1@pw" gives UserId "user1" and Password
	 * "pw", "a@b@c" gives "a" and "b@c", and a string with no '@' becomes the whole UserId with an
	 * empty password; a null account throws NullPointerException at indexOf.
	 */
	public static UserInfo parseUserInfo(String account) {
		int idx = account.indexOf("@");
		UserInfo ui = new UserInfo();
		if (idx != -1) {
			ui.UserId = account.substring(0, idx);
			ui.Password = account.substring(idx + 1);
		} else {
			ui.UserId = account;
			ui.Password = "";
		}
		return ui;
	}

	/**
	 * Copies this app's versionCode and versionName into MainApplication statics; flag 0 asks for
	 * no extra package data, and if the package lookup throws NameNotFoundException both fields
	 * keep whatever values they had before.
	 */
	public static void getCurVersion(Context ctx) {
		try {
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			MainApplication.mVersionCode = pInfo.versionCode;
			MainApplication.mVersionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
	}

	/**
	 * Loads the values that writeAccountToSP stores, from the same "SP_Account" file and keys,
	 * into MainApplication statics; mode 0 is private mode, and any missing key yields an empty
	 * string, so callers see "" rather than null.
	 */
	public static void readAccountFromSP(Context ct) {
		SharedPreferences sp = ct.getSharedPreferences("SP_Account", 0);
		if (sp != null) {
			MainApplication.mAccount = sp.getString("Account", "");
			MainApplication.mConnectPassword = sp.getString("ConnectPassword",
					"");
			MainApplication.mLastGatewayId = sp.getString("GatewayId", "");
		}
	}

	/**
	 * Writes account, connect password and gateway id under the keys readAccountFromSP reads;
	 * commit() writes synchronously and its boolean result is ignored, so a failed write goes
	 * unnoticed here.
	 */
	public static void writeAccountToSP(Context ct, String account,
			String connectPassrod, String gatewayId) {
		SharedPreferences sp = ct.getSharedPreferences("SP_Account", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("Account", account);
		editor.putString("ConnectPassword", connectPassrod);
		editor.putString("GatewayId", gatewayId);
		editor.commit();
	}

	/**
	 * Restores the video access token and its expire time saved by writeYSToSP; an absent expire
	 * time becomes 0 and an absent token becomes "".
	 */
	public static void readYSFromSP(Context ct) {
		SharedPreferences sp = ct.getSharedPreferences("SP_YS", 0);
		if (sp != null) {
			MainApplication.mAccessToken = sp.getString("AccessToken", "");
			MainApplication.mExpireTime = sp.getLong("ExpireTime", 0);
		}
	}

	/**
	 * Persists the token pair in "SP_YS"; loadSystemAccessToken calls this after it has fetched a
	 * new token so that readYSFromSP can restore it on a later start.
	 */
	public static void writeYSToSP(Context ct, String accessToken,
			long expireTime) {
		SharedPreferences sp = ct.getSharedPreferences("SP_YS", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("AccessToken", accessToken);
		editor.putLong("ExpireTime", expireTime);
		editor.commit();
	}

	/**
	 * Stores user id and password in the "SP_UserInfo" file; readUserInfoToSP reads the same two
	 * keys back.
	 */
	public static void writeUserInfoToSP(Context ct, String userId,
			String password) {
		SharedPreferences sp = ct.getSharedPreferences("SP_UserInfo", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("UserId", userId);
		editor.putString("Password", password);
		editor.commit();
	}

	/**
	 * Always returns a new UserInfo object, never null; when nothing has been saved both fields
	 * are empty strings, which callers can use to detect a first run.
	 */
	public static UserInfo readUserInfoToSP(Context ct) {
		SharedPreferences spUserInfo = ct.getSharedPreferences("SP_UserInfo", 0);
		UserInfo ui = new UserInfo();
		if (spUserInfo != null) {
			ui.UserId = spUserInfo.getString("UserId", "");
			ui.Password = spUserInfo.getString("Password", "");
		}
		return ui;
	}

	/**
	 * 功能描述:从本地数据库获取最近的报警记录
	 */
	public static List<TblAlarmRecord> getTopAlarmRecord(String gatewayCode){
    	// Returns at most the 40 newest alarm rows for one gateway, newest first by AlarmTime;
    	// proc_AlarmMessage uses this window for duplicate checks.
    	List<TblAlarmRecord> tblAlarmInfoList = MainApplication.mDaoSession.getTblAlarmRecordDao().queryBuilder().
				where(TblAlarmRecordDao.Properties.GatewayId.eq(gatewayCode)).
				orderDesc(TblAlarmRecordDao.Properties.AlarmTime).limit(40).list();
		return tblAlarmInfoList;
	}

	/**
	 * 功能描述:数据库中的报警数据监控
	 * 保存报警数据到表
	 */
	public static TblAlarmRecord proc_AlarmMessage(AlarmMessage alarmMessage) {
		// Duplicate detection only looks at the 40 newest stored alarms of this gateway, so a
		// repeated serial number that matches only an older row is stored again as a new record.
		List<TblAlarmRecord> tblAlarmInfoList = getTopAlarmRecord(alarmMessage.getGatewayCode());
		long localAlarmTimeSeconds = alarmMessage.getAlarmTimeSeconds() * 1000L;

		for (TblAlarmRecord tblAlarmRecord : tblAlarmInfoList) {
			// A matching serial number means the message was already saved; returning null tells
			// the caller that nothing new was stored.
			if(tblAlarmRecord.getSerailNo() == alarmMessage.getSerialNo()){
				return null;
			}
		}
            TblAlarmRecord tblAlarmRecord = new TblAlarmRecord();
            tblAlarmRecord.setGatewayId(alarmMessage.getGatewayCode());
            // Every record saved through this path gets type 1.
            tblAlarmRecord.setType(1);
            TimeZone timeZone = Calendar.getInstance().getTimeZone();
            // The gateway's seconds are turned into milliseconds and the zone's raw offset is
            // subtracted, so the value is read as local wall-clock time; in UTC+8 a message
            // reporting 28800 seconds gives 28800000 - 28800000 = 0, the epoch instant, which
            // displays locally as 08:00.
            long timeDiff = alarmMessage.getAlarmTimeSeconds() * 1000L - timeZone.getRawOffset();
            Date tmp= new Date(timeDiff);
		tblAlarmRecord.setAlarmTime(tmp);
            tblAlarmRecord.setRoomName(alarmMessage.getRoomName());
            tblAlarmRecord.setDeviceName(alarmMessage.getDeviceName());
            tblAlarmRecord.setMessage(alarmMessage.getMessage());
            tblAlarmRecord.setSerailNo(alarmMessage.getSerialNo());
            // insertOrReplace overwrites any row with the same primary key; the saved entity is
            // returned so the caller can show it without another query.
            MainApplication.mDaoSession.getTblAlarmRecordDao().insertOrReplace(tblAlarmRecord);
            return tblAlarmRecord;
	}

    /**
     * Lists RF nodes for display from mGWLoginInfo, which must already be set: IR-control nodes
     * are skipped, link id 255 is never shown, link id 0 is always shown, and any other link id is
     * shown only for its first node. For nodes with link ids 0, 0, 3, 3, 255 the result has three
     * entries, in the iteration order of the node map.
     */
    public static List<DeviceNodeInfo> getRFDeviceNodeList(){
        List<DeviceNodeInfo> deviceNodeInfoList = new ArrayList<>();
        List<Integer> tmpLinkId = new ArrayList<>();
        for (RFDeviceNodeInfo node : MainApplication.mGWLoginInfo.getRfDeviceNodeList().values()) {
            if(node.getNodeType() != Constant.RF_NODE_TYPE.IR_CONTROL.getType()){
                int linkId = node.getLinkId();
                if(linkId != 255 &&
                        (linkId == 0 ||  !tmpLinkId.contains(Integer.valueOf(linkId)))) {
                    DeviceNodeInfo nodeInfo = new DeviceNodeInfo(DeviceNodeInfo.DEVICE_NODE_TYPE.RF,node.getNodeName(), node.getNodeId());
                    nodeInfo.setImagId(node.getImageId());
                    deviceNodeInfoList.add(nodeInfo);
                    // Link id 0 is added to the seen list as well, but the linkId == 0 test above
                    // lets such nodes through anyway.
                    tmpLinkId.add(node.getLinkId());
                }

            }
        }
        return deviceNodeInfoList;
    }

    /**
     * One entry per camera in mGWLoginInfo, keyed by device serial and always shown with the same
     * camera icon.
     */
    public static List<DeviceNodeInfo> getCameraNodeList(){
        List<DeviceNodeInfo> deviceNodeInfoList = new ArrayList<>();
        for (CameraInfo cam : MainApplication.mGWLoginInfo.getCameraList().values()) {
            DeviceNodeInfo nodeInfo = new DeviceNodeInfo(DeviceNodeInfo.DEVICE_NODE_TYPE.CAMERA,cam.getDeviceName(), cam.getDeviceSerial());
            nodeInfo.setImagId(R.mipmap.node_camera);
            deviceNodeInfoList.add(nodeInfo);
        }
        return deviceNodeInfoList;
    }

    public static List<DeviceNodeInfo> getIRControllerNodeList(){
        List<DeviceNodeInfo> deviceNodeInfoList = new ArrayList<>();
        for (IRControllerInfo irControllerInfo : MainApplication.mGWLoginInfo.getIrControllerList().values()) {
            // The controller id is turned into a string because DeviceNodeInfo keys are strings;
            // getIRControllerInfoList fills this id from the control's ControllerIndex column.
            String key = String.valueOf(irControllerInfo.getControllerId());
            DeviceNodeInfo nodeInfo = new DeviceNodeInfo(DeviceNodeInfo.DEVICE_NODE_TYPE.IR_CONTROLLER,irControllerInfo.getControllerName(), key);
            // The stored image id is an icon type (1 or 2) and is mapped to a drawable here; any
            // other value falls back to the air-conditioner image.
            nodeInfo.setImagId(getControlImage(irControllerInfo.getImageId()));
            deviceNodeInfoList.add(nodeInfo);
        }
        return deviceNodeInfoList;
    }

    /**
     * Returns two fixed pseudo-nodes that are not real devices, an arming-control entry keyed
     * "Security" and a delay entry keyed "Delay"; callers match on these key strings.
     */
    public static List<DeviceNodeInfo> getOtherDeviceNodeList(){
        List<DeviceNodeInfo> deviceNodeInfoList = new ArrayList<>();

        DeviceNodeInfo nodeInfo = new DeviceNodeInfo(DeviceNodeInfo.DEVICE_NODE_TYPE.SECURITY,"布防控制","Security");
        nodeInfo.setImagId(R.mipmap.security_wired1);
        deviceNodeInfoList.add(nodeInfo);

        nodeInfo = new DeviceNodeInfo(DeviceNodeInfo.DEVICE_NODE_TYPE.DELAY,"延时操作","Delay");
        nodeInfo.setImagId(R.mipmap.wait_time);
        deviceNodeInfoList.add(nodeInfo);

        return deviceNodeInfoList;
    }

    /**
     * Maps a stored scene icon type to a drawable: 1 to 3 each have their own image, and 4 or any
     * unknown value gives the type-4 image; getSceneImageType is the inverse, so types 1 to 4
     * survive a round trip.
     */
    public static int getSceneImgae(int iconId) {
		int imageId = R.mipmap.scenc_xiuxi;
		switch (iconId) {
			case 1:
				imageId = R.mipmap.scene_chengqi;
				break;
			case 2:
				imageId = R.mipmap.scenc_lijia;
				break;
			case 3:
				imageId = R.mipmap.scene_huijia;
				break;
			case 4:
				imageId = R.mipmap.scenc_xiuxi;
				break;
		}
		return imageId;
	}

	/**
	 * Reverse of getSceneImgae; an unrecognised resource id gives type 4. The case labels compile
	 * only because the R.mipmap fields are constant expressions in this module.
	 */
	public static int getSceneImageType(int imageSourceId) {
		int iconId = 4;
		switch (imageSourceId) {
			case R.mipmap.scene_chengqi:
				iconId = 1;
				break;
			case R.mipmap.scenc_lijia:
				iconId = 2;
				break;
			case R.mipmap.scene_huijia:
				iconId = 3;
				break;
			case R.mipmap.scenc_xiuxi:
				iconId = 4;
				break;
		}
		return iconId;
	}

	/**
	 * Maps an area icon type to a drawable; the default is the image for type 3, so an unknown
	 * type such as 9 gives that image, and getAreaImageType then turns it into 3 rather than 9.
	 */
	public static  int getAreaImage(int iconId) {
		int imageId = R.mipmap.area_woshi;
		switch (iconId) {
			case 1:
				imageId = R.mipmap.area_keting;
				break;
			case 2:
				imageId = R.mipmap.area_canting;
				break;
			case 3:
				imageId = R.mipmap.area_woshi;
				break;
			case 4:
				imageId = R.mipmap.area_weishengjian;
				break;
		}
		return imageId;
	}

	/**
	 * Inverse of getAreaImage for the four known images; any other resource id gives 4, unlike
	 * getAreaImage whose fallback corresponds to 3.
	 */
	public static int getAreaImageType(int imageSourceId) {
		int iconId = 4;
		switch (imageSourceId) {
			case R.mipmap.area_keting:
				iconId = 1;
				break;
			case R.mipmap.area_canting:
				iconId = 2;
				break;
			case R.mipmap.area_woshi:
				iconId = 3;
				break;
			case R.mipmap.area_weishengjian:
				iconId = 4;
				break;
		}
		return iconId;
	}

	/**
	 * Type 1 is the air-conditioner image and 2 the TV image; any other resource id gives 1.
	 */
	public static int getControlImageType(int imageControlId) {
		int iconId = 1;
		switch (imageControlId) {
			case R.mipmap.control_aircondition:
				iconId = 1;
				break;
			case R.mipmap.control_tv:
				iconId = 2;
				break;
		}
		return iconId;
	}

	/**
	 * Inverse of getControlImageType; icon types other than 2 resolve to the air-conditioner
	 * image.
	 */
	public static int getControlImage(int iconId) {
		int imageId = R.mipmap.control_aircondition;
		switch (iconId) {
			case 1:
				imageId = R.mipmap.control_aircondition;
				break;
			case 2:
				imageId = R.mipmap.control_tv;
				break;
		}
		return imageId;
	}

	/**
	 * Fetches a new access token through YSRequest and puts it in three places: the
	 * MainApplication fields, the video SDK instance and the "SP_YS" preferences. If
	 * getAccessToken throws, the exception reaches the caller before any of these are changed.
	 */
	public static void loadSystemAccessToken() throws Exception{
		AccessTokenData atData = YSRequest.getAccessToken();
		MainApplication.mExpireTime = atData.getExpireTime();
		MainApplication.mAccessToken = atData.getAccessToken();
		MainApplication.mEZOpenSDK.setAccessToken(atData.getAccessToken());
		writeYSToSP(MainApplication.getAppContext(),atData.getAccessToken(), atData.getExpireTime());
	}

	/**
	 * 获取登录网关数据
	 * @param userId
	 * @param gatewayId
	 * @return
	 */
	private static TblUserGateway getLoginGatewayInfo(String account,String userId, String gatewayId) {
		// Chooses the gateway row to log into: when the account equals the remembered
		// MainApplication.mAccount and a gateway id is given, only the row for that gateway is
		// accepted, and null is returned if it is absent; otherwise the first row the query
		// returns is used. A user with no rows gets null.
		TblUserGatewayDao tblUserGatewayDao = MainApplication.mDaoSession.getTblUserGatewayDao();
		TblUserGateway tblUserGateway = null;
		//获取当前用户的全部网关列表
		List<TblUserGateway> tblUserGatewayList = tblUserGatewayDao.queryBuilder().where(TblUserGatewayDao.Properties.UserId.eq(userId)).list();
		if (tblUserGatewayList != null && !tblUserGatewayList.isEmpty()) {
			// account.equals throws NullPointerException if account is null; a differing account
			// ignores gatewayId entirely.
			if (account.equals(MainApplication.mAccount) && !TextUtils.isEmpty(gatewayId)) {
				for (TblUserGateway curItem : tblUserGatewayList) {
					if (curItem.getGatewayId().equals(gatewayId)) {
						tblUserGateway = curItem;
						break;
					}
				}
			} else {
				// No ORDER BY is applied, so "first" is whatever order the table query returns.
				tblUserGateway = tblUserGatewayList.get(0);
			}
		}
		return tblUserGateway;
	}

    /**
     * unique() expects at most one row per gateway id; when none matches, the empty string is
     * returned instead of null so callers can display it directly.
     */
    public static String getGatewayName(String gatewayId) {
		TblGatewayDao tblGatewayDao = MainApplication.mDaoSession.getTblGatewayDao();
		TblGateway tblGateway = tblGatewayDao.queryBuilder().where(TblGatewayDao.Properties.GatewayId.eq(gatewayId)).unique();
		return tblGateway != null ? tblGateway.getGatewayName() : "";
	}

	/**
	 * Builds a new GWLoginInfo for the chosen gateway from the local tables and starts the client
	 * connection with it. When no gateway row is found or any step throws, mLastGatewayId becomes
	 * "" and mGateway null; mGWLoginInfo is then left as it was, unless the failure came from
	 * mClientManager.start after it had already been replaced.
	 */
	public static void startGateway(String account,String password, String userId, String gatewayId) {
        GWLoginInfo gwInfo = new GWLoginInfo();
		try {
            TblUserGateway tblUserGateway = getLoginGatewayInfo(account, userId, gatewayId);
            if (tblUserGateway != null) {
                String gatewayCode = tblUserGateway.getGatewayId();
                gwInfo.setGatewayId(gatewayCode);
                gwInfo.setGatewayName(getGatewayName(gatewayCode));
                gwInfo.setuGAccess(tblUserGateway.getUGAccess());
                gwInfo.setuAAccess(tblUserGateway.getUAAccess());
                gwInfo.setuRAccess(tblUserGateway.getURAccess());
                gwInfo.setCameraList(getCameraInfoList(gatewayCode));
                // The gateway info wants one flat list of nodes, so the nodes of every sub-device
                // are joined; the unflattened device list is passed to start separately.
                List<RFDeviceNodeInfo> nodes = new ArrayList<>();
                List<RFDeviceInfo> deviceInfoList = getRFDeviceInfoList(gatewayCode);
                for (RFDeviceInfo device : deviceInfoList) {
                    nodes.addAll(device.getNodes());
                }
                gwInfo.setRfDeviceNodeList(nodes);
                gwInfo.setIrControllerList(getIRControllerInfoList(gatewayCode));
                // mLastGatewayId and mGWLoginInfo are assigned before start runs, so code reached
                // during start already sees the new gateway.
                MainApplication.mLastGatewayId = gatewayCode;
                MainApplication.mGWLoginInfo = gwInfo;
                MainApplication.mGateway = MainApplication.mClientManager.start(gatewayCode,deviceInfoList, account, password, userId);
            } else {
                MainApplication.mLastGatewayId = "";
                MainApplication.mGateway = null;
            }
		} catch (Exception e) {
            e.printStackTrace();
            MainApplication.mLastGatewayId = "";
            MainApplication.mGateway = null;
		}
	}

	/**
	 * 更新用户信息
	 * @param userInfo
	 */
	public static void updateUser(com.sc.smarthouse.core.api.Model.UserInfo userInfo) {
		// Builds a new row from the server model and insertOrReplace overwrites any row with the
		// same primary key; columns not set here are written with the entity's default values, not
		// kept from the old row.
		TblUserDao tblUserDao = MainApplication.mDaoSession.getTblUserDao();
		TblUser tblUser = new TblUser();
		tblUser.setUserID(userInfo.getUserId());
		tblUser.setAccount(userInfo.getAccount());
		tblUser.setConnectPassword(userInfo.getPassword());
		tblUser.setPhone(userInfo.getPhone());
		tblUser.setEmail(userInfo.getEmail());
		tblUser.setUpdateCount(userInfo.getUpdateCount());
		tblUserDao.insertOrReplace(tblUser);
	}

	/**
	 * 更新网关信息
	 * @param gatewayInfo
	 */
	public static void updateGateway(GatewayInfo gatewayInfo) {
		// Writes the gateway's code, name and update count as a whole new row, replacing any row
		// with the same key.
		TblGatewayDao tblGatewayDao = MainApplication.mDaoSession.getTblGatewayDao();
		TblGateway tblGateway = new TblGateway();
		tblGateway.setGatewayId(gatewayInfo.getGatewayCode());
		tblGateway.setGatewayName(gatewayInfo.getGatewayName());
		tblGateway.setUpdateCount(gatewayInfo.getUpdateCount());
		tblGatewayDao.insertOrReplace(tblGateway);
	}

	/**
	 * 更新网关本地版本
	 * @param gatewayCode
	 */
	public static void updateGatewayCount(String gatewayCode) {
		// Raises the stored update count by one, e.g. 5 becomes 6; if the gateway has no row,
		// nothing is written.
		TblGatewayDao tblGatewayDao = MainApplication.mDaoSession.getTblGatewayDao();
		TblGateway tblGateway = tblGatewayDao.queryBuilder().where(TblGatewayDao.Properties.GatewayId.eq(gatewayCode)).unique();
		if (tblGateway != null) {
			tblGateway.setUpdateCount(tblGateway.getUpdateCount() + 1);
			tblGatewayDao.update(tblGateway);
		}
	}

	/**
	 * 清除网关关联用户列表
	 * @param userId
	 */
	public static void clearGatewayUser(String userId) {
		// For each gateway linked to this user, deletes every user-gateway row of that gateway,
		// including rows of other users. If the user appears twice on one gateway, the second
		// query for it simply finds nothing left.
		TblUserGatewayDao tblUserGatewayDao = MainApplication.mDaoSession.getTblUserGatewayDao();
		//获取当前用户的全部网关列表
		List<TblUserGateway> tblUserGatewayList = tblUserGatewayDao.queryBuilder().where(TblUserGatewayDao.Properties.UserId.eq(userId)).list();
		if (tblUserGatewayList != null) {
			for (TblUserGateway tblUserGateway : tblUserGatewayList) {
				//获取当前网关关联的所有用户
				List<TblUserGateway> delUserGatewayList = tblUserGatewayDao.queryBuilder().where(TblUserGatewayDao.Properties.GatewayId.eq(tblUserGateway.getGatewayId())).list();
				if (delUserGatewayList != null) {
					for (TblUserGateway delTblUserGateway : delUserGatewayList) {
						tblUserGatewayDao.delete(delTblUserGateway);
					}
				}
			}
		}
	}

	/**
	 * 清除用户关联到指定网关的全部用户
	 * @param gatewayCode
	 */
	public static void clearUserData(String gatewayCode) {
		// Deletes all user links of one gateway, normally so that saveUserData can write the fresh
		// list afterwards.
		TblUserGatewayDao tblUserGatewayDao = MainApplication.mDaoSession.getTblUserGatewayDao();
		List<TblUserGateway> delUserGatewayList = tblUserGatewayDao.queryBuilder().where(TblUserGatewayDao.Properties.GatewayId.eq(gatewayCode)).list();
		if (delUserGatewayList != null) {
			for (TblUserGateway delTblUserGateway : delUserGatewayList) {
				tblUserGatewayDao.delete(delTblUserGateway);
			}
		}
	}

	/**
	 * 保存网关关联用户列表
	 * @param guList
	 * @param gatewayCode
	 */
	public static void saveUserData(List<GatewayUserInfo> guList, String gatewayCode) {
		// Writes one user-gateway row per entry, copying the access flags and user config; nothing
		// is removed first, so stale users remain unless clearUserData ran before this.
		TblUserGatewayDao tblUserGatewayDao = MainApplication.mDaoSession.getTblUserGatewayDao();
		for(GatewayUserInfo gatewayUserInfo : guList) {
			TblUserGateway tblUserGateway = new TblUserGateway();
			tblUserGateway.setGatewayId(gatewayCode);
			tblUserGateway.setUserId(gatewayUserInfo.getUserId());
			tblUserGateway.setAccount(gatewayUserInfo.getAccount());
			tblUserGateway.setUAAccess(gatewayUserInfo.getUaAccess());
			tblUserGateway.setUGAccess(gatewayUserInfo.getUgAccess());
			tblUserGateway.setURAccess(gatewayUserInfo.getUrAccess());
			tblUserGateway.setUserConfig(gatewayUserInfo.getUserConfig());
			tblUserGatewayDao.insertOrReplace(tblUserGateway);
		}
	}

	/**
	 * 取回网关关联用户列表
	 * @param gatewayCode
	 * @return
	 */
	public static List<GatewayUserInfo> getGatewayUserInfoList(String gatewayCode) {
		// Rebuilds the GatewayUserInfo list with the same fields saveUserData stores; an empty
		// list, never null, is returned when the gateway has no users.
		TblUserGatewayDao tblUserGatewayDao = MainApplication.mDaoSession.getTblUserGatewayDao();
		List<TblUserGateway> tblUserGatewayList = tblUserGatewayDao.queryBuilder().where(TblUserGatewayDao.Properties.GatewayId.eq(gatewayCode)).list();
		List<GatewayUserInfo> gatewayUserInfoList = new ArrayList<>();
		if (tblUserGatewayList != null) {
			for (TblUserGateway tblUserGateway : tblUserGatewayList) {
				GatewayUserInfo gatewayUserInfo = new GatewayUserInfo();
				gatewayUserInfo.setAccount(tblUserGateway.getAccount());
				gatewayUserInfo.setUserId(tblUserGateway.getUserId());
				gatewayUserInfo.setUserConfig(tblUserGateway.getUserConfig());
				gatewayUserInfo.setUaAccess(tblUserGateway.getUAAccess());
				gatewayUserInfo.setUgAccess(tblUserGateway.getUGAccess());
				gatewayUserInfo.setUrAccess(tblUserGateway.getURAccess());
				gatewayUserInfoList.add(gatewayUserInfo);
			}
		}
		return gatewayUserInfoList;
	}

	/**
	 * 取回网关关联子设备列表
	 * @param gatewayCode
	 * @return
	 */
	public static List<RFDeviceInfo> getRFDeviceInfoList(String gatewayCode) {
		// Rebuilds every sub-device of a gateway with its nodes taken from the entity's subNodes
		// relation. Each node's state is reset to the default for its type and its image is chosen
		// by type, so live state is not restored from the table.
		TblSubDeviceDao tblSubDeviceDao = MainApplication.mDaoSession.getTblSubDeviceDao();
		List<TblSubDevice> tblSubDeviceList = tblSubDeviceDao.queryBuilder().where(TblSubDeviceDao.Properties.GatewayId.eq(gatewayCode)).list();
		List<RFDeviceInfo> deviceInfoList = new ArrayList<>();
		if (tblSubDeviceList != null) {
			for (TblSubDevice tblSubDevice : tblSubDeviceList) {
				RFDeviceInfo deviceInfo = new RFDeviceInfo();
				deviceInfo.setAddress(tblSubDevice.getAddress());
				deviceInfo.setDeviceCode(tblSubDevice.getDeviceId());
				deviceInfo.setDeviceName(tblSubDevice.getDeviceName());
				deviceInfo.setDeviceType(tblSubDevice.getType());
				deviceInfo.setNodeCount(tblSubDevice.getNodeCount());
				deviceInfo.setImageId(getRFDeviceImage(tblSubDevice.getType()));
				deviceInfo.setTransmitType(tblSubDevice.getTransmitType());
				List<RFDeviceNodeInfo> deviceNodeInfoList = new ArrayList<>();
				for (TblSubDeviceNode subDeviceNode : tblSubDevice.getSubNodes()) {
					RFDeviceNodeInfo deviceNodeInfo = new RFDeviceNodeInfo();
					deviceNodeInfo.setGroupAccess(subDeviceNode.getGroupId());
					deviceNodeInfo.setLinkId(subDeviceNode.getLinkId());
					deviceNodeInfo.setNodeType(subDeviceNode.getNodeType());
					deviceNodeInfo.setNodeCode(subDeviceNode.getNodeId());
					deviceNodeInfo.setNodeIndex(subDeviceNode.getNodeIndex());
					deviceNodeInfo.setRoomId(subDeviceNode.getRoomId());
					deviceNodeInfo.setNodeName(subDeviceNode.getNodeName());
					// The table keeps no node state, so every rebuilt node starts in its type's
					// default (closed curtain, switched-off light or socket).
					deviceNodeInfo.setState(getRFDeviceNodeDefaultState(subDeviceNode.getNodeType()));
					deviceNodeInfo.setImageId(getRFDeviceNodeImage(subDeviceNode.getNodeType()));
					deviceNodeInfoList.add(deviceNodeInfo);
				}
				deviceInfo.setNodes(deviceNodeInfoList);
				deviceInfoList.add(deviceInfo);
			}
		}
		return deviceInfoList;
	}

	/**
	 * 清除网关关联全部子设备
	 * @param gatewayCode
	 */
	public static void clearRFDeviceData(String gatewayCode) {
		// Node rows are deleted before their parent device row, using the device's subNodes
		// relation to find them.
		TblSubDeviceDao tblSubDeviceDao = MainApplication.mDaoSession.getTblSubDeviceDao();
		TblSubDeviceNodeDao tblSubDeviceNodeDao = MainApplication.mDaoSession.getTblSubDeviceNodeDao();
		List<TblSubDevice>  tblSubDeviceList = tblSubDeviceDao.queryBuilder().where(TblSubDeviceDao.Properties.GatewayId.eq(gatewayCode)).list();
		if (tblSubDeviceList != null) {
			for (TblSubDevice tblSubDevice : tblSubDeviceList) {
				for (TblSubDeviceNode tblSubDeviceNode : tblSubDevice.getSubNodes()) {
					tblSubDeviceNodeDao.delete(tblSubDeviceNode);
				}
				tblSubDeviceDao.delete(tblSubDevice);
			}
		}
	}

	/**
	 * 保存网关关联子设备列表
	 * @param gatewayCode
	 * @param rfDeviceInfoList
	 */
	public static void saveRFDeviceData(String gatewayCode,List<RFDeviceInfo> rfDeviceInfoList) {
		// For each device its node rows are written first and then the device row; nodes link to
		// the device only by DeviceId and carry no gateway id of their own.
		TblSubDeviceDao tblSubDeviceDao = MainApplication.mDaoSession.getTblSubDeviceDao();
		TblSubDeviceNodeDao tblSubDeviceNodeDao = MainApplication.mDaoSession.getTblSubDeviceNodeDao();
		for(RFDeviceInfo subDevice : rfDeviceInfoList) {
			for (RFDeviceNodeInfo subDeviceNode : subDevice.getNodes()) {
				TblSubDeviceNode tblSubDeviceNode = new TblSubDeviceNode();
				tblSubDeviceNode.setNodeId(subDeviceNode.getNodeCode());
				tblSubDeviceNode.setNodeIndex(subDeviceNode.getNodeIndex());
				tblSubDeviceNode.setRoomId(subDeviceNode.getRoomId());
				tblSubDeviceNode.setNodeType(subDeviceNode.getNodeType());
				tblSubDeviceNode.setDeviceId(subDevice.getDeviceCode());
				tblSubDeviceNode.setGroupId(subDeviceNode.getGroupAccess());
				// Every node gets the fixed start time string "20".
				tblSubDeviceNode.setStartTime(String.valueOf(20));
				tblSubDeviceNode.setNodeName(subDeviceNode.getNodeName());
				tblSubDeviceNode.setLinkId(subDeviceNode.getLinkId());
				tblSubDeviceNodeDao.insertOrReplace(tblSubDeviceNode);
			}
			TblSubDevice tblSubDevice = new TblSubDevice();
			tblSubDevice.setGatewayId(gatewayCode);
			tblSubDevice.setType(subDevice.getDeviceType());
			tblSubDevice.setTransmitType(subDevice.getTransmitType());
			// The address is narrowed to a byte, so values above 127 wrap: 200 is stored as -56.
			tblSubDevice.setAddress((byte)subDevice.getAddress());
			tblSubDevice.setNodeCount(subDevice.getNodeCount());
			tblSubDevice.setDeviceName(subDevice.getDeviceName());
			tblSubDevice.setDeviceId(subDevice.getDeviceCode());
			tblSubDeviceDao.insertOrReplace(tblSubDevice);
		}
	}

	/**
	 * 清除网关关联全部区域
	 * @param gatewayCode
	 */
	public static void clearRoomData(String gatewayCode) {
		// Deletes every room row of the gateway one by one.
		TblRoomDao tblRoomDao = MainApplication.mDaoSession.getTblRoomDao();
		List<TblRoom> tblRoomList = tblRoomDao.queryBuilder().where(TblRoomDao.Properties.GatewayId.eq(gatewayCode)).list();
		if (tblRoomList != null) {
			for (TblRoom tblRoom : tblRoomList) {
				tblRoomDao.delete(tblRoom);
			}
		}
	}

	/**
	 * 保存网关关联区域列表
	 * @param gatewayCode
	 * @param roomInfoList
	 */
	public static void saveRoomData(String gatewayCode, List<RoomInfo> roomInfoList) {
		// Writes one room row per entry tagged with the gateway code; insertOrReplace overwrites a
		// row with the same key.
		TblRoomDao tblRoomDao = MainApplication.mDaoSession.getTblRoomDao();
		for (RoomInfo roomItem : roomInfoList) {
			TblRoom tblRoom = new TblRoom();
			tblRoom.setRoomId(roomItem.getRoomId());
			tblRoom.setRoomName(roomItem.getRoomName());
			tblRoom.setIconId(roomItem.getIconId());
			tblRoom.setGatewayId(gatewayCode);
			tblRoomDao.insertOrReplace(tblRoom);
		}
	}

	/**
	 * 取回网关关联区域列表
	 * @param gatewayCode
	 * @return
	 */
	public static List<RoomInfo> getRoomInfoList(String gatewayCode) {
		// Converts room rows back to RoomInfo, copying id, name and icon; an empty list is
		// returned when none exist.
		TblRoomDao tblRoomDao = MainApplication.mDaoSession.getTblRoomDao();
		List<TblRoom> tblRoomList = tblRoomDao.queryBuilder().where(TblRoomDao.Properties.GatewayId.eq(gatewayCode)).list();
		List<RoomInfo> roomInfoList = new ArrayList<>();
		if (tblRoomList != null) {
			for (TblRoom tblRoom : tblRoomList) {
				RoomInfo roomInfo = new RoomInfo();
				roomInfo.setIconId(tblRoom.getIconId());
				roomInfo.setRoomName(tblRoom.getRoomName());
				roomInfo.setRoomId(tblRoom.getRoomId());
				roomInfoList.add(roomInfo);
			}
		}
		return roomInfoList;
	}

	/**
	 * 清除网关关联全部场景
	 * @param gatewayCode
	 */
	public static void clearSceneData(String gatewayCode) {
		// Deletes every scene row of the gateway.
		TblSceneDao tblSceneDao = MainApplication.mDaoSession.getTblSceneDao();
		List<TblScene> tblSceneList = tblSceneDao.queryBuilder().where(TblSceneDao.Properties.GatewayId.eq(gatewayCode)).list();
		if (tblSceneList != null) {
			for (TblScene tblScene : tblSceneList) {
				tblSceneDao.delete(tblScene);
			}
		}
	}

	/**
	 * 保存网关关联场景列表
	 * @param gatewayCode
	 * @param sceneInfoList
	 */
	public static void saveSceneData(String gatewayCode, List<SceneInfo> sceneInfoList) {
		// Stores each scene including its script text; id, icon and type are written as given
		// here.
		TblSceneDao tblSceneDao = MainApplication.mDaoSession.getTblSceneDao();
		for (SceneInfo scene : sceneInfoList) {
			TblScene tblScene = new TblScene();
			tblScene.setGatewayId(gatewayCode);
			tblScene.setSceneId(scene.getSceneId());
			tblScene.setIconId(scene.getIconId());
			tblScene.setSceneName(scene.getSceneName());
			tblScene.setSceneType(scene.getSceneType());
			tblScene.setScript(scene.getScript());
			tblSceneDao.insertOrReplace(tblScene);
		}
	}

	/**
	 * 取回网关关联场景列表
	 * @param gatewayCode
	 * @return
	 */
	public static List<SceneInfo> getSceneInfoList(String gatewayCode) {
		// Converts scene rows back to SceneInfo; type, id and icon are narrowed to byte, so a
		// stored id of 300 comes back as 44.
		TblSceneDao tblSceneDao = MainApplication.mDaoSession.getTblSceneDao();
		List<TblScene> tblSceneList = tblSceneDao.queryBuilder().where(TblSceneDao.Properties.GatewayId.eq(gatewayCode)).list();
		List<SceneInfo> sceneInfoList = new ArrayList<>();
		if (tblSceneList != null) {
			for (TblScene tblScene : tblSceneList) {
				SceneInfo sceneInfo = new SceneInfo();
				sceneInfo.setSceneType((byte)tblScene.getSceneType());
				sceneInfo.setSceneName(tblScene.getSceneName());
				sceneInfo.setSceneId((byte)tblScene.getSceneId());
				sceneInfo.setScript(tblScene.getScript());
				sceneInfo.setIconId((byte)tblScene.getIconId());
				sceneInfoList.add(sceneInfo);
			}
		}
		return sceneInfoList;
	}

	/**
	 * 清除网关关联全部布防设备
	 * @param gatewayCode
	 */
	public static void clearSecurityData(String gatewayCode) {
		// For each security device, its wired and wireless child nodes are deleted before the
		// device row itself.
		TblSecurityDeviceDao tblSecurityDeviceDao = MainApplication.mDaoSession.getTblSecurityDeviceDao();
		TblSecurityWiredNodeDao tblSecurityWiredNodeDao = MainApplication.mDaoSession.getTblSecurityWiredNodeDao();
		TblSecurityWirelessNodeDao tblSecurityWirelessNodeDao = MainApplication.mDaoSession.getTblSecurityWirelessNodeDao();
		List<TblSecurityDevice> tblSecurityDeviceList = tblSecurityDeviceDao.queryBuilder().where(TblSecurityDeviceDao.Properties.GatewayId.eq(gatewayCode)).list();
		if (tblSecurityDeviceList != null) {
			for (TblSecurityDevice tblSecurityDevice : tblSecurityDeviceList) {
				//清除有线设备节点
				for (TblSecurityWiredNode tblSecurityWiredNode : tblSecurityDevice.getWiredNodes()) {
					tblSecurityWiredNodeDao.delete(tblSecurityWiredNode);
				}
				//清除无线设备节点
				for (TblSecurityWirelessNode tblSecurityWirelessNode : tblSecurityDevice.getWirelessNodes()) {
					tblSecurityWirelessNodeDao.delete(tblSecurityWirelessNode);
				}
				//清除布防设备
				tblSecurityDeviceDao.delete(tblSecurityDevice);
			}
		}
	}

	/**
	 * 保存网关关联布防设备列表
	 * @param gatewayCode
	 * @param securityDeviceList
	 */
	public static void saveSecurityData(String gatewayCode, List<SecurityDevice> securityDeviceList) {
		// Stores each security device under a derived id made by joining the gateway code with the
		// device number, so child nodes can point at it. Types 1 and 2 store all wired or wireless
		// nodes, type 3 stores only the nodes whose device id matches, type 4 only repeats the
		// enabled flag, and other types store just the device row.
		TblSecurityDeviceDao tblSecurityDeviceDao = MainApplication.mDaoSession.getTblSecurityDeviceDao();
		TblSecurityWiredNodeDao tblSecurityWiredNodeDao = MainApplication.mDaoSession.getTblSecurityWiredNodeDao();
		TblSecurityWirelessNodeDao tblSecurityWirelessNodeDao = MainApplication.mDaoSession.getTblSecurityWirelessNodeDao();
		for(SecurityDevice securityDevice : securityDeviceList) {
            long serialNo = securityDevice.getDeviceId();
            // String concatenation, not arithmetic: gateway "GW01" with device 12 gives "GW0112".
            String devId = gatewayCode + serialNo;
			TblSecurityDevice tblSecurityDevice = new TblSecurityDevice();
			tblSecurityDevice.setDeviceType(securityDevice.getDeviceType());
			tblSecurityDevice.setGatewayId(gatewayCode);
			tblSecurityDevice.setAreaId(securityDevice.getAreaId());
			tblSecurityDevice.setSerialNo(serialNo);
			tblSecurityDevice.setDeviceId(devId);
			tblSecurityDevice.setRoomId(securityDevice.getRoomId());
			tblSecurityDevice.setDeviceName(securityDevice.getDeviceName());
			// The table keeps enabled as an int, 1 for true and 0 for false, which
			// getSecurityDeviceInfo reads back with == 1.
			if (securityDevice.isEnabled()) {
				tblSecurityDevice.setEnabled(1);
			} else {
				tblSecurityDevice.setEnabled(0);
			}
			// Type 1 is a wired intrusion detector: one wired-node row per entry, keeping only its
			// input type.
			if (securityDevice.getDeviceType() == 1) {
				//有线入侵检测器
				for (SecurityWiredNode securityWiredNode : securityDevice.getWiredNodeList()) {
					TblSecurityWiredNode tblSecurityWiredNode = new TblSecurityWiredNode();
					tblSecurityWiredNode.setDeviceId(tblSecurityDevice.getDeviceId());
					// The setter and getter names on the wired-node entity are spelled InputTye
					// and must be used that way.
					tblSecurityWiredNode.setInputTye(securityWiredNode.getInputType());
					tblSecurityWiredNodeDao.insertOrReplace(tblSecurityWiredNode);
				}
			} else if (securityDevice.getDeviceType() == 2) {
				//无线入侵检测器
				for (SecurityWirelessNode securityWirelessNode : securityDevice.getWirelessNodeList()) {
					TblSecurityWirelessNode tblSecurityWirelessNode = new TblSecurityWirelessNode();
					tblSecurityWirelessNode.setDeviceId(tblSecurityDevice.getDeviceId());
					tblSecurityWirelessNode.setDeviceCode(securityWirelessNode.getDeviceCode());
					tblSecurityWirelessNodeDao.insertOrReplace(tblSecurityWirelessNode);
				}
			} else if (securityDevice.getDeviceType() == 3) {
				//布防控制器
				tblSecurityDevice.setDeviceId(devId);
				// The arming controller row is marked as changed (1).
				tblSecurityDevice.setChanged(1);
				for (SecurityWiredNode wiredNode : securityDevice.getWiredNodeList()) {
					// Only nodes whose device id equals this controller's id are stored for it;
					// nodes with other ids in the same lists are skipped.
					if (securityDevice.getDeviceId() == wiredNode.getDeviceId()) {
						TblSecurityWiredNode tblSecurityWiredNode = new TblSecurityWiredNode();
						tblSecurityWiredNode.setInputTye(wiredNode.getInputType());
						tblSecurityWiredNode.setDeviceId(devId);
						tblSecurityWiredNodeDao.insertOrReplace(tblSecurityWiredNode);
					}
				}
				for (SecurityWirelessNode wirelessNode : securityDevice.getWirelessNodeList()) {
					if (securityDevice.getDeviceId() == wirelessNode.getDeviceId()) {
						TblSecurityWirelessNode tblSecurityWirelessNode = new TblSecurityWirelessNode();
						tblSecurityWirelessNode.setDeviceId(devId);
						tblSecurityWirelessNode.setDeviceCode(wirelessNode.getDeviceCode());
						// The wireless node's initial value is stored as its current value, which
						// getSecurityDeviceInfo later hands to the arming device together with the
						// code.
						tblSecurityWirelessNode.setCurrValue(wirelessNode.getIntiValue());
						tblSecurityWirelessNodeDao.insertOrReplace(tblSecurityWirelessNode);
					}
				}
			} else if (securityDevice.getDeviceType() == 4) {
				//报警输出设备
				tblSecurityDevice.setDeviceId(devId);
				// The alarm output row is also marked as changed, and its enabled flag is set
				// again the same way as above.
				tblSecurityDevice.setChanged(1);
				if (securityDevice.isEnabled()) {
					tblSecurityDevice.setEnabled(1);
				} else {
					tblSecurityDevice.setEnabled(0);
				}
			}
			// The device row is written after its child nodes; the children already point at
			// devId, so the order does not break the link.
			tblSecurityDeviceDao.insertOrReplace(tblSecurityDevice);
		}
	}

	/**
	 * 取回网关关联布防设备信息
	 * @param gatewayCode
	 * @return
	 */
	public static SecurityDeviceInfo getSecurityDeviceInfo(String gatewayCode) {
		// Groups the stored security rows into one SecurityDeviceInfo: types 1 and 2 each add a
		// separate detector, type 3 rows add their nodes to the single arming control it holds,
		// type 4 sets the alarm output's enabled flag, and other types are ignored. The serial
		// number and derived device id are not copied back.
		TblSecurityDeviceDao tblSecurityDeviceDao = MainApplication.mDaoSession.getTblSecurityDeviceDao();
		List<TblSecurityDevice> tblSecurityDeviceList = tblSecurityDeviceDao.queryBuilder().where(TblSecurityDeviceDao.Properties.GatewayId.eq(gatewayCode)).list();
		SecurityDeviceInfo securityDeviceInfo = new SecurityDeviceInfo();
		if (tblSecurityDeviceList != null) {
			for (TblSecurityDevice tblSecurityDevice : tblSecurityDeviceList) {
				switch (tblSecurityDevice.getDeviceType()) {
					case 1://有线入侵检测器
						SecurityDetectorDevice detectorDevice = new SecurityDetectorDevice();
						detectorDevice.setDeviceName(tblSecurityDevice.getDeviceName());
						detectorDevice.setDeviceType(tblSecurityDevice.getDeviceType());
						detectorDevice.setEnabled(tblSecurityDevice.getEnabled() == 1);
						detectorDevice.setAreaId(tblSecurityDevice.getAreaId());
						detectorDevice.setRoomId(tblSecurityDevice.getRoomId());
						for (TblSecurityWiredNode tblSecurityWiredNode : tblSecurityDevice.getWiredNodes()) {
							// Input types are narrowed to byte when handed to the detector.
							detectorDevice.addWiredNode((byte)tblSecurityWiredNode.getInputTye());
						}
						securityDeviceInfo.addDetectorDevice(detectorDevice);
						break;
					case 2://无线入侵检测器
						SecurityDetectorDevice wirelessDetectorDevice = new SecurityDetectorDevice();
						wirelessDetectorDevice.setDeviceName(tblSecurityDevice.getDeviceName());
						wirelessDetectorDevice.setDeviceType(tblSecurityDevice.getDeviceType());
						wirelessDetectorDevice.setEnabled(tblSecurityDevice.getEnabled() == 1);
						wirelessDetectorDevice.setAreaId(tblSecurityDevice.getAreaId());
						wirelessDetectorDevice.setRoomId(tblSecurityDevice.getRoomId());
						for (TblSecurityWirelessNode tblSecurityWirelessNode : tblSecurityDevice.getWirelessNodes()) {
							wirelessDetectorDevice.addWirelessNode(tblSecurityWirelessNode.getDeviceCode());
						}
						securityDeviceInfo.addDetectorDevice(wirelessDetectorDevice);
						break;
					case 3://布防控制器
						// Nodes are added to the object returned by getSecurityControl rather than
						// to a new device, so every type-3 row contributes to that same arming
						// control.
						SecurityArmingDevice armingDevice = securityDeviceInfo.getSecurityControl();
						for (TblSecurityWiredNode tblSecurityWiredNode : tblSecurityDevice.getWiredNodes()) {
							armingDevice.addWiredNode((byte) tblSecurityWiredNode.getInputTye());
						}
						for (TblSecurityWirelessNode tblSecurityWirelessNode : tblSecurityDevice.getWirelessNodes()) {
							// Each wireless node passes its stored current value, narrowed to
							// byte, together with its device code.
							armingDevice.addWirelessNode((byte)tblSecurityWirelessNode.getCurrValue(), tblSecurityWirelessNode.getDeviceCode());
						}
						break;
					case 4://报警输出设备
						SecurityAlarmOutputDevice alarmOutputDevice = securityDeviceInfo.getAlarmOutput();
						alarmOutputDevice.setEnabled(tblSecurityDevice.getEnabled() == 1);
						break;
				}
			}
		}
		return securityDeviceInfo;
	}

	/**
	 * 清除网关关联的全部红外线控制设备
	 * @param gatewayCode
	 */
	public static void clearIRControllerData(String gatewayCode) {
		// For each IR controller, its key codes (matched by ControlId) are deleted before the
		// controller row itself.
		TblControlDao tblControlDao = MainApplication.mDaoSession.getTblControlDao();
		TblKeyInfraredCodeDao tblKeyInfraredCodeDao = MainApplication.mDaoSession.getTblKeyInfraredCodeDao();
		List<TblControl>  controlList = tblControlDao.queryBuilder().where(TblControlDao.Properties.GatewayId.eq(gatewayCode)).list();
		if (controlList != null) {
			for (TblControl tblControl : controlList) {
				List<TblKeyInfraredCode> tblTblKeyInfraredCodeList = tblKeyInfraredCodeDao.queryBuilder().where(TblKeyInfraredCodeDao.Properties.ControlId.eq(tblControl.getControlId())).list();
				if (tblTblKeyInfraredCodeList != null) {
					for (TblKeyInfraredCode tblKeyInfraredCode : tblTblKeyInfraredCodeList) {
						tblKeyInfraredCodeDao.delete(tblKeyInfraredCode);
					}
				}
				tblControlDao.delete(tblControl);
			}
		}
	}

	/**
	 * 取回网关红外线控制设备列表
	 * @param gatewayCode
	 * @return
	 */
	public static List<IRControllerInfo> getIRControllerInfoList(String gatewayCode) {
		// Rebuilds each IR controller with its key codes, queried per controller by ControlId; the
		// ControllerIndex column becomes the controller id that getIRControllerNodeList uses as
		// the display key.
		TblControlDao tblControlDao = MainApplication.mDaoSession.getTblControlDao();
		TblKeyInfraredCodeDao tblKeyInfraredCodeDao = MainApplication.mDaoSession.getTblKeyInfraredCodeDao();
		List<TblControl>  controlList = tblControlDao.queryBuilder().where(TblControlDao.Properties.GatewayId.eq(gatewayCode)).list();
		List<IRControllerInfo> controllerInfoList = new ArrayList<>();
		if (controlList != null) {
			for (TblControl tblControl : controlList) {
				IRControllerInfo controllerInfo = new IRControllerInfo();
				controllerInfo.setControllerName(tblControl.getControlName());
				controllerInfo.setDeviceId(tblControl.getDeviceId());
				controllerInfo.setImageId(tblControl.getControlImg());
				controllerInfo.setIrCodeHead(tblControl.getInfraredTerminal());
				controllerInfo.setNodeIndex(tblControl.getNodeIndex());
				controllerInfo.setTemplateId(tblControl.getTemplateId());
				controllerInfo.setType(tblControl.getControlType());
				controllerInfo.setControllerId(tblControl.getControllerIndex());
				List<TblKeyInfraredCode> tblTblKeyInfraredCodeList = tblKeyInfraredCodeDao.queryBuilder().where(TblKeyInfraredCodeDao.Properties.ControlId.eq(tblControl.getControlId())).list();
				List<KeyIRCodeInfo> codeInfoList = new ArrayList<>();
				for (TblKeyInfraredCode infraredCode : tblTblKeyInfraredCodeList) {
					KeyIRCodeInfo codeInfo = new KeyIRCodeInfo();
					codeInfo.setIrCode(infraredCode.getInfraredCode());
					codeInfo.setShowOption(infraredCode.getShowOption());
					codeInfo.setStatusId(infraredCode.getStatusId());
					codeInfo.setStatusName(infraredCode.getStatusName());
					codeInfo.setStatusValue(infraredCode.getStatusValue());
					codeInfoList.add(codeInfo);
				}
				controllerInfo.setIrCodeList(codeInfoList);
				controllerInfoList.add(controllerInfo);
			}
		}
		return controllerInfoList;
	}

	/**
	 * 保存网关关联红外线控制设备
	 * @param gatewayCode
	 * @param irControllerInfoList
	 */
	public static void saveIRControllerData(String gatewayCode, List<IRControllerInfo> irControllerInfoList) {
		// The controller row is inserted before its key codes, and each code takes
		// tblControl.getControlId() read after that insert, so the codes carry the id the control
		// has once it is stored.
		TblControlDao tblControlDao = MainApplication.mDaoSession.getTblControlDao();
		TblKeyInfraredCodeDao tblKeyInfraredCodeDao = MainApplication.mDaoSession.getTblKeyInfraredCodeDao();
		for (IRControllerInfo irControllerInfo : irControllerInfoList) {
			TblControl tblControl = new TblControl();
			tblControl.setControlType(irControllerInfo.getType());
			tblControl.setGatewayId(gatewayCode);
			tblControl.setDeviceId(irControllerInfo.getDeviceId());
			tblControl.setControlImg(irControllerInfo.getImageId());
			tblControl.setControlName(irControllerInfo.getControllerName());
			tblControl.setNodeIndex(irControllerInfo.getNodeIndex());
			tblControl.setInfraredTerminal(irControllerInfo.getIrCodeHead());
			tblControl.setTemplateId(irControllerInfo.getTemplateId());
			tblControl.setControllerIndex(irControllerInfo.getControllerId());
			tblControlDao.insertOrReplace(tblControl);
			for (KeyIRCodeInfo irCodeInfo : irControllerInfo.getIrCodeList()) {
				TblKeyInfraredCode tblKeyInfraredCode = new TblKeyInfraredCode();
				tblKeyInfraredCode.setControlId(tblControl.getControlId());
				tblKeyInfraredCode.setShowOption(irCodeInfo.getShowOption());
				tblKeyInfraredCode.setStatusId(irCodeInfo.getStatusId());
				tblKeyInfraredCode.setInfraredCode(irCodeInfo.getIrCode());
				tblKeyInfraredCode.setStatusName(irCodeInfo.getStatusName());
				tblKeyInfraredCode.setStatusValue(irCodeInfo.getStatusValue());
				tblKeyInfraredCodeDao.insertOrReplace(tblKeyInfraredCode);
			}
		}
	}

	/**
	 * 清除网关关联全部摄像头
	 * @param gatewayCode
	 */
	public static void clearCameraData(String gatewayCode) {
		// Deletes every camera row whose GatewayCode matches; this table uses GatewayCode rather
		// than the GatewayId column the other tables use.
		TblMonitorDao tblMonitorDao = MainApplication.mDaoSession.getTblMonitorDao();
		List<TblMonitor> cameraList = tblMonitorDao.queryBuilder().where(TblMonitorDao.Properties.GatewayCode.eq(gatewayCode)).list();
		if (cameraList != null) {
			for (TblMonitor camera : cameraList) {
				tblMonitorDao.delete(camera);
			}
		}
	}

	/**
	 * 保存网关关联摄像头列表
	 * @param gatewayCode
	 * @param cameraInfoList
	 */
	public static void saveCameraData(String gatewayCode, List<CameraInfo> cameraInfoList) {
		// Writes one monitor row per camera with serial, channel number, name and validation code.
		TblMonitorDao tblMonitorDao = MainApplication.mDaoSession.getTblMonitorDao();
		for (CameraInfo cameraInfo : cameraInfoList) {
			TblMonitor tblMonitor = new TblMonitor();
			tblMonitor.setCameraNo(cameraInfo.getCameraNo());
			tblMonitor.setDeviceSerial(cameraInfo.getDeviceSerial());
			tblMonitor.setGatewayCode(gatewayCode);
			tblMonitor.setDeviceName(cameraInfo.getDeviceName());
			tblMonitor.setValidCode(cameraInfo.getValidCode());
			tblMonitorDao.insertOrReplace(tblMonitor);
		}
	}

	/**
	 * 取回网关关联摄像头列表
	 * @param gatewayCode
	 * @return
	 */
	public static List<CameraInfo> getCameraInfoList(String gatewayCode) {
		// Converts monitor rows back to CameraInfo; startGateway uses this list for the gateway's
		// cameras.
		TblMonitorDao tblMonitorDao = MainApplication.mDaoSession.getTblMonitorDao();
		List<TblMonitor> monitorList = tblMonitorDao.queryBuilder().where(TblMonitorDao.Properties.GatewayCode.eq(gatewayCode)).list();
		List<CameraInfo> cameraInfoList = new ArrayList<>();
		if (monitorList != null) {
			for (TblMonitor monitor : monitorList) {
				CameraInfo cameraInfo = new CameraInfo();
				cameraInfo.setCameraNo(monitor.getCameraNo());
				cameraInfo.setDeviceSerial(monitor.getDeviceSerial());
				cameraInfo.setDeviceName(monitor.getDeviceName());
				cameraInfo.setValidCode(monitor.getValidCode());
				cameraInfoList.add(cameraInfo);
			}
		}
		return cameraInfoList;
	}

	/**
	 * 取回网关快捷操作设备信息
	 * @param gatewayCode
	 * @return
	 */
	public static List<String> getShortcutDeviceKeys(String gatewayCode) {
		// Returns the device keys of shortcuts that match both this gateway and the current
		// MainApplication.mUserId, since the two where conditions are combined with AND; an empty
		// list is returned when there are none.
		List<String> keys = new ArrayList<>();
		TblUserShortcutDao tblUserShortcutDao = MainApplication.mDaoSession.getTblUserShortcutDao();
		List<TblUserShortcut> shortcutList = tblUserShortcutDao.queryBuilder().where(TblUserShortcutDao.Properties.GatewayId.eq(gatewayCode), TblUserShortcutDao.Properties.UserId.eq(MainApplication.mUserId)).list();
		if (shortcutList != null) {
			for (TblUserShortcut shortcut : shortcutList) {
				keys.add(shortcut.getDeviceId());
			}
		}
		return keys;
	}

	/**
	 * 清除网关快捷操作
	 * @param gatewayCode
	 */
	public static void clearShortcutDevice(String gatewayCode) {
		// Deletes only the current user's shortcuts on this gateway; shortcuts of other users
		// stay.
		TblUserShortcutDao tblUserShortcutDao = MainApplication.mDaoSession.getTblUserShortcutDao();
		List<TblUserShortcut> shortcutList = tblUserShortcutDao.queryBuilder().where(TblUserShortcutDao.Properties.GatewayId.eq(gatewayCode), TblUserShortcutDao.Properties.UserId.eq(MainApplication.mUserId)).list();
		if (shortcutList != null) {
			for (TblUserShortcut shortcut : shortcutList) {
				tblUserShortcutDao.delete(shortcut);
			}
		}
	}

	/**
	 * 保存网关快捷操作设备列表
	 * @param gatewayCode
	 * @param keys
	 */
	public static void saveShortcutDevice(String gatewayCode, List<String> keys) {
		// Writes one shortcut row per key for the current user; it adds to existing rows, so
		// callers clear first to replace the set.
		TblUserShortcutDao tblUserShortcutDao = MainApplication.mDaoSession.getTblUserShortcutDao();
		for (String key : keys) {
			TblUserShortcut shortcut = new TblUserShortcut();
			shortcut.setDeviceId(key);
			shortcut.setGatewayId(gatewayCode);
			shortcut.setUserId(MainApplication.mUserId);
			tblUserShortcutDao.insertOrReplace(shortcut);
		}
	}

	/**
	 * 根据节点类型状态，取回指定节点图片信息
	 * @param nodeType
	 * @param nodeState
	 * @return
	 */
	public static int getRFDeviceNodeCurrentImage(int nodeType, Constant.RF_NODE_STATE nodeState) {
		// Chooses a node image from its type and live state: curtains default to the closed image
		// and switch to open, closed or stopped images; lights show the on image only for
		// SWITCH_ON; air switches and sockets share the socket on/off images; any other type gives
		// -1.
		Constant.RF_NODE_TYPE rfNodeType = Constant.RF_NODE_TYPE.valueOf(nodeType);
		int imgId = -1;
		switch (rfNodeType) {
			case CURTAIN:
				imgId = R.mipmap.node_chuanglian_close;
				if (nodeState == Constant.RF_NODE_STATE.CURTAIN_OPEN) {
					imgId = R.mipmap.node_chuanglian_open;
				} else  if (nodeState == Constant.RF_NODE_STATE.CURTAIN_CLOSE) {
					imgId = R.mipmap.node_chuanglian_close;
				} else  if (nodeState == Constant.RF_NODE_STATE.CURTAIN_STOP) {
					imgId = R.mipmap.node_chuanglian_stop;
				}
				break;
			case LIGHT:
				if (nodeState == Constant.RF_NODE_STATE.SWITCH_ON) {
					imgId = R.mipmap.node_light_open;
				} else {
					imgId = R.mipmap.node_light_close;
				}
				break;
			case AIR_SWITCH:
				if (nodeState == Constant.RF_NODE_STATE.SWITCH_ON) {
					imgId = R.mipmap.socket_on;
				} else {
					imgId = R.mipmap.socket_off;
				}
				break;
			case SOCKET_SWITCH:
				if (nodeState == Constant.RF_NODE_STATE.SWITCH_ON) {
					imgId = R.mipmap.socket_on;
				} else {
					imgId = R.mipmap.socket_off;
				}
				break;
		}
		return imgId;
	}

	/**
	 * 根据节点类型，取回默认状态值
	 * @param nodeType
	 * @return
	 */
	public static Constant.RF_NODE_STATE getRFDeviceNodeDefaultState(int nodeType) {
		// Initial state used when nodes are loaded from the tables: closed for curtains, off for
		// lights, air switches and sockets, and UNKNOWN for every other type.
		Constant.RF_NODE_STATE state = Constant.RF_NODE_STATE.UNKNOWN;
		Constant.RF_NODE_TYPE rfNodeType = Constant.RF_NODE_TYPE.valueOf(nodeType);
		switch (rfNodeType) {
			case CURTAIN:
				state = Constant.RF_NODE_STATE.CURTAIN_CLOSE;
				break;
			case LIGHT:
				state = Constant.RF_NODE_STATE.SWITCH_OFF;
				break;
			case AIR_SWITCH:
				state = Constant.RF_NODE_STATE.SWITCH_OFF;
				break;
			case SOCKET_SWITCH:
				state = Constant.RF_NODE_STATE.SWITCH_OFF;
				break;
		}
		return state;
	}

	/**
	 * 根据节点类型，取回图片id
	 * @param nodeType
	 * @return
	 */
	public static int getRFDeviceNodeImage(int nodeType) {
		// Image for a node in its default state, matching getRFDeviceNodeDefaultState; IR-control
		// nodes get their own image, and unlisted types give -1.
		Constant.RF_NODE_TYPE rfNodeType = Constant.RF_NODE_TYPE.valueOf(nodeType);
		int imgId = -1;
		switch (rfNodeType) {
			case CURTAIN:
				imgId = R.mipmap.node_chuanglian_close;
				break;
			case LIGHT:
				imgId = R.mipmap.node_light_close;
				break;
			case AIR_SWITCH:
				imgId = R.mipmap.socket_off;
				break;
			case SOCKET_SWITCH:
				imgId = R.mipmap.socket_off;
				break;
			case IR_CONTROL:
				imgId = R.mipmap.ir_control;
				break;
		}
		return imgId;
	}

	/**
	 * 根据设备类型，取回图片id
	 * @param devType
	 * @return
	 */
	public static int getRFDeviceImage(int devType) {
		// Each known RF device type has its own image, and any other type falls back to the
		// gateway image, so a valid resource id is always returned.
		Constant.RF_DEVICE_TYPE deviceType = Constant.RF_DEVICE_TYPE.valueOf(devType);
		int imagId;
		switch (deviceType) {
			case LIGHT_BOARD:
				imagId = R.mipmap.switch_board;
				break;
			case CURTAIN_BOARD:
				imagId = R.mipmap.curtain_board;
				break;
			case SOCKET:
				imagId = R.mipmap.socket;
				break;
			case AIR_SOCKET:
				imagId = R.mipmap.air_socket;
				break;
			case IR_CONVERTER:
				imagId = R.mipmap.ir_converter;
				break;
			default:
				imagId = R.mipmap.node_gateway;
				break;
		}
		return imagId;
	}

    /**
     * Same rules as getRFDeviceNodeList, applied only to nodes in the given room. Link ids are
     * tracked only among nodes of that room, so if link 3 has one node in room 1 and another in
     * room 2, each room's list shows its own node.
     */
    public static List<DeviceNodeInfo> getAreaDeviceNodeList(long roomId){
		List<DeviceNodeInfo> nodeInfoList = new ArrayList<>();
        List<Integer> tmpLinkId = new ArrayList<>();
        for (RFDeviceNodeInfo node : MainApplication.mGWLoginInfo.getRfDeviceNodeList().values()) {
			if(node.getNodeType() != Constant.RF_NODE_TYPE.IR_CONTROL.getType()){
				if(node.getRoomId() == roomId) {
					int linkId = node.getLinkId();
					if(linkId != 255  && (linkId == 0 || !tmpLinkId.contains(Integer.valueOf(linkId)))) {
						DeviceNodeInfo nodeInfo = new DeviceNodeInfo(
								DeviceNodeInfo.DEVICE_NODE_TYPE.RF, node.getNodeName(), node.getNodeId());
						nodeInfo.setImagId(node.getImageId());
						nodeInfoList.add(nodeInfo);
						tmpLinkId.add(node.getLinkId());
					}
				}
			}
		}
		return nodeInfoList;
	}

	/**
	 * Left-pads the decimal form of number with c up to len characters: padLeft(7, 3, '0') gives
	 * "007", padLeft(1234, 2, '0') returns "1234" unchanged, and padLeft(-5, 4, '0') gives "00-5"
	 * because the minus sign counts as a character.
	 */
	public static String padLeft(int number, int len,char c){
        String s = String.valueOf(number);
        int diff = len - s.length();
        if(diff > 0) {
            char[] charr = new char[len];
            // The digits are copied right-aligned into the buffer, starting at position diff, and
            // the loop below fills the first diff slots with c.
            System.arraycopy(s.toCharArray(), 0, charr, diff, s.length());
            for (int i = 0; i < diff; i++) {
                charr[i] = c;
            }
            s = new String(charr);
        }
        return s;
    }
}
