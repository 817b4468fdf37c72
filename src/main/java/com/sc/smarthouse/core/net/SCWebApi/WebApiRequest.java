/*
 * Exposes a remote JSON web API for user accounts and smart-home gateways as a set of static
 * calls. Each public method puts its request fields into a map, calls sendMethodRequest with a
 * server method name, and gets back the parsed reply. Nested lists of rooms, scenes, devices,
 * users and controllers are first turned into JSONArrays of JSONObjects. sendMethodRequest joins
 * the name to the base URL, sets JSON headers, sends the request through HttpHelper, and turns a
 * nonzero reply Code into a SmartHouseException. Query methods then copy the reply's PascalCase
 * fields into model objects, while update methods ignore the reply. The only shared state is the
 * constant base URL, and the methods need no particular call order.
 */
package com.sc.smarthouse.core.net.SCWebApi;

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
import com.sc.smarthouse.core.api.Model.SecurityWiredNode;
import com.sc.smarthouse.core.api.Model.SecurityWirelessNode;
import com.sc.smarthouse.core.api.Model.UserInfo;
import com.sc.smarthouse.core.exception.SmartHouseException;
import com.sc.smarthouse.core.net.HttpHelper;
import com.sc.smarthouse.core.net.HttpMethod;
import com.sc.smarthouse.core.net.SCWebApi.Response.AppRemoteConnectData;
import com.sc.smarthouse.core.net.SCWebApi.Response.GatewayDownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance fields, so every call works only on its own arguments and the base URL.
 */
public final class WebApiRequest
{
    /**
     * Read once, when the class is initialized, from the system property smarthouse.webapi.url,
     * falling back to a built-in default. Setting the property after that has no effect. The value
     * must end with a slash, because method names are joined straight onto it, as in base +
     * "Login".
     */
    private static final String BASE_URL = System.getProperty("smarthouse.webapi.url", "http://203.0.113.1:3421/api/app/");

    /**
     * Common transport for every call: it builds the URL, adds the JSON headers, sends the map,
     * parses the reply as one JSON object and checks its Code. It returns the whole reply object
     * on success and throws on any nonzero Code.
     */
    private static JSONObject sendMethodRequest(String methodName, HttpMethod httpMethod, Map<String, String> header, Map<String, Object> data) throws Exception
    {
        String url = BASE_URL + methodName;
        // A null header map is replaced with a fresh one. A caller's map is changed in place, and
        // any Content-type or Accept entries it already holds are overwritten.
        if (header == null)
        {
            header = new HashMap<String, String>();
        }
        header.put("Content-type", "application/json");

        header.put("Accept", "application/json");
        // Turning the data map into a body or query string is left to HttpHelper; this method only
        // supplies the map and the HTTP verb.
        String result = HttpHelper.sendRequest(url, httpMethod, header, data);
        // The reply text must be a JSON object. Plain text or a JSON array makes the JSONObject
        // constructor throw a JSONException before Code is checked.
        JSONObject json = new JSONObject(result);
        // Code must be present as an integer, or getInt throws a JSONException. Zero is the only
        // value treated as success.
        int code = json.getInt("Code");
        if (code != 0)
        {
            // On failure Message must also be present, otherwise a JSONException is thrown in
            // place of the SmartHouseException.
            String message = json.getString("Message");
            throw new SmartHouseException(code, message);
        }
        // The success payload sits at the top level next to Code, so callers read fields such as
        // UserID straight from this object.
        return json;
    }

    /**
     * Posts the four account fields and returns the server's UserID string. The call fails with an
     * exception on a nonzero Code or when UserID is missing from the reply.
     */
    public static String registerAccount(String account, String password, String email, String phone) throws Exception
    {
        String method = "Register";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("account", account);
        data.put("password", password);
        data.put("email", email);
        data.put("phone", phone);
        JSONObject json = sendMethodRequest(method, HttpMethod.Post, null, data);
        return json.getString("UserID");
    }

    /**
     * Posts the credentials, then builds a UserInfo from the nested UserInfo object, including
     * each gateway and each gateway's user list. Any missing key throws a JSONException partway
     * through, so a partly filled result is never returned.
     */
    public static UserInfo login(String account, String password) throws Exception
    {
        UserInfo userInfo = new UserInfo();

        String method = "Login";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("account", account);
        data.put("password", password);
        JSONObject json = sendMethodRequest(method, HttpMethod.Post, null, data);

        JSONObject jsonUser = json.getJSONObject("UserInfo");
        userInfo.setUserId(jsonUser.getString("UserID"));
        userInfo.setAccount(jsonUser.getString("Account"));
        // The Password value that the server sends back is copied into the model as is.
        userInfo.setPassword(jsonUser.getString("Password"));
        userInfo.setEmail(jsonUser.getString("EMail"));
        userInfo.setPhone(jsonUser.getString("Phone"));
        // The reply key UpdatedCount maps to updateCount, and the same mapping is used for each
        // gateway below.
        userInfo.setUpdateCount(jsonUser.getInt("UpdatedCount"));

        List<GatewayInfo> gwList = new ArrayList<GatewayInfo>();
        JSONArray arrGW = jsonUser.getJSONArray("GatewayList");
        // An empty GatewayList yields an empty list, not null. The same holds for an empty GUList
        // inside a gateway.
        for (int i = 0; i < arrGW.length(); i++)
        {
            GatewayInfo gwInfo = new GatewayInfo();
            JSONObject gwObject = arrGW.getJSONObject(i);
            gwInfo.setGatewayCode(gwObject.getString("GatewayCode"));
            gwInfo.setGatewayName(gwObject.getString("GatewayName"));
            gwInfo.setUpdateCount(gwObject.getInt("UpdatedCount"));
            JSONArray arrGU = gwObject.getJSONArray("GUList");
            List<GatewayUserInfo> guList = new ArrayList<GatewayUserInfo>();
            for (int j = 0; j < arrGU.length(); j++)
            {
                GatewayUserInfo guInfo = new GatewayUserInfo();
                JSONObject guObject = arrGU.getJSONObject(j);
                guInfo.setUserId(guObject.getString("UserID"));
                guInfo.setAccount(guObject.getString("Account"));
                // The three access values and UserConfig are copied as plain integers; this code
                // gives them no meaning.
                guInfo.setUaAccess(guObject.getInt("UAAccess"));
                guInfo.setUgAccess(guObject.getInt("UGAccess"));
                guInfo.setUrAccess(guObject.getInt("URAccess"));
                guInfo.setUserConfig(guObject.getInt("UserConfig"));
                guList.add(guInfo);
            }
            gwInfo.setGuList(guList);
            gwList.add(gwInfo);
        }
        userInfo.setGwList(gwList);
        return userInfo;
    }

    /**
     * Looks up a user's ID by account with a GET request. It returns the reply's UserID or throws
     * if the server reports a nonzero Code.
     */
    public static String getUserId(String account) throws Exception
    {
        String method = "GetUserID";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("account", account);
        JSONObject json = sendMethodRequest(method, HttpMethod.Get, null, data);
        return json.getString("UserID");
    }

    /**
     * Binds a gateway to an account and uploads its rooms and scenes in one POST. Both lists must
     * be non-null, since a for-each over null throws a NullPointerException before any request is
     * sent. Empty lists are sent as empty arrays.
     */
    public static void bindGateway(String account, String password, String gatewayCode, String gatewayName, List<RoomInfo> roomInfoList, List<SceneInfo> sceneInfoList) throws Exception
    {
        String method = "BindGateway";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("account", account);
        data.put("password", password);
        data.put("gatewayCode", gatewayCode);
        data.put("gatewayName", gatewayName);

        // Rooms are stored in the map as a JSONArray value, using the same item shape as
        // updateGatewayRoom and uploadGatewayData.
        JSONArray arrJson = new JSONArray();
        for (RoomInfo roomInfo : roomInfoList)
        {
            JSONObject guObj = new JSONObject();
            guObj.put("roomId", roomInfo.getRoomId());
            guObj.put("iconId", roomInfo.getIconId());
            guObj.put("roomName", roomInfo.getRoomName());
            arrJson.put(guObj);
        }
        data.put("roomList", arrJson);

        JSONArray arrJson1 = new JSONArray();
        for (SceneInfo sceneInfo : sceneInfoList)
        {
            JSONObject guObj = new JSONObject();
            guObj.put("sceneId", sceneInfo.getSceneId());
            guObj.put("iconId", sceneInfo.getIconId());
            guObj.put("sceneName", sceneInfo.getSceneName());
            guObj.put("sceneScript", sceneInfo.getScript());
            // sceneType is sent as returned by getSceneType; downloadGatewayData casts the value
            // it reads back to a byte.
            guObj.put("sceneType",sceneInfo.getSceneType());
            arrJson1.put(guObj);
        }

        data.put("sceneList", arrJson1);

        sendMethodRequest(method, HttpMethod.Post, null, data);
    }

    /**
     * Sends the account credentials and the gateway code. Success is known only from the absence
     * of an exception, because the reply is discarded.
     */
    public static void unBindGateway(String account, String password, String gatewayCode) throws Exception
    {
        String method = "UnbindGateway";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("account", account);
        data.put("password", password);
        data.put("gatewayCode", gatewayCode);
        sendMethodRequest(method, HttpMethod.Post, null, data);
    }

    /**
     * Moves a binding from gatewayCode to newGatewayCode under the given credentials, with the
     * same success rule as unBindGateway.
     */
    public static void replaceGateway(String account, String password, String gatewayCode, String newGatewayCode) throws Exception
    {
        String method = "ReplaceGateway";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("account", account);
        data.put("password", password);
        data.put("gatewayCode", gatewayCode);
        data.put("newGatewayCode", newGatewayCode);
        sendMethodRequest(method, HttpMethod.Post, null, data);
    }

    /**
     * Renames a gateway. Unlike bind and unbind, this request carries no account credentials, only
     * the gateway code and the new name.
     */
    public static void updateGatewayInfo(String gatewayCode, String gatewayName) throws Exception
    {
        String method = "UpdateGatewayInfo";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("gatewayCode", gatewayCode);
        data.put("gatewayName", gatewayName);
        sendMethodRequest(method, HttpMethod.Post, null, data);
    }

    /**
     * Sends the full user list for a gateway. The list goes under the key "GUList" in upper case,
     * while each item uses lower camelCase keys that match the fields login reads back.
     */
    public static void updateGatewayUser(String gatewayCode, List<GatewayUserInfo> guList) throws Exception
    {
        String method = "UpdateGatewayUser";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("gatewayCode", gatewayCode);

        JSONArray guArr = new JSONArray();
        for (GatewayUserInfo guInfo : guList)
        {
            JSONObject guObj = new JSONObject();
            guObj.put("userId", guInfo.getUserId());
            guObj.put("account", guInfo.getAccount());
            guObj.put("uaAccess", guInfo.getUaAccess());
            guObj.put("ugAccess", guInfo.getUgAccess());
            guObj.put("urAccess", guInfo.getUrAccess());
            guObj.put("userConfig", guInfo.getUserConfig());
            guArr.put(guObj);
        }
        data.put("GUList", guArr);

        sendMethodRequest(method, HttpMethod.Post, null, data);
    }

    /**
     * Sends the whole room list for a gateway in one request, with each item built the same way as
     * in bindGateway.
     */
    public static void updateGatewayRoom(String gatewayCode, List<RoomInfo> roomList) throws Exception
    {
        String method = "UpdateGatewayRoom";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("gatewayCode", gatewayCode);

        JSONArray arrJson = new JSONArray();
        for (RoomInfo roomInfo : roomList)
        {
            JSONObject guObj = new JSONObject();
            guObj.put("roomId", roomInfo.getRoomId());
            guObj.put("iconId", roomInfo.getIconId());
            guObj.put("roomName", roomInfo.getRoomName());
            arrJson.put(guObj);
        }
        data.put("roomList", arrJson);

        sendMethodRequest(method, HttpMethod.Post, null, data);
    }

    /**
     * Sends the whole scene list for a gateway, with each scene built the same way as in
     * bindGateway and uploadGatewayData.
     */
    public static void updateGatewayScene(String gatewayCode, List<SceneInfo> sceneList) throws Exception
    {
        String method = "UpdateGatewayScene";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("gatewayCode", gatewayCode);

        JSONArray arrJson = new JSONArray();
        for (SceneInfo sceneInfo : sceneList)
        {
            JSONObject guObj = new JSONObject();
            guObj.put("sceneId", sceneInfo.getSceneId());
            guObj.put("iconId", sceneInfo.getIconId());
            guObj.put("sceneName", sceneInfo.getSceneName());
            guObj.put("sceneScript", sceneInfo.getScript());
            guObj.put("sceneType",sceneInfo.getSceneType());
            arrJson.put(guObj);
        }
        data.put("sceneList", arrJson);

        sendMethodRequest(method, HttpMethod.Post, null, data);
    }

    /**
     * The server method name starts with a lower-case letter and is joined to the URL verbatim.
     * The camera's four fields go at the top level of the map, not inside a list. A null
     * cameraInfo throws a NullPointerException before sending.
     */
    public static void updateGatewayCamera(String gatewayCode, CameraInfo cameraInfo) throws Exception
    {
        String method = "updateGatewayCamera";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("gatewayCode", gatewayCode);
        data.put("deviceSerial", cameraInfo.getDeviceSerial());
        data.put("validCode", cameraInfo.getValidCode());
        data.put("deviceName", cameraInfo.getDeviceName());
        data.put("cameraNo", cameraInfo.getCameraNo());
        sendMethodRequest(method, HttpMethod.Post, null, data);
    }

    /**
     * Removes a camera from a gateway, naming it only by its deviceSerial within that gatewayCode.
     */
    public static void delGatewayCamera(String gatewayCode, String deviceSerial) throws Exception
    {
        String method = "delGatewayCamera";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("gatewayCode", gatewayCode);
        data.put("deviceSerial", deviceSerial);
        sendMethodRequest(method, HttpMethod.Post, null, data);
    }

    /**
     * Sends every sub-device of a gateway, each with its nested node list. Both the device list
     * and each device's getNodes() must be non-null.
     */
    public static void updateGatewaySubDevice(String gatewayCode, List<RFDeviceInfo> deviceList) throws Exception
    {
        String method = "UpdateGatewaySubDevice";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("gatewayCode", gatewayCode);

        JSONArray arrJson = new JSONArray();
        for (RFDeviceInfo device : deviceList)
        {
            JSONObject guObj = new JSONObject();
            guObj.put("deviceSn", device.getDeviceCode());
            guObj.put("deviceName", device.getDeviceName());
            guObj.put("type", device.getDeviceType());
            guObj.put("transmitType", device.getTransmitType());
            guObj.put("address", device.getAddress());
            guObj.put("nodeCount", device.getNodeCount());
            JSONArray arrNode = new JSONArray();
            for (RFDeviceNodeInfo node : device.getNodes())
            {
                JSONObject nodeObj = new JSONObject();
                nodeObj.put("nodeSn", node.getNodeCode());
                nodeObj.put("nodeName", node.getNodeName());
                nodeObj.put("nodeType", node.getNodeType());
                nodeObj.put("nodeIndex", node.getNodeIndex());
                // Each node repeats its owning device's code as deviceSn, so every node entry
                // carries a link to its parent.
                nodeObj.put("deviceSn", device.getDeviceCode());
                nodeObj.put("linkId", node.getLinkId());
                nodeObj.put("roomId", node.getRoomId());
                // groupId is taken from getGroupAccess; downloadGatewayData reads GroupID back
                // through setGroupAccess.
                nodeObj.put("groupId", node.getGroupAccess());
                arrNode.put(nodeObj);
            }
            guObj.put("subNodeList", arrNode);
            arrJson.put(guObj);
        }
        data.put("subDeviceList", arrJson);

        sendMethodRequest(method, HttpMethod.Post, null, data);

    }

    /**
     * Uses the server method "UpdateGatewayController" and puts the controller list under the key
     * "ControlList". Each controller carries its own list of key IR codes.
     */
    public static void updateGatewayIRController(String gatewayCode, List<IRControllerInfo> controllerList) throws Exception
    {
        String method = "UpdateGatewayController";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("gatewayCode", gatewayCode);

        JSONArray arrJson = new JSONArray();
        for (IRControllerInfo controller : controllerList)
        {
            JSONObject guObj = new JSONObject();
            guObj.put("controllerName", controller.getControllerName());
            guObj.put("irCodeHead", controller.getIrCodeHead());
            guObj.put("type", controller.getType());
            guObj.put("imageId", controller.getImageId());
            guObj.put("templateId", controller.getTemplateId());
            guObj.put("deviceId", controller.getDeviceId());
            guObj.put("nodeIndex", controller.getNodeIndex());
            guObj.put("controllerId", controller.getControllerId());

            JSONArray arrNode = new JSONArray();
            // getIrCodeList must be non-null for every controller, or the loop throws before
            // anything is sent.
            for (KeyIRCodeInfo node : controller.getIrCodeList())
            {
                JSONObject nodeObj = new JSONObject();
                nodeObj.put("statusId", node.getStatusId());
                nodeObj.put("statusValue", node.getStatusValue());
                nodeObj.put("statusName", node.getStatusName());
                nodeObj.put("showOption", node.getShowOption());
                nodeObj.put("irCode", node.getIrCode());
                arrNode.put(nodeObj);
            }
            guObj.put("irCodeList", arrNode);

            arrJson.put(guObj);
        }
        data.put("ControlList", arrJson);

        sendMethodRequest(method, HttpMethod.Post, null, data);
    }

    /**
     * Sends every security device with both its wireless and wired node lists. Both lists are
     * written for every device, whatever its type.
     */
    public static void updateGatewaySecurity(String gatewayCode, List<SecurityDevice> deviceList) throws Exception
    {
        String method = "UpdateGatewaySecurity";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("gatewayCode", gatewayCode);

        JSONArray arrJson = new JSONArray();
        for (SecurityDevice device : deviceList)
        {
            JSONObject guObj = new JSONObject();
            guObj.put("deviceName", device.getDeviceName());
            guObj.put("deviceType", device.getDeviceType());
            // Booleans go out as 1 or 0. The download side treats only an Enabled value of exactly
            // 1 as true.
            guObj.put("enabled", device.isEnabled() ? 1 : 0);
            guObj.put("areaId", device.getAreaId());

            JSONArray arrWirelessNode = new JSONArray();
            for (SecurityWirelessNode node : device.getWirelessNodeList())
            {
                JSONObject nodeObj = new JSONObject();
                nodeObj.put("trigerType", node.getTriggerType());
                // curValue is filled from getIntiValue. On download, the CurValue key is read back
                // as the arming type of an arming device.
                nodeObj.put("curValue", node.getIntiValue());
                nodeObj.put("deviceCode", node.getDeviceCode());
                nodeObj.put("msg", node.getMessage());
                arrWirelessNode.put(nodeObj);
            }
            guObj.put("wirelessNodeList", arrWirelessNode);

            JSONArray arrWiredNode = new JSONArray();
            for (SecurityWiredNode node : device.getWiredNodeList())
            {
                JSONObject nodeObj = new JSONObject();
                nodeObj.put("inputType", node.getInputType());
                nodeObj.put("upperValue", node.getUpperValue());
                nodeObj.put("lowerValue", node.getLowerValue());
                // Each of the upper, middle and lower triggers is sent as a 1/0 flag with its own
                // value and message. The middle flag uses the key "isTriger".
                nodeObj.put("isTrigerUpper", node.isTriggerUp() ? 1 : 0);
                nodeObj.put("trigerUpperValue", node.getTriggerUpValue());
                nodeObj.put("trigerUpMsg", node.getTriggerUpMsg());
                nodeObj.put("isTriger", node.isTriggerMid() ? 1 : 0);
                nodeObj.put("trigerMidValue", node.getTriggerMidValue());
                nodeObj.put("trigerMidMsg", node.getTriggerMidMsg());
                nodeObj.put("isTrigerLower", node.isTriggerLower() ? 1 : 0);
                nodeObj.put("trigerLowerValue", node.getTriggerLowerValue());
                nodeObj.put("trigerLowerMsg", node.getTriggerLowerMsg());
                arrWiredNode.put(nodeObj);
            }
            guObj.put("wiredNodeList", arrWiredNode);

            arrJson.put(guObj);
        }
        data.put("securityList", arrJson);

        sendMethodRequest(method, HttpMethod.Post, null, data);
    }

    /**
     * Fetches the remote connection endpoint with a GET that carries the credentials and the
     * gateway code. It reads ServerIP, AppPort and UserID from the top level; AppPort must be an
     * integer.
     */
    public static AppRemoteConnectData getUserRemoteConnectionInfo(String account, String password, String gatewayCode) throws Exception
    {
        String method = "GetUserRemoteConnectInfo";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("account", account);
        data.put("password", password);
        data.put("gatewayCode", gatewayCode);

        JSONObject json = sendMethodRequest(method, HttpMethod.Get, null, data);
        AppRemoteConnectData remoteData = new AppRemoteConnectData();
        remoteData.setServerIp(json.getString("ServerIP"));
        remoteData.setPort(json.getInt("AppPort"));
        remoteData.setUserId(json.getString("UserID"));
        return remoteData;
    }

    /**
     * Fetches a gateway's full configuration and rebuilds it in a fixed order: rooms, cameras,
     * scenes, sub-devices, security devices and then IR controllers. Every array must be present.
     * A missing one throws a JSONException after the earlier sections are parsed, so nothing is
     * returned.
     */
    public static GatewayDownloadInfo downloadGatewayData(String gatewayCode) throws Exception
    {
        String method = "GetGatewayRelevanceTable";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("gatewayCode", gatewayCode);

        JSONObject json = sendMethodRequest(method, HttpMethod.Get, null, data);
        GatewayDownloadInfo downloadInfo = new GatewayDownloadInfo();

        List<RoomInfo> roomList = new ArrayList<RoomInfo>();
        JSONArray arr = json.getJSONArray("RoomList");
        for (int i = 0; i < arr.length(); i++)
        {
            JSONObject obj = arr.getJSONObject(i);
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setRoomId(obj.getInt("RoomID"));
            roomInfo.setIconId(obj.getInt("IconID"));
            roomInfo.setRoomName(obj.getString("RoomName"));
            roomList.add(roomInfo);
        }
        downloadInfo.setRoomInfoList(roomList);

        List<CameraInfo> cameraList = new ArrayList<CameraInfo>();
        arr = json.getJSONArray("CameraList");
        for (int i = 0; i < arr.length(); i++)
        {
            JSONObject obj = arr.getJSONObject(i);
            CameraInfo cameraInfo = new CameraInfo();
            cameraInfo.setDeviceSerial(obj.getString("DeviceSerial"));
            cameraInfo.setValidCode(obj.getString("ValidCode"));
            cameraInfo.setDeviceName(obj.getString("DeviceName"));
            cameraInfo.setCameraNo(obj.getInt("CameraNo"));
            cameraList.add(cameraInfo);
        }
        downloadInfo.setCameraInfoList(cameraList);

        List<SceneInfo> sceneList = new ArrayList<SceneInfo>();
        arr = json.getJSONArray("SceneList");
        for (int i = 0; i < arr.length(); i++)
        {
            JSONObject obj = arr.getJSONObject(i);
            SceneInfo sceneInfo = new SceneInfo();
            // The three scene numbers are cast to byte, which keeps only their low 8 bits. For
            // example, an IconID of 200 becomes -56 and 300 becomes 44.
            sceneInfo.setIconId((byte) obj.getInt("IconID"));
            sceneInfo.setSceneId((byte) obj.getInt("SceneID"));
            sceneInfo.setSceneType((byte) obj.getInt("SceneType"));
            sceneInfo.setSceneName(obj.getString("SceneName"));
            sceneInfo.setScript(obj.getString("SceneScript"));
            sceneList.add(sceneInfo);
        }
        downloadInfo.setSceneInfoList(sceneList);

        List<RFDeviceInfo> rfDeviceInfoList = new ArrayList<RFDeviceInfo>();
        arr = json.getJSONArray("SubDeviceList");
        for (int i = 0; i < arr.length(); i++)
        {
            JSONObject obj = arr.getJSONObject(i);
            RFDeviceInfo rfDeviceInfo = new RFDeviceInfo();
            // Reply keys are PascalCase (DeviceSN), while the upload side writes camelCase
            // (deviceSn), so the two directions cannot share key names.
            rfDeviceInfo.setDeviceCode(obj.getString("DeviceSN"));
            rfDeviceInfo.setDeviceName(obj.getString("DeviceName"));
            rfDeviceInfo.setDeviceType(obj.getInt("Type"));
            rfDeviceInfo.setTransmitType(obj.getInt("TransmitType"));
            // NodeCount is stored as the server gives it and is not checked against the length of
            // SubNodeList.
            rfDeviceInfo.setNodeCount(obj.getInt("NodeCount"));
            rfDeviceInfo.setAddress(obj.getInt("Address"));

            JSONArray arrNode = obj.getJSONArray("SubNodeList");
            List<RFDeviceNodeInfo> rfDeviceNodeInfoList = new ArrayList<RFDeviceNodeInfo>();
            for (int j = 0; j < arrNode.length(); j++)
            {
                JSONObject objNode = arrNode.getJSONObject(j);
                RFDeviceNodeInfo rfDeviceNodeInfo = new RFDeviceNodeInfo();
                rfDeviceNodeInfo.setNodeCode(objNode.getString("NodeSN"));
                rfDeviceNodeInfo.setNodeName(objNode.getString("NodeName"));
                rfDeviceNodeInfo.setNodeIndex(objNode.getInt("NodeIndex"));
                rfDeviceNodeInfo.setNodeType(objNode.getInt("NodeType"));
                rfDeviceNodeInfo.setLinkId(objNode.getInt("LinkID"));
                rfDeviceNodeInfo.setRoomId(objNode.getInt("RoomID"));
                rfDeviceNodeInfo.setGroupAccess(objNode.getInt("GroupID"));
                rfDeviceNodeInfoList.add(rfDeviceNodeInfo);
            }
            rfDeviceInfo.setNodes(rfDeviceNodeInfoList);
            rfDeviceInfoList.add(rfDeviceInfo);
        }
        downloadInfo.setRfDeviceInfoList(rfDeviceInfoList);

        List<SecurityDevice> securityDeviceList = new ArrayList<SecurityDevice>();
        arr = json.getJSONArray("SecurityList");
        for (int i = 0; i < arr.length(); i++)
        {
            JSONObject obj = arr.getJSONObject(i);
            // DeviceType picks the class to build: 3 gives an arming device, 4 gives an alarm
            // output device, and every other value gives a detector device.
            int type = obj.getInt("DeviceType");
            if (type == 3)
            {
                // For this type, only the two node lists are read. DeviceName, Enabled and AreaID
                // are not read at all.
                SecurityArmingDevice device = new SecurityArmingDevice();
                // 解析无线总线
                JSONArray arrNode = obj.getJSONArray("WirelessNodeList");
                for (int j = 0; j < arrNode.length(); j++)
                {
                    JSONObject objNode = arrNode.getJSONObject(j);
                    // CurValue is cast to byte and passed with the node's DeviceCode, so a value
                    // above 127 wraps to a negative byte.
                    byte armType = (byte) objNode.getInt("CurValue");
                    String nodeCode = objNode.getString("DeviceCode");
                    device.addWirelessNode(armType, nodeCode);
                }
                // 解析有线总线
                arrNode = obj.getJSONArray("WiredNodeList");
                for (int j = 0; j < arrNode.length(); j++)
                {
                    JSONObject objNode = arrNode.getJSONObject(j);
                    // InputType is cast to byte and added as a wired port.
                    byte port = (byte) objNode.getInt("InputType");
                    device.addWiredNode(port);
                }
                securityDeviceList.add(device);
            }
            else if (type == 4)
            {
                // Only Enabled is read for this type, and any value other than 1 (for example 2)
                // gives false. No node lists are read.
                SecurityAlarmOutputDevice device = new SecurityAlarmOutputDevice();
                device.setEnabled((obj.getInt("Enabled") == 1) ? true : false);
                securityDeviceList.add(device);
            }
            else
            {
                // Covers every remaining type, including 0, 1, 2 and any value above 4, and reads
                // name, type, enabled flag and area.
                SecurityDetectorDevice device = new SecurityDetectorDevice();
                device.setDeviceName(obj.getString("DeviceName"));
                device.setDeviceType(type);
                device.setEnabled((obj.getInt("Enabled") == 1) ? true : false);
                device.setAreaId(obj.getInt("AreaID"));

                // Type 2 reads only wireless node codes. Every other detector type, such as 1 or
                // 5, reads only wired ports, and the unused list is ignored even if the reply
                // contains it.
                if (type == 2)
                {
                    JSONArray arrNode = obj.getJSONArray("WirelessNodeList");
                    for (int j = 0; j < arrNode.length(); j++)
                    {
                        JSONObject objNode = arrNode.getJSONObject(j);
                        String nodeCode = objNode.getString("DeviceCode");
                        device.addWirelessNode(nodeCode);
                    }
                }
                else
                {
                    JSONArray arrNode = obj.getJSONArray("WiredNodeList");
                    for (int j = 0; j < arrNode.length(); j++)
                    {
                        JSONObject objNode = arrNode.getJSONObject(j);
                        byte port = (byte) objNode.getInt("InputType");
                        device.addWiredNode(port);
                    }
                }
    
                securityDeviceList.add(device);
            }
        }
        downloadInfo.setSecurityDeviceList(securityDeviceList);

        List<IRControllerInfo> irControllerInfoList = new ArrayList<IRControllerInfo>();
        // Reads the key "ControllerList". DeviceID is read as a string, while the other controller
        // IDs are read as integers.
        arr = json.getJSONArray("ControllerList");
        for (int i = 0; i < arr.length(); i++)
        {
            JSONObject obj = arr.getJSONObject(i);
            IRControllerInfo irControllerInfo = new IRControllerInfo();
            irControllerInfo.setControllerName(obj.getString("ControllerName"));
            irControllerInfo.setIrCodeHead(obj.getString("IRCodeHead"));
            irControllerInfo.setDeviceId(obj.getString("DeviceID"));
            irControllerInfo.setType(obj.getInt("Type"));
            irControllerInfo.setImageId(obj.getInt("ImageID"));
            irControllerInfo.setTemplateId(obj.getInt("TemplateID"));
            irControllerInfo.setNodeIndex(obj.getInt("NodeIndex"));
            // The key "ControllerId" is matched exactly, mixing case unlike the other ID keys such
            // as TemplateID.
            irControllerInfo.setControllerId(obj.getInt("ControllerId"));

            JSONArray arrNode = obj.getJSONArray("IrCodeList");
            List<KeyIRCodeInfo> keyIRCodeInfoList = new ArrayList<KeyIRCodeInfo>();
            for (int j = 0; j < arrNode.length(); j++)
            {
                JSONObject objNode = arrNode.getJSONObject(j);
                KeyIRCodeInfo keyIRCodeInfo = new KeyIRCodeInfo();
                keyIRCodeInfo.setStatusId(objNode.getInt("StatusID"));
                keyIRCodeInfo.setStatusValue(objNode.getInt("StatusValue"));
                keyIRCodeInfo.setStatusName(objNode.getString("StatusName"));
                keyIRCodeInfo.setShowOption(objNode.getString("ShowOption"));
                keyIRCodeInfo.setIrCode(objNode.getString("IrCode"));

                keyIRCodeInfoList.add(keyIRCodeInfo);
            }
            irControllerInfo.setIrCodeList(keyIRCodeInfoList);
            irControllerInfoList.add(irControllerInfo);
        }
        downloadInfo.setControllerList(irControllerInfoList);
        return downloadInfo;
    }

    /**
     * Uploads a whole gateway configuration in one POST: the update value plus all six lists from
     * the given GatewayDownloadInfo. Each item uses the same shape as the matching single-section
     * update method, and every list getter must return non-null.
     */
    public static void uploadGatewayData(String gatewayCode, GatewayDownloadInfo uploadData) throws Exception
    {
        String method = "uploadGatewayData";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("gatewayCode", gatewayCode);
        // The value of getUpdate is placed in the map unchanged; what the server does with it is
        // up to the server.
        data.put("update", uploadData.getUpdate());

        JSONArray arrJson = new JSONArray();
        for (SceneInfo sceneInfo : uploadData.getSceneInfoList())
        {
            JSONObject guObj = new JSONObject();
            guObj.put("sceneId", sceneInfo.getSceneId());
            guObj.put("iconId", sceneInfo.getIconId());
            guObj.put("sceneName", sceneInfo.getSceneName());
            guObj.put("sceneScript", sceneInfo.getScript());
            guObj.put("sceneType",sceneInfo.getSceneType());
            arrJson.put(guObj);
        }
        data.put("sceneList", arrJson);

        JSONArray arrJson1 = new JSONArray();
        for (RoomInfo roomInfo : uploadData.getRoomInfoList())
        {
            JSONObject guObj = new JSONObject();
            guObj.put("roomId", roomInfo.getRoomId());
            guObj.put("iconId", roomInfo.getIconId());
            guObj.put("roomName", roomInfo.getRoomName());
            arrJson1.put(guObj);
        }
        data.put("roomList", arrJson1);

        JSONArray arrJson2 = new JSONArray();
        for (RFDeviceInfo device : uploadData.getRfDeviceInfoList())
        {
            JSONObject guObj = new JSONObject();
            guObj.put("deviceSn", device.getDeviceCode());
            guObj.put("deviceName", device.getDeviceName());
            guObj.put("type", device.getDeviceType());
            guObj.put("transmitType", device.getTransmitType());
            guObj.put("address", device.getAddress());
            guObj.put("nodeCount", device.getNodeCount());
            JSONArray arrNode = new JSONArray();
            for (RFDeviceNodeInfo node : device.getNodes())
            {
                JSONObject nodeObj = new JSONObject();
                nodeObj.put("nodeSn", node.getNodeCode());
                nodeObj.put("nodeName", node.getNodeName());
                nodeObj.put("nodeType", node.getNodeType());
                nodeObj.put("nodeIndex", node.getNodeIndex());
                nodeObj.put("deviceSn", device.getDeviceCode());
                nodeObj.put("linkId", node.getLinkId());
                nodeObj.put("roomId", node.getRoomId());
                nodeObj.put("groupId", node.getGroupAccess());
                arrNode.put(nodeObj);
            }
            guObj.put("subNodeList", arrNode);
            arrJson2.put(guObj);
        }
        data.put("subDeviceList", arrJson2);

        JSONArray arrJson3 = new JSONArray();
        // Security devices use the same item and node shape as updateGatewaySecurity, including
        // the 1/0 encoding of every boolean.
        for (SecurityDevice device : uploadData.getSecurityDeviceList())
        {
            JSONObject guObj = new JSONObject();
            guObj.put("deviceName", device.getDeviceName());
            guObj.put("deviceType", device.getDeviceType());
            guObj.put("enabled", device.isEnabled() ? 1 : 0);
            guObj.put("areaId", device.getAreaId());

            JSONArray arrWirelessNode = new JSONArray();
            for (SecurityWirelessNode node : device.getWirelessNodeList())
            {
                JSONObject nodeObj = new JSONObject();
                nodeObj.put("trigerType", node.getTriggerType());
                nodeObj.put("curValue", node.getIntiValue());
                nodeObj.put("deviceCode", node.getDeviceCode());
                nodeObj.put("msg", node.getMessage());
                arrWirelessNode.put(nodeObj);
            }
            guObj.put("wirelessNodeList", arrWirelessNode);

            JSONArray arrWiredNode = new JSONArray();
            for (SecurityWiredNode node : device.getWiredNodeList())
            {
                JSONObject nodeObj = new JSONObject();
                nodeObj.put("inputType", node.getInputType());
                nodeObj.put("upperValue", node.getUpperValue());
                nodeObj.put("lowerValue", node.getLowerValue());
                nodeObj.put("isTrigerUpper", node.isTriggerUp() ? 1 : 0);
                nodeObj.put("trigerUpperValue", node.getTriggerUpValue());
                nodeObj.put("trigerUpMsg", node.getTriggerUpMsg());
                nodeObj.put("isTriger", node.isTriggerMid() ? 1 : 0);
                nodeObj.put("trigerMidValue", node.getTriggerMidValue());
                nodeObj.put("trigerMidMsg", node.getTriggerMidMsg());
                nodeObj.put("isTrigerLower", node.isTriggerLower() ? 1 : 0);
                nodeObj.put("trigerLowerValue", node.getTriggerLowerValue());
                nodeObj.put("trigerLowerMsg", node.getTriggerLowerMsg());
                arrWiredNode.put(nodeObj);
            }
            guObj.put("wiredNodeList", arrWiredNode);

            arrJson3.put(guObj);
        }
        data.put("securityList", arrJson3);

        JSONArray arrJson4 = new JSONArray();
        for (IRControllerInfo controller : uploadData.getControllerList())
        {
            JSONObject guObj = new JSONObject();
            guObj.put("controllerName", controller.getControllerName());
            guObj.put("irCodeHead", controller.getIrCodeHead());
            guObj.put("type", controller.getType());
            guObj.put("imageId", controller.getImageId());
            guObj.put("templateId", controller.getTemplateId());
            guObj.put("deviceId", controller.getDeviceId());
            guObj.put("nodeIndex", controller.getNodeIndex());
            guObj.put("controllerId", controller.getControllerId());

            JSONArray arrNode = new JSONArray();
            for (KeyIRCodeInfo node : controller.getIrCodeList())
            {
                JSONObject nodeObj = new JSONObject();
                nodeObj.put("statusId", node.getStatusId());
                nodeObj.put("statusValue", node.getStatusValue());
                nodeObj.put("statusName", node.getStatusName());
                nodeObj.put("showOption", node.getShowOption());
                nodeObj.put("irCode", node.getIrCode());
                arrNode.put(nodeObj);
            }
            guObj.put("irCodeList", arrNode);

            arrJson4.put(guObj);
        }
        // Controllers go under "ControllerList" here, while updateGatewayIRController sends them
        // under "ControlList".
        data.put("ControllerList", arrJson4);

        JSONArray arrJson5 = new JSONArray();
        // Cameras are sent as a list of the same four fields that updateGatewayCamera sends flat
        // for a single camera.
        for (CameraInfo cameraInfo : uploadData.getCameraInfoList())
        {
            JSONObject guObj = new JSONObject();
            guObj.put("deviceSerial", cameraInfo.getDeviceSerial());
            guObj.put("validCode", cameraInfo.getValidCode());
            guObj.put("deviceName", cameraInfo.getDeviceName());
            guObj.put("cameraNo", cameraInfo.getCameraNo());
            arrJson5.put(guObj);
        }
        data.put("cameraList", arrJson5);

        sendMethodRequest(method, HttpMethod.Post, null, data);
    }
}
