package com.sc.smarthouse.core.devicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.StandIns;

/** The app's local link finds the stand-in gateway by broadcast and opens a session with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDeviceControlTest {

    @Test
    public void searchFindsTheGatewayAndStartConnects() throws Exception {
        // Starting the hosts first means the gateway is already listening when the search
        // broadcasts.
        StandIns hosts = StandIns.shared();
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));

        // The finally block closes this link's ports even when an assertion fails, so later tests
        // can open the same UDP ports.
        LocalDeviceControl local = new LocalDeviceControl(context);
        try {
            assertTrue(local.start());
            // searchDevices answers a map keyed by gateway code.
            Gateway gateway = local.searchDevices().get(StandIns.GATEWAY_CODE);
            assertEquals("127.0.0.1", gateway.getIp());
            assertEquals(hosts.gateway.getCommandPort(), gateway.getPort());

            // The found gateway is told to use this local link before start() opens the session.
            gateway.setConfigMode(true);
            gateway.setLocalControl(local);
            assertTrue(gateway.start());
            assertTrue(gateway.isLocalConnected());
            assertTrue(hosts.gateway.isConnected());
            assertNotNull(hosts.gateway.clock());

            gateway.stop();
            // Stopping on the app side also ends the session as the gateway sees it.
            assertFalse(hosts.gateway.isConnected());
        } finally {
            local.process.Close();
        }
    }
}
