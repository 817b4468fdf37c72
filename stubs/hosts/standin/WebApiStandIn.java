// Stand-in for the smart-house web API at WebApiRequest.BASE_URL (HTTP + JSON, hosts.md §3):
// accounts, gateways bound to them with their users and tables, and the update counts, in memory.
// Requests use camelCase keys, responses PascalCase; errors are {"Code": n, "Message": ...}.
package standin;

import com.sc.smarthouse.core.exception.Code;
import com.sc.smarthouse.core.exception.SmartHouseException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebApiStandIn extends HttpStandIn {
    /** Request list key, stored (response) key, and its bit in uploadGatewayData's "update". */
    private static final String[][] LISTS = {
            {"subDeviceList", "SubDeviceList", "1"}, {"roomList", "RoomList", "2"}, {"sceneList", "SceneList", "4"},
            {"securityList", "SecurityList", "8"}, {"ControllerList", "ControllerList", "16"},
            {"ControlList", "ControllerList", "16"}, {"cameraList", "CameraList", "32"}};

    private final RelayStandIn relay;
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, JSONObject> gateways = new LinkedHashMap<>();
    private long nextUserId = 0xA00000000001L;

    /** relay: the relay whose port GetUserRemoteConnectInfo hands out. */
    public WebApiStandIn(RelayStandIn relay) {
        this.relay = relay;
    }

    /** Base URL for smarthouse.webapi.url. */
    public String getBaseUrl() { return getUrl() + "/api/app/"; }

    /** An account as stored (UserID, Account, Password, EMail, Phone, UpdatedCount), or null. */
    public synchronized JSONObject getAccount(String account) { return accounts.get(account); }

    /** A bound gateway as stored (GatewayCode, GatewayName, UpdatedCount, GUList and the six lists), or null. */
    public synchronized JSONObject getGateway(String gatewayCode) { return gateways.get(gatewayCode); }

    @Override
    byte[] serve(String path, String query, String body) throws Exception {
        if (!path.startsWith("/api/app/")) return null;
        JSONObject in = body.isEmpty() ? new JSONObject(form(query)) : new JSONObject(body);
        JSONObject out = new JSONObject().put("Code", 0);
        try {
            if (!call(path.substring("/api/app/".length()), in, out)) return null;
        } catch (SmartHouseException e) {
            out = new JSONObject().put("Code", e.getCode()).put("Message", e.getMessage());
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    private boolean call(String method, JSONObject in, JSONObject out) throws Exception {
        JSONObject user, gw;
        switch (method) {
            case "Register":
                if (accounts.containsKey(in.getString("account")))
                    throw new SmartHouseException(Code.WEBAPI_SERVER_ERROR, "账号已存在");
                user = new JSONObject().put("UserID", String.format("%012X", nextUserId++))
                        .put("Account", in.getString("account")).put("Password", in.getString("password"))
                        .put("EMail", in.optString("email")).put("Phone", in.optString("phone")).put("UpdatedCount", 0);
                accounts.put(in.getString("account"), user);
                out.put("UserID", user.get("UserID"));
                return true;
            case "Login":
                user = user(in);
                JSONArray list = new JSONArray();
                for (JSONObject g : gateways.values()) {
                    if (hasUser(g, user)) list.put(new JSONObject().put("GatewayCode", g.get("GatewayCode"))
                            .put("GatewayName", g.get("GatewayName")).put("UpdatedCount", g.get("UpdatedCount"))
                            .put("GUList", g.get("GUList")));
                }
                out.put("UserInfo", new JSONObject(user.toString()).put("GatewayList", list));
                return true;
            case "GetUserID":
                out.put("UserID", account(in.getString("account")).get("UserID"));
                return true;
            case "GetUserRemoteConnectInfo":
                user = user(in);
                if (!hasUser(gateway(in), user))
                    throw new SmartHouseException(Code.WEBAPI_USER_INVALID, "该账号未绑定此网关");
                out.put("ServerIP", "127.0.0.1").put("AppPort", relay.getPort()).put("UserID", user.get("UserID"));
                return true;
            case "GetGatewayRelevanceTable":
                gw = gateway(in);
                for (String[] l : LISTS) out.put(l[1], gw.get(l[1]));
                return true;
            case "BindGateway":
                user = user(in);
                gw = gateways.get(in.getString("gatewayCode"));
                if (gw != null && !hasUser(gw, user))
                    throw new SmartHouseException(Code.WEBAPI_SERVER_ERROR, "网关已被其他账号绑定");
                gw = new JSONObject().put("GatewayCode", in.getString("gatewayCode"))
                        .put("GatewayName", in.getString("gatewayName")).put("UpdatedCount", 0)
                        .put("GUList", new JSONArray().put(new JSONObject().put("UserID", user.get("UserID"))
                                .put("Account", user.get("Account")).put("UAAccess", 1).put("UGAccess", 1)
                                .put("URAccess", 255).put("UserConfig", 0)));
                // The bind carries the gateway's first rooms and scenes.
                for (String[] l : LISTS) gw.put(l[1], in.has(l[0]) ? pascal(in.get(l[0])) : new JSONArray());
                gateways.put(in.getString("gatewayCode"), gw);
                break;
            case "UnbindGateway":
                user(in);
                gw = gateway(in);
                gateways.remove(gw.getString("GatewayCode"));
                touchUsers(gw);
                return true;
            case "ReplaceGateway":
                user(in);
                gw = gateways.remove(gateway(in).getString("GatewayCode"));
                gateways.put(in.getString("newGatewayCode"), gw.put("GatewayCode", in.getString("newGatewayCode")));
                break;
            case "UpdateGatewayInfo":
                gw = gateway(in).put("GatewayName", in.getString("gatewayName"));
                break;
            case "UpdateGatewayUser":
                gw = gateway(in);
                touchUsers(gw);
                gw.put("GUList", pascal(in.getJSONArray("GUList")));
                break;
            case "updateGatewayCamera":
            case "delGatewayCamera":
                gw = gateway(in);
                JSONArray cameras = new JSONArray();
                JSONArray old = gw.getJSONArray("CameraList");
                for (int i = 0; i < old.length(); i++) {
                    if (!old.getJSONObject(i).getString("DeviceSerial").equals(in.getString("deviceSerial"))) cameras.put(old.get(i));
                }
                if (method.equals("updateGatewayCamera")) {
                    in.remove("gatewayCode");
                    cameras.put(pascal(in));
                }
                gw.put("CameraList", cameras);
                break;
            case "UpdateGatewayRoom":
            case "UpdateGatewayScene":
            case "UpdateGatewaySubDevice":
            case "UpdateGatewayController":
            case "UpdateGatewaySecurity":
            case "uploadGatewayData":
                gw = gateway(in);
                int update = in.optInt("update", 0xFF);
                for (String[] l : LISTS) {
                    if (in.has(l[0]) && (update & Integer.parseInt(l[2])) != 0) gw.put(l[1], pascal(in.get(l[0])));
                }
                break;
            default:
                return false;
        }
        // The gateway changed: its count rises, and so does each of its users' count.
        gw.put("UpdatedCount", gw.getInt("UpdatedCount") + 1);
        touchUsers(gw);
        return true;
    }

    private JSONObject account(String account) throws SmartHouseException {
        JSONObject user = accounts.get(account);
        if (user == null) throw new SmartHouseException(Code.WEBAPI_USER_INVALID, "账号不存在");
        return user;
    }

    private JSONObject user(JSONObject in) throws Exception {
        JSONObject user = account(in.getString("account"));
        if (!user.getString("Password").equals(in.getString("password")))
            throw new SmartHouseException(Code.WEBAPI_PASSWORD_INVALID, "密码错误");
        return user;
    }

    private JSONObject gateway(JSONObject in) throws Exception {
        JSONObject gw = gateways.get(in.getString("gatewayCode"));
        if (gw == null) throw new SmartHouseException(Code.WEBAPI_SERVER_ERROR, "网关不存在");
        return gw;
    }

    private static boolean hasUser(JSONObject gw, JSONObject user) throws Exception {
        JSONArray users = gw.getJSONArray("GUList");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("UserID").equals(user.getString("UserID"))) return true;
        }
        return false;
    }

    private void touchUsers(JSONObject gw) throws Exception {
        for (JSONObject user : accounts.values()) {
            if (hasUser(gw, user)) user.put("UpdatedCount", user.getInt("UpdatedCount") + 1);
        }
    }

    /** Copies JSON with the response spelling of each key: roomId -> RoomID, deviceSn -> DeviceSN, ... */
    private static Object pascal(Object o) throws Exception {
        if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o, r = new JSONArray();
            for (int i = 0; i < a.length(); i++) r.put(pascal(a.get(i)));
            return r;
        }
        if (!(o instanceof JSONObject)) return o;
        JSONObject j = (JSONObject) o, r = new JSONObject();
        for (Iterator<String> it = j.keys(); it.hasNext(); ) {
            String k = it.next();
            String p;
            switch (k) {
                case "uaAccess": p = "UAAccess"; break;
                case "ugAccess": p = "UGAccess"; break;
                case "urAccess": p = "URAccess"; break;
                case "irCodeHead": p = "IRCodeHead"; break;
                case "controllerId": p = "ControllerId"; break;
                default:
                    p = Character.toUpperCase(k.charAt(0)) + k.substring(1);
                    if (p.endsWith("Id") || p.endsWith("Sn")) p = p.substring(0, p.length() - 2) + p.substring(p.length() - 2).toUpperCase();
            }
            r.put(p, pascal(j.get(k)));
        }
        return r;
    }
}
