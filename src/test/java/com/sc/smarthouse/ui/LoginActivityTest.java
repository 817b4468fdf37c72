/*
 * Exercises the login screen end to end. The private three-argument login types into the screen's
 * fields, taps the button and drains the main looper; the inherited two-argument login is used
 * where a full path to the main screen is needed. For the online case, the test empties the user,
 * gateway and link tables and checks that login refills them from the web API and reconnects the
 * gateway. For the offline case, the active network is set to null and credentials are checked
 * against a row inserted into the user table, without touching the web API.
 */
package com.sc.smarthouse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.net.SCWebApi.WebApiRequest;
import com.sc.smarthouse.dao.entity.TblGateway;
import com.sc.smarthouse.dao.entity.TblUser;
import com.sc.smarthouse.dao.gen.TblGatewayDao;
import com.sc.smarthouse.dao.gen.TblUserDao;
import com.sc.smarthouse.dao.gen.TblUserGatewayDao;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J2: logging in from the login screen, online against the web API and offline against the database. */
public class LoginActivityTest extends AppTestBase {

    private static LoginActivity open() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void login(LoginActivity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.etUserId)).setText(account);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
        // Runs what the click posted to the main thread, so validation toasts are visible when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) throws Exception {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void goOffline(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the login screen sees the phone as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineLoginFillsTheDatabaseAndConnectsTheGateway() throws Exception {
        loginToHome();
        String account = MainApplication.mAccount;
        String code = hosts.gateway.getCode();
        // Stops the gateway left by loginToHome and drops the reference, so the next login has to
        // open a new connection rather than reuse this one.
        MainApplication.mGateway.stop();
        MainApplication.mGateway = null;
        // Waiting for the gateway host to see the disconnect keeps the later isConnected wait from
        // passing on the old link.
        waitFor("the gateway to let go", () -> !hosts.gateway.isConnected());
        // A phone that has not seen the account yet: nothing of it is stored.
        MainApplication.mDaoSession.getTblUserDao().deleteAll();
        MainApplication.mDaoSession.getTblGatewayDao().deleteAll();
        MainApplication.mDaoSession.getTblUserGatewayDao().deleteAll();

        // Two arguments resolve to AppTestBase's login, not the private helper.
        assertTrue(login(account, PASSWORD) instanceof MainActivity);
        waitFor("the gateway connection", () -> hosts.gateway.isConnected());
        assertEquals(code, MainApplication.mGateway.getDeviceCode());
        assertTrue(MainApplication.mGateway.isLocalConnected());
        JSONObject server = hosts.webApi.getAccount(account);
        assertEquals(server.getString("UserID"), MainApplication.mUserId);
        TblUser user = MainApplication.mDaoSession.getTblUserDao().queryBuilder()
                .where(TblUserDao.Properties.Account.eq(account)).unique();
        // The stored update count mirrors the server's UpdatedCount field.
        assertEquals(server.getInt("UpdatedCount"), user.getUpdateCount());
        TblGateway gateway = MainApplication.mDaoSession.getTblGatewayDao().queryBuilder()
                .where(TblGatewayDao.Properties.GatewayId.eq(code)).unique();
        assertEquals(hosts.webApi.getGateway(code).getString("GatewayName"), gateway.getGatewayName());
        // Exactly one user-gateway link for this user shows the link was written once.
        assertEquals(1, MainApplication.mDaoSession.getTblUserGatewayDao().queryBuilder()
                .where(TblUserGatewayDao.Properties.UserId.eq(MainApplication.mUserId)).count());
    }

    @Test
    public void emptyFieldsAreAskedFor() throws Exception {
        LoginActivity screen = open();
        // With both fields empty, only the account prompt appears; the password is asked for only
        // once an account is given.
        login(screen, "", "");
        assertEquals(screen.getString(R.string.login_please_enter_user_name), ShadowToast.getTextOfLatestToast());
        login(screen, "dave", "");
        assertEquals(screen.getString(R.string.login_please_enter_user_password), ShadowToast.getTextOfLatestToast());
        // Neither failed attempt started an activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // The account is registered on the web API directly, so only the password differs.
        WebApiRequest.registerAccount("erin", "right", "", "");
        LoginActivity screen = open();
        login(screen, "erin", "wrong");
        // The toast carries the server's own message text.
        waitForToast("密码错误");
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void offlineLoginChecksTheDatabaseAndIsRemembered() throws Exception {
        TblUser user = new TblUser();
        user.setUserID("A00000000F01");
        user.setAccount("frank");
        user.setConnectPassword("pw-f");
        user.setUpdateCount(0);
        MainApplication.mDaoSession.getTblUserDao().insertOrReplace(user);
        LoginActivity screen = open();
        goOffline(screen);

        login(screen, "frank", "bad");
        // A known account with a wrong password gives tip2; an unknown account gives tip1.
        waitForToast(screen.getString(R.string.login_exception_tip2));
        login(screen, "nobody", "pw-f");
        waitForToast(screen.getString(R.string.login_exception_tip1));
        // The web API never had this account, so both results came from the local table.
        assertNull(hosts.webApi.getAccount("frank"));

        login(screen, "frank", "pw-f");
        // Success finishes the login screen after starting the main screen.
        waitFor("main screen", screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A00000000F01", MainApplication.mUserId);
        assertEquals("frank", MainApplication.mAccount);

        // A fresh login screen shows the last successful credentials in its fields.
        LoginActivity again = open();
        assertEquals("frank", ((EditText) again.findViewById(R.id.etUserId)).getText().toString());
        assertEquals("pw-f", ((EditText) again.findViewById(R.id.etPassword)).getText().toString());
    }
}
