/*
 * Exercises one camera's settings screen. Each test but the last opens it with
 * openFrontDoorSettings, which reaches home, stores CAM100001, taps the list row's settings button
 * and builds the screen from the intent that tap started, keeping the controller for later
 * lifecycle calls. The tests read the version through the private mDeviceVersion field, rename
 * through CameraModifyDeviceNameActivity, delete, open the cloud-storage page and toggle
 * encryption through a chain of alert dialogs, checking each change in CameraWorld, the web API,
 * the local store and the in-memory camera list. The last test stands alone: MonitorActivity saves
 * an app key and secret on the gateway row and starts MainActivity.
 */
package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.dao.entity.TblGateway;
import com.sc.smarthouse.dao.gen.TblGatewayDao;
import com.sc.smarthouse.ui.MainActivity;
import com.videogo.standin.CameraWorld;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.StandIns;

/**
 * A camera's settings screen, opened from the list row's settings button: J39 (version), J40
 * (rename), J41 (delete), J42 (cloud-storage page), J43 (video encryption); and J44 (the camera
 * app key and secret on MonitorActivity, opened by its intent).
 */
public class CameraDeviceSettingTest extends CameraTestBase {
    /**
     * Set by openFrontDoorSettings; renamesTheCamera uses it to pause and resume the screen after
     * the rename result arrives.
     */
    private ActivityController<CameraDeviceSettingActivity> controller;

    /** The front-door camera, stored for the bound gateway, and its settings screen. */
    private CameraDeviceSettingActivity openFrontDoorSettings() throws Exception {
        home();
        storeCameras("CAM100001");
        CameraListActivity list = openCameraList();
        row(list, "CAM100001").findViewById(R.id.ivCameraSetting).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The started intent is checked and then reused to build the screen, so it carries
        // whatever extras the row put on it.
        assertEquals(CameraDeviceSettingActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(CameraDeviceSettingActivity.class, intent).setup();
        return controller.get();
    }

    private static AlertDialog latestAlert() {
        // Idling first lets the dialog posted by the click be created; the cast throws if the
        // latest dialog is not an AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheCameraAndReadsItsVersion() throws Exception {
        CameraDeviceSettingActivity settings = openFrontDoorSettings();
        assertEquals("Front door", ((TextView) settings.findViewById(R.id.device_name)).getText().toString());
        assertEquals("CAM100001", ((TextView) settings.findViewById(R.id.ez_device_serial)).getText().toString());
        // The version is kept only in a private field, so it is read by reflection and polled
        // until it is no longer null.
        Field version = CameraDeviceSettingActivity.class.getDeclaredField("mDeviceVersion");
        version.setAccessible(true);
        waitFor("the version", () -> getQuietly(version, settings) != null);
        // The field's value is compared as a string with the version CameraWorld gives that
        // camera.
        assertEquals(CameraWorld.find("CAM100001").version, getQuietly(version, settings).toString());
    }

    private static Object getQuietly(Field field, Object target) {
        try {
            // The checked IllegalAccessException is turned into an AssertionError so the waitFor
            // lambda needs no throws clause.
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void renamesTheCamera() throws Exception {
        CameraDeviceSettingActivity settings = openFrontDoorSettings();
        settings.findViewById(R.id.device_info_layout).performClick();
        Intent renameIntent = shadowOf(settings).getNextStartedActivity();
        Activity rename = Robolectric.buildActivity(CameraModifyDeviceNameActivity.class, renameIntent).setup().get();
        assertEquals("Front door", ((EditText) rename.findViewById(R.id.name_text)).getText().toString());
        ((EditText) rename.findViewById(R.id.name_text)).setText(" Porch ");
        // The name was typed with spaces around it; every check below expects "Porch", so the
        // saved name is trimmed.
        rename.findViewById(R.id.btn_id_save_name).performClick();
        waitFor("the rename", rename::isFinishing);
        assertEquals(rename.getString(R.string.detail_modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Porch", CameraWorld.find("CAM100001").name);
        assertEquals("Porch", onWebApi("CAM100001").getString("DeviceName"));
        assertEquals("Porch", stored("CAM100001").getDeviceName());
        assertEquals("Porch", MainApplication.mGWLoginInfo.getCameraList().get("CAM100001").getDeviceName());
        // Hands the rename's result back to the settings screen as a return from that activity
        // would, then pauses and resumes so the name label is redrawn.
        shadowOf(settings).receiveResult(renameIntent, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        controller.pause().resume();
        assertEquals("Porch", ((TextView) settings.findViewById(R.id.device_name)).getText().toString());

        // A camera the cloud account no longer holds cannot be renamed, and that is what is shown.
        CameraWorld.removeFromAccount("CAM100001");
        // The same intent opens a second rename screen, now for a camera the cloud account no
        // longer holds.
        Activity again = Robolectric.buildActivity(CameraModifyDeviceNameActivity.class, renameIntent).setup().get();
        ((EditText) again.findViewById(R.id.name_text)).setText("Shed");
        again.findViewById(R.id.btn_id_save_name).performClick();
        waitFor("the failure", () -> again.getString(R.string.detail_modify_fail).equals(ShadowToast.getTextOfLatestToast()));
        // On failure the screen stays open and the stored and web API names stay "Porch".
        assertFalse(again.isFinishing());
        assertEquals("Porch", stored("CAM100001").getDeviceName());
        assertEquals("Porch", onWebApi("CAM100001").getString("DeviceName"));
    }

    @Test
    public void deletesTheCamera() throws Exception {
        CameraDeviceSettingActivity settings = openFrontDoorSettings();
        settings.findViewById(R.id.device_delete).performClick();
        // Delete asks first; pressing the positive button confirms.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the delete", settings::isFinishing);
        assertEquals(settings.getString(R.string.detail_del_device_success), ShadowToast.getTextOfLatestToast());
        assertFalse(CameraWorld.find("CAM100001").added);
        assertNull(onWebApi("CAM100001"));
        assertNull(stored("CAM100001"));
        assertFalse(MainApplication.mGWLoginInfo.getCameraList().containsKey("CAM100001"));
        // After the delete the screen finishes and starts the camera list.
        assertEquals(CameraListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serialRowOpensTheCloudStoragePage() throws Exception {
        CameraDeviceSettingActivity settings = openFrontDoorSettings();
        // Nothing has been shown before the tap, so the serial seen afterwards comes from this
        // click.
        assertNull(CameraWorld.shownCloudPage());
        settings.findViewById(R.id.ez_device_serial_layout).performClick();
        assertEquals("CAM100001", CameraWorld.shownCloudPage());
    }

    @Test
    public void switchesVideoEncryptionOnAndOff() throws Exception {
        CameraDeviceSettingActivity settings = openFrontDoorSettings();
        settings.findViewById(R.id.encrypt_button).performClick();
        AlertDialog confirm = latestAlert();
        // Switching on shows the detail_safe_btn_tip message.
        assertEquals(settings.getString(R.string.detail_safe_btn_tip), shadowOf(confirm).getMessage().toString());
        // This dialog carries its confirm label on the negative button.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The change is made in the background, so CameraWorld is polled until the camera is
        // encrypted.
        waitFor("encryption on", () -> CameraWorld.find("CAM100001").encrypted);

        settings.findViewById(R.id.encrypt_button).performClick();
        AlertDialog close = latestAlert();
        assertEquals(settings.getString(R.string.detail_safe_close_btn_tip), shadowOf(close).getMessage().toString());
        // Switching off takes two dialogs: this confirmation, then one with the ez_sms_code_et
        // field for the code.
        close.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog code = latestAlert();
        ((EditText) code.findViewById(R.id.ez_sms_code_et)).setText("ABCDEF");
        // "ABCDEF" is the code typed into that field before confirming.
        code.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("encryption off", () -> !CameraWorld.find("CAM100001").encrypted);
        assertEquals(settings.getString(R.string.encrypt_password_open_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesTheCameraAppKeyAndSecret() throws Exception {
        home();
        // MonitorActivity is built with no intent extras; the rows it touches are those of
        // StandIns.GATEWAY_CODE.
        Activity monitor = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        ((EditText) monitor.findViewById(R.id.et_appKey)).setText("key-1");
        ((EditText) monitor.findViewById(R.id.et_appSecret)).setText("secret-1");
        monitor.findViewById(R.id.tvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The key and secret are read back from the gateway row for StandIns.GATEWAY_CODE.
        TblGateway gateway = MainApplication.mDaoSession.getTblGatewayDao().queryBuilder()
                .where(TblGatewayDao.Properties.GatewayId.eq(StandIns.GATEWAY_CODE)).unique();
        assertEquals("key-1", gateway.getAPP_KEY());
        assertEquals("secret-1", gateway.getAPP_Secret());
        // Saving also leaves MainApplication.mAccessToken empty.
        assertEquals("", MainApplication.mAccessToken);
        Intent main = shadowOf(monitor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is started with the extra "key" set to "1".
        assertEquals("1", main.getStringExtra("key"));

        // Opened again, the screen shows what is stored.
        Activity reopened = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        // A fresh instance fills its fields from the stored gateway row.
        assertEquals("key-1", ((EditText) reopened.findViewById(R.id.et_appKey)).getText().toString());
        assertEquals("secret-1", ((EditText) reopened.findViewById(R.id.et_appSecret)).getText().toString());
    }
}
