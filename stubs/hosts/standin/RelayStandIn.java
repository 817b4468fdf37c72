// Stand-in for the relay server that reaches the gateway from outside its LAN (UDP, hosts.md §2).
// It answers connect-id, login, heartbeat and quit itself, forwards 0x09, 0x0A and 0x0F to the
// simulated gateway, and pushes the gateway's alarms and state frames to the logged-in app.
package standin;

import com.sc.smarthouse.core.protocol.SCUDPProtocol;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class RelayStandIn extends UdpStandIn {
    private final GatewayStandIn gateway;
    private DatagramSocket socket;
    private volatile long pendingId;
    private volatile long connectId;
    private volatile String userId;
    private volatile SocketAddress app;

    public RelayStandIn(GatewayStandIn gateway) {
        this.gateway = gateway;
        gateway.relay = this;
    }

    public RelayStandIn start(int port) throws Exception {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        serve(socket);
        return this;
    }

    public void stop() {
        if (socket != null) socket.close();
    }

    public int getPort() { return socket.getLocalPort(); }
    /** The user id of the logged-in app, or null. */
    public String loggedInUser() { return connectId == 0 ? null : userId; }

    @Override
    SCUDPProtocol onFrame(SCUDPProtocol req, SocketAddress from) throws Exception {
        boolean session = connectId != 0 && req.getConnectId() == connectId;
        switch (req.getCommand()) {
            case 2: // connect id, asked of the gateway's code
                if (!req.getDestId().equals(gateway.getCode())) return reply(req, FAILURE, null);
                pendingId = newConnectId();
                SCUDPProtocol id = reply(req, OK, null);
                id.setConnectId(pendingId);
                return id;
            case 3: // login
                if (pendingId == 0 || req.getConnectId() != pendingId) return reply(req, FAILURE, null);
                connectId = pendingId;
                userId = req.getSrcId();
                app = from;
                return reply(req, OK, null);
            case 4: // quit
                if (session) connectId = 0;
                return reply(req, OK, null);
            case 5:
                return reply(req, session ? OK : FAILURE, null);
            case 9:
            case 10:
            case 15:
                if (!session || !req.getDestId().equals(gateway.getCode())) return reply(req, FAILURE, null);
                app = from;
                return gateway.handle(req);
            default:
                return reply(req, ERROR, null);
        }
    }

    /** Sends a gateway frame (alarm, state) to the logged-in app. */
    void push(String gatewayCode, byte cmd, byte[] data) {
        if (connectId == 0) return;
        send(socket, new SCUDPProtocol((byte) 0, gatewayCode, userId, connectId, serial.incrementAndGet(), (byte) 2, cmd, OK, data), app);
    }
}
