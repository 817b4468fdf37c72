package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.SecurityArmingDevice;
import com.sc.smarthouse.core.api.Model.SecurityDetectorDevice;
import com.sc.smarthouse.core.api.Model.SecurityDevice;
import com.sc.smarthouse.core.api.Model.SecurityDeviceInfo;
import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SecurityItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SecurityWiredInputItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SecurityWirelessInputItem;
import com.sc.smarthouse.utils.PubFunction;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIns;
import standin.StartApp;

/** J29-J33: Settings' security row, its zones and detectors, the arming controller and alarm output, and the save. */
public class SecurityListTest extends AppTestBase {

    /**
     * The bound home, logged in, with no security devices stored on the phone yet (a login
     * downloads those saved before).
     */
    private static void homeWithoutDetectors() throws Exception {
        // The clear has to come after home(), because logging in fills the stored security data
        // that this removes.
        home();
        PubFunction.clearSecurityData(MainApplication.mGWLoginInfo.getGatewayId());
    }

    /** A wired detector in the given areas (bits 1, 2, 4, 8). */
    private static SecurityDetectorDevice wired(String name, int areaId, int inputType) {
        SecurityDetectorDevice detector = new SecurityDetectorDevice();
        detector.setDeviceName(name);
        detector.setDeviceType(SecurityDevice.DEVICE_TYPE_WIRED);
        // areaId is a bit mask of zones; 1 | 4 = 5 places the detector in zones 1 and 3, as
        // showsZonesAndDetectors asserts.
        detector.setAreaId(areaId);
        detector.addWiredNode((byte) inputType);
        return detector;
    }

    /** Detectors stored for the gateway as an earlier save would have. */
    private static void store(SecurityDetectorDevice... detectors) {
        SecurityDeviceInfo info = new SecurityDeviceInfo();
        for (SecurityDetectorDevice detector : detectors) info.addDetectorDevice(detector);
        // Saved in the list form that SecurityDeviceInfo produces, the same form the list screen
        // loads.
        PubFunction.saveSecurityData(MainApplication.mGWLoginInfo.getGatewayId(), info.toList());
    }

    /** Settings, then the security row. */
    private static SecurityListActivity openList() throws Exception {
        GatewaySettingsActivity settings = Robolectric.buildActivity(GatewaySettingsActivity.class).setup().get();
        View row = settings.findViewById(R.id.llayout_securitySetting);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        return (SecurityListActivity) StartApp.next(settings);
    }

    /** The row of zone n (1-4), expanded. */
    private static View zone(SecurityListActivity list, int n) {
        ListView zones = list.findViewById(R.id.listview);
        idle();
        // getChildAt only counts rows laid out on screen, so zone n is child n - 1 only while the
        // rows above it are collapsed.
        View row = zones.getChildAt(n - 1);
        if (row.findViewById(R.id.llySubItems).getVisibility() != View.VISIBLE) {
            row.findViewById(R.id.tbExpand).performClick();
            idle();
            // The row is fetched again after expanding, because the list may now hand back a
            // different child view.
            row = zones.getChildAt(n - 1);
        }
        return row;
    }

    /** The names shown in the grid of zone n, which is collapsed again after, so the zones below stay on screen. */
    private static List<String> zoneCells(SecurityListActivity list, int n) {
        View row = zone(list, n);
        List<String> names = cells(row);
        // Tapping tbExpand again collapses the zone, keeping later zones at their child positions
        // for the next call.
        row.findViewById(R.id.tbExpand).performClick();
        idle();
        return names;
    }

    /** The names shown in a grid of cells. */
    private static List<String> cells(View parent) {
        AdapterView<?> grid = parent.findViewById(R.id.llySubItems);
        idle();
        List<String> names = new ArrayList<>();
        // The last cell of a zone grid is the add cell, named 添加.
        for (int i = 0; i < grid.getChildCount(); i++) names.add(text(grid.getChildAt(i), R.id.tvDevNodeName));
        return names;
    }

    /** Taps cell i of a grid and returns the screen it opens. */
    private static Activity tapCell(Activity from, View parent, int i) throws Exception {
        AdapterView<?> grid = parent.findViewById(R.id.llySubItems);
        // The cell's index is passed as both position and id.
        grid.performItemClick(grid.getChildAt(i), i, i);
        return StartApp.next(from);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** J30 for a wired detector: the zone's add cell, a name, zones, the input type from the spinner, save. */
    private static void addWiredDetector(SecurityListActivity list, String name, int inputType) throws Exception {
        // Taps the zone's last cell, which is the add cell, so the editor opens for a new
        // detector.
        View zone1 = zone(list, 1);
        RegSecurityDeviceActivity reg = (RegSecurityDeviceActivity) tapCell(list, zone1, cells(zone1).size() - 1);
        ((EditText) reg.findViewById(R.id.et_SecurityName)).setText(name);
        ((CheckBox) reg.findViewById(R.id.checkbox_one)).setChecked(true);
        ((Spinner) reg.findViewById(R.id.security_InputTye)).setSelection(inputType);
        // Idles so the spinner's selection is delivered before the save reads it.
        idle();
        click(reg, R.id.tvSave);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void showsZonesAndDetectors() throws Exception {
        homeWithoutDetectors();
        store(wired("门磁", 1 | 4, 0));
        SecurityListActivity list = openList();

        ListView zones = list.findViewById(R.id.listview);
        idle();
        // Four zone rows are shown even though only one detector is stored.
        assertEquals(4, zones.getChildCount());
        assertEquals("一号防区", text(zones.getChildAt(0), R.id.tvTitle));
        // With area mask 5 the detector appears in zones 1 and 3 but not zone 2; zone 4 is not
        // checked.
        assertEquals(Arrays.asList("门磁", "添加"), zoneCells(list, 1));
        assertEquals(Arrays.asList("添加"), zoneCells(list, 2));
        assertEquals(Arrays.asList("门磁", "添加"), zoneCells(list, 3));
        // The fixed grid: arming controller and alarm output.
        click(list, R.id.tbExpand);
        // The arming controller and alarm output grid is found from the window root, since it is
        // not part of the zone list.
        assertEquals(Arrays.asList(list.getString(R.string.security_setting1), list.getString(R.string.security_setting2)),
                cells(list.getWindow().getDecorView()));
    }

    @Test
    public void addsWiredAndWirelessDetectors() throws Exception {
        homeWithoutDetectors();
        SecurityListActivity list = openList();
        // Adds a wired detector to zone 1 (checkbox_one) with spinner index 2 as its input type,
        // asserted later.
        addWiredDetector(list, "门磁", 2);

        View zone2 = zone(list, 2);
        // Zone 2 is still empty, so its cell 0 is the add cell.
        RegSecurityDeviceActivity reg = (RegSecurityDeviceActivity) tapCell(list, zone2, 0);
        ((EditText) reg.findViewById(R.id.et_SecurityName)).setText("红外");
        ((CheckBox) reg.findViewById(R.id.checkbox_two)).setChecked(true);
        click(reg, R.id.rbNone);
        // The gateway learns a wireless sensor, which announces its code.
        TextView code = reg.findViewById(R.id.tvDeviceCode);
        waitFor("the sensor code", () -> code.getText().toString().startsWith("070000"));
        click(reg, R.id.tvSave);
        assertTrue(reg.isFinishing());

        assertEquals(Arrays.asList("门磁", "添加"), zoneCells(list, 1));
        assertEquals(Arrays.asList("红外", "添加"), zoneCells(list, 2));
        // Detectors keep the order they were added in, so the wired one is at index 0 and the
        // wireless one at index 1.
        List<SecurityDetectorDevice> detectors = SecurityListActivity.securityDeviceInfo.getDetectors();
        assertEquals(2, detectors.get(0).getWiredNodeList().get(0).getInputType());
        assertEquals(code.getText().toString(), detectors.get(1).getWirelessNodeList().get(0).getDeviceCode());
    }

    @Test
    public void editsAndDeletesADetector() throws Exception {
        homeWithoutDetectors();
        store(wired("门磁", 1, 3));
        SecurityListActivity list = openList();

        RegSecurityDeviceActivity edit = (RegSecurityDeviceActivity) tapCell(list, zone(list, 1), 0);
        EditText name = edit.findViewById(R.id.et_SecurityName);
        assertEquals("门磁", name.getText().toString());
        name.setText("前门");
        click(edit, R.id.tvSave);
        assertEquals(Arrays.asList("前门", "添加"), zoneCells(list, 1));
        // Renaming keeps the stored input type of 3.
        assertEquals(3, SecurityListActivity.securityDeviceInfo.getDetectors().get(0).getWiredNodeList().get(0).getInputType());

        RegSecurityDeviceActivity delete = (RegSecurityDeviceActivity) tapCell(list, zone(list, 1), 0);
        click(delete, R.id.tvRemove);
        dialog().getActionButton(DialogAction.POSITIVE).performClick(); // sure?
        idle();
        dialog().getActionButton(DialogAction.POSITIVE).performClick(); // deleted
        idle();
        assertTrue(delete.isFinishing());
        assertEquals(Arrays.asList("添加"), zoneCells(list, 1));
        assertTrue(SecurityListActivity.securityDeviceInfo.getDetectors().isEmpty());
    }

    @Test
    public void configuresArmingControllerAndAlarmOutput() throws Exception {
        homeWithoutDetectors();
        SecurityListActivity list = openList();
        click(list, R.id.tbExpand);
        View decor = list.getWindow().getDecorView();

        // Cell 0 of the fixed grid opens the arming controller editor, and cell 1 opens the alarm
        // output editor, in the order the first test asserts.
        RegSecurityControlActivity control = (RegSecurityControlActivity) tapCell(list, decor, 0);
        click(control, R.id.ivCheckUserIdAdd);
        MaterialDialog wired = dialog();
        ((Spinner) wired.getCustomView().findViewById(R.id.security_InputTye)).setSelection(1);
        idle();
        // The dialog's positive button must be shown before the click is meaningful.
        assertTrue(wired.getActionButton(DialogAction.POSITIVE).isShown());
        wired.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertFalse(wired.isShowing());
        ListView wiredNodes = control.findViewById(R.id.lvNodeInfo);
        // Spinner index 1 is shown as 有线输入2 and stored as input type 1, as asserted below.
        assertEquals("有线输入2", text(wiredNodes.getChildAt(0), R.id.tvDeviceCode));

        click(control, R.id.wireless_ivCheckUserIdAdd);
        MaterialDialog wireless = dialog();
        TextView code = wireless.getCustomView().findViewById(R.id.tvDeviceCode);
        waitFor("the remote's code", () -> code.getText().toString().startsWith("070000"));
        assertTrue(wireless.getActionButton(DialogAction.POSITIVE).isShown());
        wireless.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        ListView wirelessNodes = control.findViewById(R.id.wireless_lvNodeInfo);
        assertEquals(code.getText().toString(), text(wirelessNodes.getChildAt(0), R.id.tvDeviceCode));
        // A newly learned wireless node is listed with the 布防 trigger type.
        assertEquals("布防", text(wirelessNodes.getChildAt(0), R.id.tvTrigerType));
        // A wired row is picked; the wireless list's delete then has no row to delete.
        wiredNodes.performItemClick(wiredNodes.getChildAt(0), 0, 0);
        // With only a wired row selected, the wireless delete shows an error dialog and the
        // wireless list keeps its one row.
        click(control, R.id.wireless_iivCheckUserIdDel);
        assertEquals("当前选中项不存在无法删除,请重试!", dialog().getContentView().getText().toString());
        assertEquals(1, wirelessNodes.getAdapter().getCount());
        click(control, R.id.tvSave);
        assertTrue(control.isFinishing());
        SecurityArmingDevice arming = SecurityListActivity.securityDeviceInfo.getSecurityControl();
        assertEquals(1, arming.getWiredNodeList().get(0).getInputType());
        assertEquals(code.getText().toString(), arming.getWirelessNodeList().get(0).getDeviceCode());

        RegSecurityControlActivity output = (RegSecurityControlActivity) tapCell(list, decor, 1);
        // One tap of the switch leaves the alarm output disabled, as asserted after saving.
        click(output, R.id.security_swIsEnabled);
        click(output, R.id.tvSave);
        assertTrue(output.isFinishing());
        assertFalse(SecurityListActivity.securityDeviceInfo.getAlarmOutput().isEnabled());
    }

    @Test
    public void savesToGatewayServerAndDatabase() throws Exception {
        homeWithoutDetectors();
        SecurityDetectorDevice pir = new SecurityDetectorDevice();
        pir.setDeviceName("红外");
        pir.setDeviceType(SecurityDevice.DEVICE_TYPE_WIRELESS);
        // The stored detector is wireless with the code 07000042; the wired 窗磁 detector is added
        // on screen afterwards.
        pir.addWirelessNode("07000042");
        store(pir);
        SecurityListActivity list = openList();
        addWiredDetector(list, "窗磁", 4);
        click(list, R.id.tvSave);
        waitFor("the save", () -> dialog() != null && dialog().getContentView() != null
                && dialog().getContentView().getText().toString().startsWith("保存"));
        assertEquals("保存成功", dialog().getContentView().getText().toString());

        List<ConfigItem> security = hosts.gateway.items(6);
        // Table 6 holds four entries; the stored and new detectors are the third and fourth, after
        // two entries this test does not inspect.
        assertEquals(4, security.size());
        assertEquals("红外", ((SecurityItem) security.get(2)).getSecurityName());
        assertEquals("窗磁", ((SecurityItem) security.get(3)).getSecurityName());
        List<ConfigItem> wireless = hosts.gateway.items(9);
        assertEquals(1, wireless.size());
        // Each input row refers to its detector by that detector's index in table 6: 2 for 红外
        // here, and 3 for 窗磁 in the wired table.
        assertEquals(2, ((SecurityWirelessInputItem) wireless.get(0)).getSecurityId());
        assertEquals("07000042", ((SecurityWirelessInputItem) wireless.get(0)).getInputCode());
        List<ConfigItem> wiredInputs = hosts.gateway.items(14);
        assertEquals(1, wiredInputs.size());
        assertEquals(3, ((SecurityWiredInputItem) wiredInputs.get(0)).getSecurityId());
        // The wired input keeps the spinner index 4 chosen in addWiredDetector as its security
        // type.
        assertEquals(4, ((SecurityWiredInputItem) wiredInputs.get(0)).getSecurityType());

        JSONArray onServer = hosts.webApi.getGateway(StandIns.GATEWAY_CODE).getJSONArray("SecurityList");
        // The server list has the same four entries in the same order, with 窗磁 last.
        assertEquals(4, onServer.length());
        assertEquals("窗磁", onServer.getJSONObject(3).getString("DeviceName"));

        assertEquals(4, MainApplication.mDaoSession.getTblSecurityDeviceDao().count());
        // Reread from the database, the detector list holds only the two detectors, so 窗磁 is at
        // index 1 with its input type 4.
        List<SecurityDetectorDevice> reread = PubFunction.getSecurityDeviceInfo(MainApplication.mGWLoginInfo.getGatewayId()).getDetectors();
        assertEquals("窗磁", reread.get(1).getDeviceName());
        assertEquals(4, reread.get(1).getWiredNodeList().get(0).getInputType());
    }
}
