// Stand-in for the camera cloud's open API that YSRequest calls (HTTP, form POSTs to /api/lapp/...,
// hosts.md §4.2). Its cameras and tokens are com.videogo.standin.CameraWorld, the state the camera
// SDK stand-in uses too, so both agree on which cameras exist.
package standin;

import com.videogo.standin.CameraWorld;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class CameraCloudStandIn extends HttpStandIn {
    /** Token lifetime: 7 days. */
    private static final long TOKEN_MILLIS = 7L * 24 * 3600 * 1000;

    @Override
    byte[] serve(String path, String query, String body) throws Exception {
        if (!path.startsWith("/api/lapp/")) return null;
        Map<String, String> in = form(body);
        JSONObject data = new JSONObject();
        String error = call(path.substring("/api/lapp/".length()), in, data);
        if (error == null) return null;
        JSONObject out = error.isEmpty()
                ? new JSONObject().put("code", "200").put("msg", "操作成功").put("data", data)
                : new JSONObject().put("code", error.substring(0, 5)).put("msg", error.substring(6));
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** "" on success, "<code> <msg>" on error, null for an unknown path. */
    private String call(String method, Map<String, String> in, JSONObject data) throws Exception {
        if (method.equals("token/get")) {
            if (in.getOrDefault("appKey", "").isEmpty() || in.getOrDefault("appSecret", "").isEmpty()) return "10001 参数错误";
            long expire = System.currentTimeMillis() + TOKEN_MILLIS;
            data.put("accessToken", CameraWorld.issueToken(expire)).put("expireTime", expire);
            return "";
        }
        if (!CameraWorld.isTokenValid(in.get("accessToken"))) return "10002 accessToken异常或过期";
        CameraWorld.Camera camera = CameraWorld.find(in.get("deviceSerial"));
        if (camera == null) return "20002 设备不存在";
        switch (method) {
            case "device/add":
                if (!camera.validateCode.equals(in.get("validateCode"))) return "20010 设备验证码错误";
                if (camera.added) return "20017 设备已被自己添加";
                CameraWorld.addToAccount(camera.serial);
                return "";
            case "device/delete":
                CameraWorld.removeFromAccount(camera.serial);
                return "";
            case "device/encrypt/off":
                if (!camera.validateCode.equals(in.get("validateCode"))) return "20010 设备验证码错误";
                CameraWorld.setEncrypt(camera.serial, false);
                return "";
            case "device/name/update":
                CameraWorld.rename(camera.serial, in.get("deviceName"));
                return "";
            case "device/info":
                if (!camera.added) return "20002 设备不存在";
                data.put("deviceSerial", camera.serial).put("deviceName", camera.name)
                        .put("status", camera.online ? 1 : 0).put("isEncrypt", camera.encrypted ? 1 : 0);
                return "";
            default:
                return null;
        }
    }
}
