package com.sc.smarthouse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.sc.smarthouse.core.api.ClientManager;
import com.sc.smarthouse.core.devicemanager.DeviceControl;
import com.sc.smarthouse.core.net.SCWebApi.WebApiRequest;
import com.sc.smarthouse.core.protocol.ProtocolProcess;
import com.sc.smarthouse.ui.LoginActivity;
import com.sc.smarthouse.ui.MainActivity;
import com.sc.smarthouse.ui.setting.RegAccountActivity;
import com.sc.smarthouse.utils.SQLiteHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import standin.StandIns;
import standin.StartApp;

/**
 * Base of the app's Robolectric tests: the stand-in hosts run (started once, before Robolectric
 * creates MainApplication, so the app reads their addresses), and the phone is on a Wi-Fi network
 * whose address is 127.0.0.1, so the gateway search reaches the stand-in gateway.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PASSWORD = "pass123";
    protected static StandIns hosts;
    private static int accounts;
    private static String homeAccount;

    @BeforeClass
    public static void startHosts() throws Exception {
        hosts = StandIns.shared();
    }

    @Before
    public void onWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * A phone runs one MainApplication a process; Robolectric makes one a test. Before the next
     * test's app opens the same UDP ports and database, this one's gateway stops, its ports close
     * and the database helper forgets this test's database.
     */
    @After
    public void closeAppPorts() throws Exception {
        if (MainApplication.mGateway != null) {
            MainApplication.mGateway.stop();
            MainApplication.mGateway = null;
        }
        for (String name : new String[] {"mSQLiteHelper", "mSQLiteOpenHelper", "mDaoMaster", "mDaoSession"}) {
            Field field = SQLiteHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        if (MainApplication.mClientManager == null) return;
        for (String name : new String[] {"localControl", "remoteControl"}) {
            Field control = ClientManager.class.getDeclaredField(name);
            control.setAccessible(true);
            Field process = DeviceControl.class.getDeclaredField("process");
            process.setAccessible(true);
            ((ProtocolProcess) process.get(control.get(MainApplication.mClientManager))).Close();
        }
    }

    /** A new account on the web API stand-in, registered through the app's own request. */
    protected static String newAccount() throws Exception {
        String account = "user" + (++accounts) + "@home";
        WebApiRequest.registerAccount(account, PASSWORD, "", "");
        return account;
    }

    /** J2: types the account and password on LoginActivity and presses login; returns the screen it opens. */
    protected static Activity login(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserId)).setText(account);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor("login", login::isFinishing);
        return StartApp.next(login);
    }

    /**
     * J55: the gateway row of Settings, with no gateway bound, opens RegAccountActivity, which
     * finds the stand-in gateway in config mode; named and saved, it is bound to the logged-in
     * account and started.
     */
    protected static void bindGateway(String name) throws Exception {
        RegAccountActivity reg = Robolectric.buildActivity(RegAccountActivity.class).setup().get();
        EditText gatewayId = reg.findViewById(R.id.etGatewayId);
        waitFor("the gateway search", () -> gatewayId.length() > 0);
        ((EditText) reg.findViewById(R.id.etPhone)).setText(name);
        reg.findViewById(R.id.ivSave).performClick();
        waitFor("the bind", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).isShown());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        if (MainApplication.mGateway == null) throw new AssertionError("the bind failed: " + describeDialog());
    }

    /** A new account with the stand-in gateway bound and connected; returns the main screen. */
    protected static MainActivity loginToHome() throws Exception {
        String account = newAccount();
        login(account, PASSWORD);
        bindGateway("我的家");
        waitFor("the gateway connection", () -> hosts.gateway.isConnected());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The bound home, logged in. The stand-in gateway binds to one account: the first call of a
     * test class binds it to a new account (loginToHome), later calls log in to that account
     * again, which loads what earlier tests saved into the fresh database.
     */
    protected static void home() throws Exception {
        if (homeAccount == null) {
            loginToHome();
            homeAccount = MainApplication.mAccount;
        } else {
            login(homeAccount, PASSWORD);
        }
        waitFor("the gateway connection", () -> MainApplication.mGateway != null && MainApplication.mGateway.isLocalConnected());
    }

    private static String describeDialog() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** Runs what is posted to the main thread until the condition holds, or fails after 30 s. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, condition, 30000);
    }

    /** Runs what is posted to the main thread until the condition holds, or fails after that many ms. */
    protected static void waitFor(String what, BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }
}
