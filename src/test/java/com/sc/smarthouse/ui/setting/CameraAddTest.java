/*
 * Covers adding an EZ camera by serial and the Wi-Fi setup path, checking the result in
 * CameraWorld, the web API record, the local store and the app's camera list. fill types name,
 * serial and verification code, taps next and idles the main looper; waitForResultDialog waits for
 * the MaterialDialog with an OK button that ends an add. A camera the cloud can reach is added
 * directly, while an unknown or offline one is routed through step one, reset and the Wi-Fi config
 * screen, which setUpOverWifi walks from the start and startWifiSetup enters directly. Tests
 * change CameraWorld first (removeFromAccount, setOnline) to choose the path.
 */
package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.videogo.openapi.EZConstants;
import com.videogo.standin.CameraWorld;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIns;
import standin.StartApp;

/** J36 (add a camera by serial: added, wrong serial, unknown camera, offline camera) and J38 (Wi-Fi setup). */
public class CameraAddTest extends CameraTestBase {

    private static void fill(Activity add, String name, String serial, String code) {
        ((EditText) add.findViewById(R.id.et_deviceName)).setText(name);
        ((EditText) add.findViewById(R.id.et_deviceCode)).setText(serial);
        ((EditText) add.findViewById(R.id.et_validCode)).setText(code);
        add.findViewById(R.id.btn_nextStep).performClick();
        // Idling runs the tasks posted on the main thread, so a toast or started activity is
        // visible right away; work that finishes later still needs waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog that ends an add: a message with an OK button. */
    private static MaterialDialog waitForResultDialog() throws Exception {
        // The positive button must be shown too, so a MaterialDialog showing no OK button is not
        // taken as the result.
        waitFor("the result dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).isShown());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static CameraSerialNumSearchActivity openAddScreen() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready.
        return Robolectric.buildActivity(CameraSerialNumSearchActivity.class).setup().get();
    }

    @Test
    public void addsACameraBySerial() throws Exception {
        home();
        CameraListActivity list = openCameraList();
        list.findViewById(R.id.tvAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity add = StartApp.next(list);
        // The living-room camera is encrypted: the add switches encryption off with its code.
        fill(add, "Living room", "CAM100003", "MNOPQR");
        // The add finishes away from the main thread's immediate tasks, so the test waits for the
        // dialog instead of reading it at once.
        MaterialDialog result = waitForResultDialog();
        assertEquals(add.getString(R.string.camera_serial_return_success), result.getContentView().getText().toString());
        assertTrue(CameraWorld.find("CAM100003").added);
        assertFalse(CameraWorld.find("CAM100003").encrypted);
        assertEquals("Living room", onWebApi("CAM100003").getString("DeviceName"));
        assertEquals("Living room", stored("CAM100003").getDeviceName());
        // The stored record is tied to the bound gateway, StandIns.GATEWAY_CODE.
        assertEquals(StandIns.GATEWAY_CODE, stored("CAM100003").getGatewayCode());

        result.getActionButton(DialogAction.POSITIVE).performClick();
        // OK on the success dialog leads back to the camera list, which already shows the new
        // name.
        Activity back = StartApp.next(add);
        assertTrue(back instanceof CameraListActivity);
        assertEquals("Living room", text(row(back, "CAM100003"), R.id.tvCameraName));
    }

    @Test
    public void wrongSerialLengthIsRefused() throws Exception {
        CameraSerialNumSearchActivity add = openAddScreen();
        // "CAM1000" has 7 characters where the other serials here have 9; the screen rejects it
        // with a toast and starts no activity.
        fill(add, "Porch", "CAM1000", "ABCDEF");
        assertEquals(add.getString(R.string.camera_serial_device_code_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /**
     * The cloud knows no such camera (120002). The code takes it for a camera not on the network
     * yet and leads to the Wi-Fi steps; nothing is added anywhere.
     */
    @Test
    public void unknownCameraAddsNothing() throws Exception {
        CameraSerialNumSearchActivity add = openAddScreen();
        fill(add, "Porch", "CAM999999", "ABCDEF");
        // The check runs in the background, so the test polls with peekNextStartedActivity, which
        // leaves the intent in place for getNextStartedActivity to take.
        waitFor("the next screen", () -> shadowOf(add).peekNextStartedActivity() != null);
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(CameraWifiPrepareStepOneActivity.class.getName(), next.getComponent().getClassName());
        // The serial is handed on as the SERIAL_NO extra for the setup screens.
        assertEquals("CAM999999", next.getStringExtra(CameraWifiConfigActivity.SERIAL_NO));
        assertNull(CameraWorld.find("CAM999999"));
        assertNull(stored("CAM999999"));
        assertNull(onWebApi("CAM999999"));
    }

    /**
     * An offline camera not in the account (probe 120023) goes through the Wi-Fi steps, then is
     * added; a second one in the same run of the app too.
     */
    @Test
    public void offlineCameraIsSetUpOverWifiAndAdded() throws Exception {
        home();
        CameraWorld.removeFromAccount("CAM100002");
        setUpOverWifi("Garage", "CAM100002", "GHIJKL");
        // The same run of the app is reused: the living-room camera is taken offline so it also
        // has to go through the Wi-Fi steps.
        CameraWorld.setOnline("CAM100003", false);
        setUpOverWifi("Living room", "CAM100003", "MNOPQR");
    }

    /**
     * J38: leaving the Wi-Fi screen mid-setup stops the setup, so the camera never joins; a camera
     * that joins but never registers with the cloud ends in the time-out message.
     */
    @Test
    public void wifiSetupStopsWhenLeftAndTimesOutWithoutRegistration() throws Exception {
        CameraWorld.removeFromAccount("CAM100002");
        ActivityController<CameraWifiConfigActivity> left = startWifiSetup("CAM100002", "GHIJKL");
        // The screen is destroyed mid-setup; after a second of looper time the camera must still
        // be offline.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(CameraWorld.find("CAM100002").online);

        // The stand-in SDK reports no step for an unknown camera; this one joins the network.
        CameraWifiConfigActivity config = startWifiSetup("CAM999999", "ABCDEF").get();
        // The connected status is delivered by calling the screen's callback field directly, so
        // only the registration step is left and it never arrives.
        config.mEZStartConfigWifiCallback.onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED);
        // The screen's timers run on real time: the second step times out after 60 s.
        waitFor("the time-out message", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && config.getString(R.string.camera_wifi_config_time_out)
                        .equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()), 70000);
    }

    /**
     * Builds the Wi-Fi config screen straight from an intent with the serial and code extras, sets
     * the current network name, types a password and presses next; the controller is returned so a
     * caller can drive the screen's lifecycle.
     */
    private static ActivityController<CameraWifiConfigActivity> startWifiSetup(String serial, String code) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The SSID is set on the shadow of the connection info before the screen is created, so
        // the screen reads "Home" as the current network.
        shadowOf(wifi.getConnectionInfo()).setSSID("Home");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraWifiConfigActivity.class)
                .putExtra(CameraWifiConfigActivity.SERIAL_NO, serial).putExtra(CameraWifiConfigActivity.VALID_CODE, code);
        ActivityController<CameraWifiConfigActivity> config = Robolectric.buildActivity(CameraWifiConfigActivity.class, intent).setup();
        ((EditText) config.get().findViewById(R.id.edtPassword)).setText("wifi-pass");
        config.get().findViewById(R.id.btnNext).performClick();
        // Idling runs the click's posted work before the controller is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return config;
    }

    /**
     * Walks the whole flow from the add screen: the serial screen, step one, the reset screen and
     * the config screen, each taken with StartApp.next and checked for its class.
     */
    private static void setUpOverWifi(String name, String serial, String code) throws Exception {
        CameraSerialNumSearchActivity add = openAddScreen();
        fill(add, name, serial, code);
        waitFor("the next screen", () -> shadowOf(add).peekNextStartedActivity() != null);
        Activity stepOne = StartApp.next(add);
        assertTrue(stepOne instanceof CameraWifiPrepareStepOneActivity);
        stepOne.findViewById(R.id.btnNext).performClick();
        Activity reset = StartApp.next(stepOne);
        assertTrue(reset instanceof CameraWifiResetActivity);
        reset.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Set before the config screen starts, because that screen shows the SSID when it opens,
        // as the next assertion checks.
        shadowOf(wifi.getConnectionInfo()).setSSID("Home");
        Activity config = StartApp.next(reset);
        assertTrue(config instanceof CameraWifiConfigActivity);
        assertEquals("Home", ((TextView) config.findViewById(R.id.tvSSID)).getText().toString());
        ((EditText) config.findViewById(R.id.edtPassword)).setText("wifi-pass");
        config.findViewById(R.id.btnNext).performClick();
        // The camera joins the network and registers a while apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The add completes only after the camera joins and registers, so the result dialog is
        // waited for.
        MaterialDialog result = waitForResultDialog();
        assertEquals(config.getString(R.string.camera_serial_return_success), result.getContentView().getText().toString());
        assertTrue(CameraWorld.find(serial).online);
        assertTrue(CameraWorld.find(serial).added);
        assertEquals(name, stored(serial).getDeviceName());
        assertEquals(name, onWebApi(serial).getString("DeviceName"));
        // The camera also appears in the in-memory login info's camera list, not only in the store
        // and on the web API.
        assertTrue(MainApplication.mGWLoginInfo.getCameraList().containsKey(serial));

        result.getActionButton(DialogAction.POSITIVE).performClick();
        // OK here starts the camera list from the config screen.
        assertEquals(CameraListActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
    }
}
