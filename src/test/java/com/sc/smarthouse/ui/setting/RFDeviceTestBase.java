package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.RFDeviceInfo;
import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.dao.entity.TblSubDevice;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandIns;
import standin.StartApp;

/** What the RF device and IR remote job tests share: the bound home, the device list and pairing. */
abstract class RFDeviceTestBase extends AppTestBase {
    /** Config tables of the gateway (ConfigType ids). */
    static final int SUB_DEVICES = 7, NODES = 10, IR_REMOTERS = 12, IR_CODES = 13;

    /** J45: Settings, then the device row. */
    static DeviceListActivity openDeviceList() throws Exception {
        GatewaySettingsActivity settings = Robolectric.buildActivity(GatewaySettingsActivity.class).setup().get();
        View deviceRow = settings.findViewById(R.id.llayout_deviceSetting);
        assertEquals(View.VISIBLE, deviceRow.getVisibility());
        deviceRow.performClick();
        return (DeviceListActivity) StartApp.next(settings);
    }

    /**
     * J46: ivAdd opens the editor, which starts RF pairing; the stand-in announces its devices in
     * turn. Announcements of another type, or of a device already listed, are left with back.
     */
    static EditDeviceActivity pair(DeviceListActivity list, String codePrefix) throws Exception {
        for (int tries = 0; tries < 6; tries++) {
            click(list, R.id.ivAdd);
            EditDeviceActivity edit = (EditDeviceActivity) StartApp.next(list);
            TextView code = edit.findViewById(R.id.tvDeviceCode);
            waitFor("the paired device", () -> code.length() > 0);
            if (code.getText().toString().startsWith(codePrefix) && listed(code.getText().toString()) == null) return edit;
            edit.onBackPressed();
        }
        throw new AssertionError("no new device " + codePrefix + " was announced");
    }

    /** Pairs a device of that type, names it and its switch channels, and adds it to the list. */
    static RFDeviceInfo addDevice(DeviceListActivity list, String codePrefix, String name) throws Exception {
        EditDeviceActivity edit = pair(list, codePrefix);
        String code = ((TextView) edit.findViewById(R.id.tvDeviceCode)).getText().toString();
        ((EditText) edit.findViewById(R.id.etDeviceName)).setText(name);
        ViewGroup channels = edit.findViewById(R.id.llSubNodeItems);
        for (int i = 0; i < channels.getChildCount(); i++) {
            for (int id : new int[] {R.id.et_light_node_name, R.id.et_curtain_node_name, R.id.et_socket_switch_node_name, R.id.et_air_socket_node_name}) {
                EditText channelName = channels.getChildAt(i).findViewById(id);
                if (channelName != null) channelName.setText(name + (i + 1));
            }
        }
        click(edit, R.id.ivSave);
        assertTrue(edit.isFinishing());
        return listed(code);
    }

    /** The listed device of that type, or a new one paired and named (not yet saved). */
    static RFDeviceInfo ensureDevice(DeviceListActivity list, String codePrefix, String name) throws Exception {
        for (RFDeviceInfo device : DeviceListActivity.mDataList) {
            if (device.getDeviceCode().startsWith(codePrefix)) return device;
        }
        return addDevice(list, codePrefix, name);
    }

    /** J47: a row of the list opens the editor on that device. */
    static EditDeviceActivity openDevice(DeviceListActivity list, String name) throws Exception {
        rowOf(list.mDeviceListView, R.id.tvTitle, name).performClick();
        return (EditDeviceActivity) StartApp.next(list);
    }

    /** J50: the IR channel's row of the device editor opens the channel's list of remotes. */
    static InfraredControlListActivity openRemotes(EditDeviceActivity edit) throws Exception {
        edit.findViewById(R.id.rLayout_air_socket_node).performClick();
        return (InfraredControlListActivity) StartApp.next(edit);
    }

    /** J51: tv_add opens the remote editor; a name and a picture (0 air conditioner, 1 TV) are set. */
    static EditInfraredControlActivity newRemote(InfraredControlListActivity remotes, String name, int picture) throws Exception {
        click(remotes, R.id.tv_add);
        EditInfraredControlActivity remote = (EditInfraredControlActivity) StartApp.next(remotes);
        ((EditText) remote.findViewById(R.id.et_control_name)).setText(name);
        choosePicture(remote, picture);
        return remote;
    }

    /** iv_control_Image opens the picture list; the item at index is picked. */
    static void choosePicture(EditInfraredControlActivity remote, int index) {
        click(remote, R.id.iv_control_Image);
        RecyclerView pictures = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        pictures.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 800, 800);
        pictures.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps the remotes (tv_save), the device (ivSave) and saves the list to the gateway (J49). */
    static void keepAll(InfraredControlListActivity remotes, EditDeviceActivity edit, DeviceListActivity list) throws Exception {
        click(remotes, R.id.tv_save);
        assertTrue(remotes.isFinishing());
        click(edit, R.id.ivSave);
        assertTrue(ShadowToast.getTextOfLatestToast(), edit.isFinishing());
        saveList(list);
    }

    /** J49: ivSave on the list; waits for the outcome and confirms the success dialog. */
    static void saveList(DeviceListActivity list) throws Exception {
        click(list, R.id.ivSave);
        waitFor("the save", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).isShown());
        MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.setting_tips2), done.getContentView().getText().toString());
        done.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The device with this code in the list being edited, or null. */
    static RFDeviceInfo listed(String code) {
        for (RFDeviceInfo device : DeviceListActivity.mDataList) {
            if (device.getDeviceCode().equals(code)) return device;
        }
        return null;
    }

    /** The row view that the list's adapter builds for the item showing this text. */
    static View rowOf(ListView list, int textId, String text) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof WrapperListAdapter) adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView shown = row.findViewById(textId);
            if (shown != null && text.equals(shown.getText().toString())) return row;
        }
        throw new AssertionError("no row showing " + text);
    }

    /** A ButterKnife-bound click, then the looper idles (its debounce re-enables clicks with a post). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A gateway config table as the stand-in holds it. */
    static List<ConfigItem> table(int objId) throws Exception {
        return hosts.gateway.items(objId);
    }

    static TblSubDevice storedDevice(String code) {
        return MainApplication.mDaoSession.getTblSubDeviceDao().load(code);
    }

    /** A list of the gateway as the web API stand-in holds it (SubDeviceList, ControllerList). */
    static JSONArray onWebApi(String list) throws Exception {
        return hosts.webApi.getGateway(StandIns.GATEWAY_CODE).getJSONArray(list);
    }
}
