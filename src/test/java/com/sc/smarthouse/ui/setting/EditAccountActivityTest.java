/*
 * Exercises the account screen's gateway actions (unbind, replace and rename) against the web API,
 * gateway and relay hosts the tests run. freshHome undoes any earlier binding it finds on the web
 * API, as the owner listed first in GUList, then logs in again, so each test starts bound and
 * connected. dialogSaying polls until the latest shown MaterialDialog's content text equals a
 * given string, which is how the tests wait out each asynchronous step before clicking or
 * asserting. The replace test changes which gateway answers LAN searches and restores the original
 * in finally, so later tests find it again.
 */
package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.CameraInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceInfo;
import com.sc.smarthouse.core.deviceconfig.configItem.AccountItem;
import com.sc.smarthouse.core.net.SCWebApi.WebApiRequest;
import com.sc.smarthouse.dao.gen.TblGatewayDao;
import com.sc.smarthouse.dao.gen.TblMonitorDao;
import com.sc.smarthouse.dao.gen.TblRoomDao;
import com.sc.smarthouse.dao.gen.TblUserGatewayDao;
import com.sc.smarthouse.utils.PubFunction;
import com.videogo.standin.CameraWorld;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.GatewayStandIn;
import standin.StandIns;


/** J56 unbind, J57 replace and J58 rename, on EditAccountActivity. */
public class EditAccountActivityTest extends AppTestBase {
    private static final String CODE = StandIns.GATEWAY_CODE;

    @Test
    public void unbindsTheGateway() throws Exception {
        freshHome();
        // A camera is stored for the gateway so the unbind has one to remove; the wait first makes
        // sure the app holds a valid camera cloud token.
        waitFor("the camera cloud token", () -> CameraWorld.isTokenValid(MainApplication.mAccessToken));
        CameraInfo camera = new CameraInfo();
        camera.setDeviceSerial("CAM100001");
        camera.setCameraNo(1);
        camera.setDeviceName("Front door");
        camera.setValidCode("ABCDEF");
        PubFunction.saveCameraData(CODE, Collections.singletonList(camera));

        EditAccountActivity edit = Robolectric.buildActivity(EditAccountActivity.class).setup().get();
        edit.findViewById(R.id.btn_delGateway).performClick();
        // Only the positive button of the confirmation dialog starts the unbind, and the success
        // dialog marks its end.
        dialogSaying(edit.getString(R.string.account_edit_alertDialog_2)).getActionButton(DialogAction.POSITIVE).performClick();
        dialogSaying(edit.getString(R.string.account_edit_alert_success));

        // After the unbind nothing is left: the camera is no longer added on the cloud, the web
        // API has no gateway, the room, monitor and user-gateway rows are gone, the in-memory
        // gateway is null, and the gateway session and relay login are both closed.
        assertFalse(CameraWorld.find("CAM100001").added);
        assertNull(hosts.webApi.getGateway(CODE));
        assertEquals(0, MainApplication.mDaoSession.getTblRoomDao().queryBuilder().where(TblRoomDao.Properties.GatewayId.eq(CODE)).count());
        assertEquals(0, MainApplication.mDaoSession.getTblMonitorDao().queryBuilder().where(TblMonitorDao.Properties.GatewayCode.eq(CODE)).count());
        assertEquals(0, MainApplication.mDaoSession.getTblUserGatewayDao().queryBuilder().where(TblUserGatewayDao.Properties.GatewayId.eq(CODE)).count());
        assertNull(MainApplication.mGateway);
        assertFalse(hosts.gateway.isConnected());
        assertNull(hosts.relay.loggedInUser());
    }

    @Test
    public void replacesTheGatewayWithANewOne() throws Exception {
        freshHome();
        String newCode = "100100000002";
        GatewayStandIn second = new GatewayStandIn(newCode, "127.0.0.1");
        // One gateway answers searches on the LAN at a time: the old one goes quiet, the new one
        // (in config mode) answers; the old one's open session goes on.
        hosts.gateway.stopSearch();
        try {
            second.start(StandIns.SEARCH_PORT, 0);
            EditAccountActivity edit = Robolectric.buildActivity(EditAccountActivity.class).setup().get();
            edit.findViewById(R.id.btn_replaceGateway).performClick();
            dialogSaying(edit.getString(R.string.account_edit_alertDialog_1)).getActionButton(DialogAction.POSITIVE).performClick();
            // The search result comes in a dialog with a custom view, so the wait passes over any
            // dialog that lacks one.
            waitFor("the new gateway", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView() != null);
            MaterialDialog found = (MaterialDialog) ShadowDialog.getLatestDialog();
            TextView newGateway = found.getCustomView().findViewById(R.id.tv_replace_gateway);
            // endsWith lets the view put a label before the gateway code.
            assertTrue(newGateway.getText().toString().endsWith(newCode));
            found.getActionButton(DialogAction.POSITIVE).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the progress shows while the task runs
            dialogSaying(edit.getString(R.string.account_edit_alert_replace_success)).getActionButton(DialogAction.POSITIVE).performClick();

            // The new gateway's tables are filled: the first item of table 8 is an AccountItem
            // holding the current user, and tables 5 and 16 hold four items each.
            assertEquals(MainApplication.mUserId, ((AccountItem) second.items(8).get(0)).getAccount());
            assertEquals(4, second.items(5).size());
            assertEquals(4, second.items(16).size());
            assertNotNull(hosts.webApi.getGateway(newCode));
            assertNull(hosts.webApi.getGateway(CODE));
            TblGatewayDao gateways = MainApplication.mDaoSession.getTblGatewayDao();
            assertNotNull(gateways.queryBuilder().where(TblGatewayDao.Properties.GatewayId.eq(newCode)).unique());
            assertNull(gateways.queryBuilder().where(TblGatewayDao.Properties.GatewayId.eq(CODE)).unique());
            TblRoomDao rooms = MainApplication.mDaoSession.getTblRoomDao();
            assertEquals(4, rooms.queryBuilder().where(TblRoomDao.Properties.GatewayId.eq(newCode)).count());
            assertEquals(0, rooms.queryBuilder().where(TblRoomDao.Properties.GatewayId.eq(CODE)).count());
            assertEquals(newCode, MainApplication.mGateway.getDeviceCode());
            // The app's session moves to the new gateway, and the old gateway's session is closed.
            waitFor("the new gateway's session", second::isConnected);
            assertFalse(hosts.gateway.isConnected());
            // The new gateway's own reports reach the app: an RF device pairs with it.
            List<RFDeviceInfo> paired = new CopyOnWriteArrayList<>();
            // beginRFRegister must return true; a device reported through the new gateway and
            // collected by the callback proves its messages reach the app, and endRFRegister ends
            // registration afterwards.
            assertTrue(MainApplication.mGateway.beginRFRegister(paired::add));
            waitFor("a device paired with the new gateway", () -> !paired.isEmpty());
            MainApplication.mGateway.endRFRegister();
        } finally {
            // Cleanup runs even when an assertion fails: the app's gateway is stopped and cleared,
            // the second gateway stops, and the original answers searches again on the shared
            // port.
            if (MainApplication.mGateway != null) {
                MainApplication.mGateway.stop();
                MainApplication.mGateway = null;
            }
            second.stop();
            hosts.gateway.startSearch(StandIns.SEARCH_PORT);
        }
    }

    @Test
    public void showsAndRenamesTheGateway() throws Exception {
        freshHome();
        EditAccountActivity edit = Robolectric.buildActivity(EditAccountActivity.class).setup().get();
        EditText name = edit.findViewById(R.id.et_gatewayName);
        // The gateway name is filled in asynchronously, so the field is polled until it has text.
        waitFor("the gateway's name", () -> name.length() > 0);
        assertEquals("我的家", name.getText().toString());
        assertEquals(CODE, ((TextView) edit.findViewById(R.id.tv_gatewayId)).getText().toString());

        name.setText("老房子");
        // After tvDetermine the new name must appear on the web API and in the database, checked
        // once the success dialog shows.
        edit.findViewById(R.id.tvDetermine).performClick();
        dialogSaying(edit.getString(R.string.account_edit_alert_rename_success));
        assertEquals("老房子", hosts.webApi.getGateway(CODE).getString("GatewayName"));
        assertEquals("老房子", MainApplication.mDaoSession.getTblGatewayDao().queryBuilder()
                .where(TblGatewayDao.Properties.GatewayId.eq(CODE)).unique().getGatewayName());
    }

    /**
     * The stand-in gateway bound to a new account and connected (J55); an earlier test's binding
     * of it is undone on the web API first, so the tests of a class may run in any order.
     */
    static void freshHome() throws Exception {
        // null means the gateway is not bound; otherwise the account of the first GUList entry
        // unbinds it with the shared PASSWORD before the new login.
        JSONObject bound = hosts.webApi.getGateway(CODE);
        if (bound != null) {
            String owner = bound.getJSONArray("GUList").getJSONObject(0).getString("Account");
            WebApiRequest.unBindGateway(owner, PASSWORD, CODE);
        }
        loginToHome();
    }

    /** Waits for a shown MaterialDialog with this text, after ButterKnife's click debounce. */
    static MaterialDialog dialogSaying(String text) throws InterruptedException {
        // All four checks are needed: the latest dialog must be a MaterialDialog, showing, with a
        // content view whose text is equal. getLatestDialog is read afresh on each poll because a
        // newer dialog can replace the one seen before.
        waitFor("a dialog saying " + text, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && text.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
