/*
 * Drives SwitchAccountActivity under Robolectric against the hosts set up by AppTestBase. It
 * checks that the gateway list shows each gateway bound to the logged-in account, and that
 * confirming keeps or replaces MainApplication.mGateway. open() builds the screen from an explicit
 * intent and blocks until the list has an adapter. determine() clicks the confirm view and drains
 * the main looper. The main test is order dependent: it logs in, binds a second gateway through
 * the web API, logs in again, then switches to that gateway and back, each step relying on the
 * static fields the previous one left in MainApplication.
 */
package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.devicemanager.Gateway;
import com.sc.smarthouse.core.net.SCWebApi.WebApiRequest;
import com.sc.smarthouse.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** J7: the switch screen, opened by its intent, lists the account's gateways and starts the chosen one. */
public class SwitchAccountActivityTest extends AppTestBase {
    /**
     * Device code of the second gateway bound in the main test; it differs from hosts.gateway's
     * code, so the list gets two distinct rows.
     */
    private static final String OTHER = "100100000002";

    private static SwitchAccountActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchAccountActivity.class);
        // setup() takes the activity through create, start and resume, so it has begun filling its
        // gateway list when get() returns.
        SwitchAccountActivity screen = Robolectric.buildActivity(SwitchAccountActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lvAccount);
        // The adapter appears only after the list is loaded, so callers that read it sooner would
        // get null.
        waitFor("the gateway list", () -> list.getAdapter() != null);
        return screen;
    }

    private static void determine(SwitchAccountActivity screen) {
        screen.findViewById(R.id.tvDetermine).performClick();
        // Idling the main looper runs the work the click posted, so finishing or a switch has
        // started before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheGatewaysAndStartsTheChosenOne() throws Exception {
        loginToHome();
        // Just bound, no gateway is ticked: confirming keeps the running one.
        determine(open());
        assertNotNull(MainApplication.mGateway);
        assertTrue(hosts.gateway.isConnected());
        String account = MainApplication.mAccount;
        // A second gateway bound to the account elsewhere reaches this phone with the next login.
        WebApiRequest.bindGateway(account, PASSWORD, OTHER, "别墅", new ArrayList<>(), new ArrayList<>());
        // The running gateway is stopped and cleared before logging in again, so the connection
        // awaited below is one made by that login.
        MainApplication.mGateway.stop();
        MainApplication.mGateway = null;
        assertTrue(login(account, PASSWORD) instanceof MainActivity);
        waitFor("the gateway connection", () -> hosts.gateway.isConnected());

        SwitchAccountActivity screen = open();
        ListView list = screen.findViewById(R.id.lvAccount);
        // Two rows: the gateway bound by loginToHome and OTHER.
        assertEquals(2, list.getAdapter().getCount());
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // tvSubTitle holds the gateway code, so rows maps each row index to a code; later
            // steps find a row with rows.indexOf instead of assuming the server's order.
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvSubTitle)).getText().toString());
        }
        assertTrue(rows.contains(hosts.gateway.getCode()) && rows.contains(OTHER));

        // The running gateway is the one ticked: confirming keeps it and closes the screen.
        Gateway running = MainApplication.mGateway;
        // Nothing was clicked in this screen, so the tick is still on the running gateway.
        determine(screen);
        assertTrue(screen.isFinishing());
        assertSame(running, MainApplication.mGateway);
        assertTrue(hosts.gateway.isConnected());

        // Another row ticked: the running gateway stops and the chosen one starts.
        screen = open();
        list = screen.findViewById(R.id.lvAccount);
        // Clicking ivImage of OTHER's row ticks it before confirming.
        list.getAdapter().getView(rows.indexOf(OTHER), null, list).findViewById(R.id.ivImage).performClick();
        determine(screen);
        // The switch completes asynchronously; only once the latest dialog is a MaterialDialog
        // with its positive button shown are its message and MainApplication's fields read.
        waitFor("the switch", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).isShown());
        MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("切换成功", done.getContentView().getText().toString());
        assertEquals(OTHER, MainApplication.mGateway.getDeviceCode());
        assertEquals(OTHER, MainApplication.mLastGatewayId);
        // Leaving hosts.gateway closes its session, and isConnected reports false.
        assertFalse(hosts.gateway.isConnected());
        // The screen finishes only after the dialog's positive button is pressed.
        done.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(screen.isFinishing());

        // And back to the stand-in gateway, which connects again.
        screen = open();
        list = screen.findViewById(R.id.lvAccount);
        list.getAdapter().getView(rows.indexOf(hosts.gateway.getCode()), null, list).findViewById(R.id.ivImage).performClick();
        determine(screen);
        waitFor("the switch back", () -> MainApplication.mGateway != null);
        // The switch back ends with hosts.gateway as mGateway and its session open again.
        assertEquals(hosts.gateway.getCode(), MainApplication.mGateway.getDeviceCode());
        assertTrue(hosts.gateway.isConnected());
    }

    @Test
    public void registerOpensTheBindScreen() throws Exception {
        // No login is done here; only the register button and the intent it starts are checked.
        SwitchAccountActivity screen = open();
        screen.findViewById(R.id.ivRegister).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow records the started intent instead of launching it, so only its target class
        // is compared.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegAccountActivity.class.getName(), next.getComponent().getClassName());
    }
}
