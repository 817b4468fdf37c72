// Stand-in hosts, all together: starts the gateway device, relay, web API, camera cloud API and
// upgrade server stand-ins on 127.0.0.1, and points the app's address settings at them.
// As a program: prints the ports, then reads console commands ("alarm [message]", "quit").
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class StandIns {
    /** The port the app searches on for gateways (LocalDeviceControl.DEVICE_PORT). */
    public static final int SEARCH_PORT = 3721;
    public static final String GATEWAY_CODE = "100100000001";

    private static StandIns shared;

    public final GatewayStandIn gateway = new GatewayStandIn(GATEWAY_CODE, "127.0.0.1");
    public final RelayStandIn relay = new RelayStandIn(gateway);
    public final WebApiStandIn webApi = new WebApiStandIn(relay);
    public final CameraCloudStandIn cameraCloud = new CameraCloudStandIn();
    public final UpgradeStandIn upgrade = new UpgradeStandIn(new File("stubs/hosts"));

    /** Starts all five (gateway search on 3721, every other port free) and sets the smarthouse.* properties. */
    public StandIns start() throws Exception {
        gateway.start(SEARCH_PORT, 0);
        relay.start(0);
        webApi.start(0);
        cameraCloud.start(0);
        upgrade.start(0);
        System.setProperty("smarthouse.webapi.url", webApi.getBaseUrl());
        System.setProperty("smarthouse.ys.url", cameraCloud.getUrl());
        System.setProperty("smarthouse.server.url", upgrade.getUrl());
        System.setProperty("smarthouse.ping.host", "127.0.0.1");
        return this;
    }

    public void stop() {
        gateway.stop();
        relay.stop();
        webApi.stop();
        cameraCloud.stop();
        upgrade.stop();
    }

    /**
     * One running set per class loader, started on first use. The app reads the address settings
     * once, into static fields, so tests share this set rather than starting their own.
     */
    public static synchronized StandIns shared() throws Exception {
        if (shared == null) shared = new StandIns().start();
        return shared;
    }

    public static void main(String[] args) throws Exception {
        StandIns s = new StandIns().start();
        System.out.println("gateway " + GATEWAY_CODE + ": search udp 127.0.0.1:" + SEARCH_PORT
                + ", commands udp 127.0.0.1:" + s.gateway.getCommandPort());
        System.out.println("relay: udp 127.0.0.1:" + s.relay.getPort());
        System.out.println("web API: -Dsmarthouse.webapi.url=" + s.webApi.getBaseUrl());
        System.out.println("camera cloud: -Dsmarthouse.ys.url=" + s.cameraCloud.getUrl());
        System.out.println("upgrade server: -Dsmarthouse.server.url=" + s.upgrade.getUrl());
        System.out.println("commands: alarm [message] | quit");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null) {
            line = line.trim();
            if (line.equals("quit")) break;
            if (line.startsWith("alarm")) {
                String message = line.length() > 5 ? line.substring(5).trim() : "入侵报警";
                s.gateway.raiseAlarm(message, "门磁", "客厅");
                System.out.println("alarm raised: " + message);
            } else if (!line.isEmpty()) {
                System.out.println("commands: alarm [message] | quit");
            }
        }
        if (line == null) Thread.currentThread().join(); // no console: run until killed
        s.stop();
    }
}
