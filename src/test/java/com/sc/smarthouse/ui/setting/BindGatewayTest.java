/*
 * Covers binding a gateway from the gateway settings screen and the case where the local search
 * finds none. The first test logs in with a new account, checks that the user-settings row is
 * hidden and that the gateway row starts RegAccountActivity, binds through bindGateway, then
 * expects the connection, the last gateway id, four rooms locally and on the gateway, the
 * server-side name, and the user row shown after a pause and resume. The second turns the
 * gateway's search answer off, so a save is refused with the scanning toast and a dialog then
 * reports that nothing was found.
 */
package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

public class BindGatewayTest extends AppTestBase {
    @Test
    public void bindsTheFoundGateway() throws Exception {
        login(newAccount(), PASSWORD);
        ActivityController<GatewaySettingsActivity> settings = Robolectric.buildActivity(GatewaySettingsActivity.class).setup();
        View users = settings.get().findViewById(R.id.llayout_userSetting);
        // A new account has no gateway, so the user settings stay hidden until one is bound.
        assertEquals(View.GONE, users.getVisibility());
        settings.get().findViewById(R.id.llayout_gatewaySetting).performClick();
        assertEquals(RegAccountActivity.class.getName(),
                shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());

        bindGateway("我的家");
        // The connection comes up after the bind returns, so it is polled for before the stored
        // state is read.
        waitFor("the gateway connection", () -> hosts.gateway.isConnected());
        assertEquals(hosts.gateway.getCode(), MainApplication.mLastGatewayId);
        assertEquals(4, MainApplication.mDaoSession.getTblRoomDao().loadAll().size());
        assertEquals(4, hosts.gateway.items(16).size());
        assertEquals("我的家", hosts.webApi.getGateway(hosts.gateway.getCode()).getString("GatewayName"));

        // The visibility is only re-read when the screen resumes, so the pause and resume cycle is
        // needed before the check.
        settings.pause().resume();
        assertEquals(View.VISIBLE, users.getVisibility());
    }

    @Test
    public void saysSoWhenNoGatewayAnswers() throws Exception {
        hosts.gateway.stopSearch();
        try {
            RegAccountActivity reg = Robolectric.buildActivity(RegAccountActivity.class).setup().get();
            // A save while the search runs registers nothing.
            ((EditText) reg.findViewById(R.id.etGatewayId)).setText(hosts.gateway.getCode());
            ((EditText) reg.findViewById(R.id.etPhone)).setText("我的家");
            // The field named etPhone receives the gateway name text here; the save is pressed
            // while the search is still running.
            reg.findViewById(R.id.ivSave).performClick();
            assertEquals("正在扫描网关，请稍候", ShadowToast.getTextOfLatestToast());
            waitFor("the search's message", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals("没有扫描到网关信息", dialog.getContentView().getText().toString());
            // Pressing OK on the not-found dialog finishes the registration screen.
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            assertTrue(reg.isFinishing());
        } finally {
            // finally turns the search back on at StandIns.SEARCH_PORT even when an assertion
            // fails, so it is not left off afterwards.
            hosts.gateway.startSearch(StandIns.SEARCH_PORT);
        }
    }
}
