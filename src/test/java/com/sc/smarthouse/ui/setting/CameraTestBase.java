package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.CameraInfo;
import com.sc.smarthouse.core.net.SCWebApi.WebApiRequest;
import com.sc.smarthouse.dao.entity.TblMonitor;
import com.sc.smarthouse.utils.PubFunction;
import com.videogo.standin.CameraWorld;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;

import standin.StandIns;
import standin.StartApp;

/** What the camera job tests share: a bound home, cameras that exist, and the way to the camera list. */
abstract class CameraTestBase extends AppTestBase {

    /** Back to the seeded cameras, none on the web API; the next test's app then fetches a new token. */
    @After
    public void resetCameras() throws Exception {
        JSONArray cameras = webApiCameras();
        for (int i = 0; i < cameras.length(); i++) {
            WebApiRequest.delGatewayCamera(StandIns.GATEWAY_CODE, cameras.getJSONObject(i).getString("DeviceSerial"));
        }
        CameraWorld.reset();
    }

    /** Cameras of the cloud account as if added earlier: stored for the gateway and on the web API. */
    static void storeCameras(String... serials) throws Exception {
        String gatewayId = MainApplication.mGWLoginInfo.getGatewayId();
        for (String serial : serials) {
            CameraWorld.Camera camera = CameraWorld.find(serial);
            TblMonitor row = new TblMonitor();
            row.setGatewayCode(gatewayId);
            row.setDeviceSerial(serial);
            row.setDeviceName(camera.name);
            row.setValidCode(camera.validateCode);
            row.setCameraNo(camera.cameraNo);
            MainApplication.mDaoSession.getTblMonitorDao().insertOrReplace(row);
            CameraInfo info = new CameraInfo();
            info.setDeviceSerial(serial);
            info.setDeviceName(camera.name);
            info.setValidCode(camera.validateCode);
            info.setCameraNo(camera.cameraNo);
            WebApiRequest.updateGatewayCamera(gatewayId, info);
        }
        MainApplication.mGWLoginInfo.setCameraList(PubFunction.getCameraInfoList(gatewayId));
    }

    /** Settings, then the monitor row (shown with a bound gateway). */
    static CameraListActivity openCameraList() throws Exception {
        GatewaySettingsActivity settings = Robolectric.buildActivity(GatewaySettingsActivity.class).setup().get();
        View monitorRow = settings.findViewById(R.id.llayout_monitorSetting);
        assertEquals(View.VISIBLE, monitorRow.getVisibility());
        monitorRow.performClick();
        return (CameraListActivity) StartApp.next(settings);
    }

    /** The shown list row of the camera with this serial. */
    static View row(Activity list, String serial) {
        ListView lv = list.findViewById(R.id.lvCamera);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (serial.equals(text(row, R.id.tvCameraSerial))) return row;
        }
        throw new AssertionError("no row for " + serial);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static TblMonitor stored(String serial) {
        return MainApplication.mDaoSession.getTblMonitorDao().load(serial);
    }

    /** The camera as the web API holds it for the gateway, or null. */
    static JSONObject onWebApi(String serial) throws Exception {
        JSONArray cameras = webApiCameras();
        for (int i = 0; i < cameras.length(); i++) {
            if (cameras.getJSONObject(i).getString("DeviceSerial").equals(serial)) return cameras.getJSONObject(i);
        }
        return null;
    }

    /** The cameras the web API holds for the stand-in gateway (none before it is bound). */
    private static JSONArray webApiCameras() throws Exception {
        JSONObject gateway = hosts.webApi.getGateway(StandIns.GATEWAY_CODE);
        return gateway == null ? new JSONArray() : gateway.getJSONArray("CameraList");
    }
}
