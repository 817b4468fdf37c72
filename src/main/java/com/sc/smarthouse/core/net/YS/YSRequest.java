/*
 * Wraps a cloud video-device open API as static calls for tokens, child accounts with per-device
 * access, adding, renaming and deleting devices, and online checks. Every call builds a parameter
 * map, POSTs it through sendRequest to a path under YS_URL and reads fields from the parsed JSON
 * reply. getAccessToken needs no token; every other call takes one, normally the token it returns.
 * createChildAccount yields the accountId that addChildAccountAccess, getChildAccessToken and
 * deleteChildAccount need.
 */
package com.sc.smarthouse.core.net.YS;

import com.sc.smarthouse.core.net.HttpHelper;
import com.sc.smarthouse.core.net.HttpMethod;
import com.sc.smarthouse.core.net.YS.Response.AccessTokenData;
import com.sc.smarthouse.core.net.YS.Response.CreateChildAccountData;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class YSRequest {
    private final static String CHARSET_UTF8 = "utf-8";
    /**
     * This is the value of the reply's code field that counts as success; any other code becomes
     * an exception.
     */
    public final static int RESPONSE_SUCCESS = 200;
    public static final String APP_KEY = "YOUR_APP_KEY";
    private final static String APP_SECRET = "YOUR_APP_SECRET";
    private final static String CHILD_ACCOUNT_PASSWORD = "YOUR_CHILD_ACCOUNT_PASSWORD";
    /**
     * The base URL can be overridden through the smarthouse.ys.url system property and is read
     * once when the class loads.
     */
    private final static String YS_URL = System.getProperty("smarthouse.ys.url", "https://open.ys7.com");

    /**
     * Adds an Accept header asking for JSON, creating the header map if null, sends the request
     * and returns the whole parsed reply. code and msg are both read before the check, so a reply
     * without msg throws a JSONException even when code is 200. A non-200 code throws an Exception
     * whose message is msg.
     */
    private static JSONObject sendRequest(final String method, final HttpMethod httpMethod, Map<String, String> header, Map<String, Object> data) throws Exception {
        if (header == null) {
            header = new HashMap<>();
        }

        header.put("Accept", "application/json");

        String result = HttpHelper.sendRequest(method, httpMethod, header, data);
        final JSONObject json = new JSONObject(result);
        final int code = json.getInt("code");
        final String message = json.getString("msg");

        if (code != RESPONSE_SUCCESS) {
            throw new Exception(message);
        }

        return json;
    }

    /**
     * Exchanges APP_KEY and APP_SECRET for an app-level token. The returned AccessTokenData
     * carries the token and the expireTime read as a long from the data object.
     */
    public static AccessTokenData getAccessToken() throws Exception {
        final String method = YS_URL + "/api/lapp/token/get";
        final Map<String, Object> data = new HashMap<>();
        data.put("appKey", APP_KEY);
        data.put("appSecret", APP_SECRET);
        final JSONObject obj = sendRequest(method, HttpMethod.Post, null, data);

        final AccessTokenData respData = new AccessTokenData();
        final JSONObject dataObj = obj.getJSONObject("data");
        final String accessToken = dataObj.getString("accessToken");
        final long expireTime = dataObj.getLong("expireTime");

        respData.setAccessToken(accessToken);
        respData.setExpireTime(expireTime);

        return respData;
    }

    public static CreateChildAccountData createChildAccount(final String accessToken, String gatewayCode) throws Exception {
        final String method = YS_URL + "/api/lapp/ram/account/create";
        final Map<String, Object> data = new HashMap<>();
        data.put("accessToken", accessToken);
        // The account name is the gateway code, the letter R and the absolute value of a random
        // int, for example GW01R123456789, so repeated calls for one gateway get different names.
        data.put("accountName", gatewayCode + "R" + Math.abs(new Random().nextInt()));
        data.put("password", CHILD_ACCOUNT_PASSWORD);
        final JSONObject obj = sendRequest(method, HttpMethod.Post, null, data);

        final CreateChildAccountData respData = new CreateChildAccountData();
        // Only accountId is kept from the reply; it is the key that the access, token and delete
        // calls take.
        final String accountId = obj.getJSONObject("data").getString("accountId");
        respData.setAccountId(accountId);

        return respData;
    }

    /**
     * Calls the policy-set endpoint rather than a delete endpoint, replacing the account's policy
     * with an empty statement list.
     */
    public static void deleteChildAccount(final String accessToken, final String accountId) throws Exception {
        final String method = YS_URL + "/api/lapp/ram/policy/set";
        final Map<String, Object> data = new HashMap<>();
        data.put("accessToken", accessToken);
        data.put("accountId", accountId);
        final String policy = "{\"Statement\": []}";
        data.put("policy", policy);
        sendRequest(method, HttpMethod.Post, null, data);
    }

    public static void addDevice(final String accessToken, final String devSn, final String validCode) throws Exception {
        final String method = YS_URL + "/api/lapp/device/add";
        final Map<String, Object> data = new HashMap<>();
        data.put("accessToken", accessToken);
        data.put("deviceSerial", devSn);
        data.put("validateCode", validCode);
        sendRequest(method, HttpMethod.Post, null, data);
    }

    public static void deleteDevice(final String accessToken, final String devSn) throws Exception {
        final String method = YS_URL + "/api/lapp/device/delete";
        final Map<String, Object> data = new HashMap<>();
        data.put("accessToken", accessToken);
        data.put("deviceSerial", devSn);
        sendRequest(method, HttpMethod.Post, null, data);
    }

    public static void updateDeviceName(final String accessToken, final String devSn, final String devName) throws Exception {
        final String method = YS_URL + "/api/lapp/device/name/update";
        final Map<String, Object> data = new HashMap<>();
        data.put("accessToken", accessToken);
        data.put("deviceSerial", devSn);
        data.put("deviceName", devName);
        sendRequest(method, HttpMethod.Post, null, data);
    }

    public static void closeDeviceEncrypt(final String accessToken, final String devSn, final String validCode) throws Exception {
        final String method = " " + YS_URL + "/api/lapp/device/encrypt/off";
        final Map<String, Object> data = new HashMap<>();
        data.put("accessToken", accessToken);
        data.put("deviceSerial", devSn);
        data.put("validateCode", validCode);
        sendRequest(method, HttpMethod.Post, null, data);
    }

    /**
     * Adds one statement granting GET and DevCtrl on a single device resource. For serial ABC123
     * the statement is {"Permission": "GET,DevCtrl", "Resource": ["dev:ABC123"]}, so each device
     * needs its own call.
     */
    public static void addChildAccountAccess(final String accessToken, final String accountId, final String devSn) throws Exception {
        final String method = YS_URL + "/api/lapp/ram/statement/add";
        final Map<String, Object> data = new HashMap<>();
        data.put("accessToken", accessToken);
        data.put("accountId", accountId);
        final String statement = "{\"Permission\": \"GET,DevCtrl\", \"Resource\": [\"dev:" + devSn + "\"]}";
        data.put("statement", statement);
        sendRequest(method, HttpMethod.Post, null, data);
    }


    /**
     * Gets a token scoped to the child account by presenting the app token, and parses the reply
     * the same way as getAccessToken.
     */
    public static AccessTokenData getChildAccessToken(final String accessToken, final String accountId) throws Exception {
        final String method = YS_URL + "/api/lapp/ram/token/get";
        final Map<String, Object> data = new HashMap<>();
        data.put("accessToken", accessToken);
        data.put("accountId", accountId);
        final JSONObject obj = sendRequest(method, HttpMethod.Post, null, data);

        final AccessTokenData respData = new AccessTokenData();
        final JSONObject dataObj = obj.getJSONObject("data");
        final String at = dataObj.getString("accessToken");
        final long expireTime = dataObj.getLong("expireTime");
        respData.setAccessToken(at);
        respData.setExpireTime(expireTime);

        return respData;
    }

    public static boolean checkDeviceOnline(final String accessToken, final String deviceSerial) throws Exception {
        final String method = YS_URL + "/api/lapp/device/info";
        final Map<String, Object> data = new HashMap<>();
        data.put("accessToken", accessToken);
        data.put("deviceSerial", deviceSerial);
        final JSONObject obj = sendRequest(method, HttpMethod.Post, null, data);
        // Only a status of exactly 1 counts as online, and any other value returns false. A failed
        // call throws instead of returning.
        return obj.getJSONObject("data").getInt("status") == 1;
    }
}
