/*
 * Logs in once on the home network and binds a gateway, then stops and clears the gateway object
 * and logs in again while the only active network is mobile data. The test then expects the
 * gateway's user to be logged in on the relay, with no local connection and no direct connection
 * on the gateway host. A scene run from the scene tab and arming from the security tab must still
 * reach the gateway's records.
 */
package com.sc.smarthouse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TabHost;

import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Remote control: logged in away from the gateway's LAN, the app reaches it through the relay. */
public class RemoteControlTest extends AppTestBase {
    @Test
    public void runsASceneAndArmsThroughTheRelay() throws Exception {
        String account = newAccount();
        login(account, PASSWORD);
        bindGateway("我的家");
        // The app is closed at home ...
        MainApplication.mGateway.stop();
        // Clearing the field makes the second login build a new gateway object, which the
        // assertions below then read.
        MainApplication.mGateway = null;
        // ... and opened again on mobile data, where no search reaches the gateway.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected TYPE_MOBILE network, so the app does not see a LAN.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = (MainActivity) login(account, PASSWORD);
        // The wait ends when the relay reports the same user id that the app holds in
        // MainApplication.mUserId.
        waitFor("the relay login", () -> MainApplication.mUserId.equals(hosts.relay.loggedInUser()));
        assertFalse(MainApplication.mGateway.isLocalConnected());
        assertFalse(hosts.gateway.isConnected());

        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager scenes = main.findViewById(R.id.vpScenePager);
        GridView firstPage = (GridView) scenes.getChildAt(0);
        // Position 1 is expected to run scene 1, recorded as "run 1"; the tap passes no view and
        // id 0.
        firstPage.performItemClick(null, 1, 0);
        assertTrue(hosts.gateway.sceneRuns().contains("run 1"));

        tabs.setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        ((Switch) main.findViewById(R.id.swValid)).setChecked(true);
        // Only bit 0 is checked, so the area bits may take any value.
        assertEquals(1, hosts.gateway.arming() & 1);
        // Arming also went through the relay, because the gateway host still has no direct
        // connection.
        assertFalse(hosts.gateway.isConnected());
    }
}
