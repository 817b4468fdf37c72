// Stand-in support: the UDP side shared by the gateway device and relay stand-ins (hosts.md §1-2).
// Frames are parsed and built with the app's own SCUDPProtocol.
package standin;

import com.sc.smarthouse.core.protocol.SCUDPProtocol;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

abstract class UdpStandIn {
    static final byte OK = 0;
    static final byte FAILURE = (byte) 0xFE;
    static final byte ERROR = (byte) 0xFF;
    static final String NO_ID = "000000000000";

    final AtomicLong serial = new AtomicLong();
    final Random random = new Random();

    /** The reply to a request frame (a null reply is not sent). */
    abstract SCUDPProtocol onFrame(SCUDPProtocol req, SocketAddress from) throws Exception;

    void serve(DatagramSocket socket) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[2048];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    socket.receive(p);
                    SCUDPProtocol req = new SCUDPProtocol();
                    // Replies (the app's acks to pushed frames) need no answer.
                    if (!req.Filter(Arrays.copyOf(buf, p.getLength()), 0) || req.isReplayFrame()) continue;
                    send(socket, onFrame(req, p.getSocketAddress()), p.getSocketAddress());
                } catch (Exception e) {
                    if (!socket.isClosed()) e.printStackTrace();
                }
            }
        }, getClass().getSimpleName());
        t.setDaemon(true);
        t.start();
    }

    static void send(DatagramSocket socket, SCUDPProtocol frame, SocketAddress to) {
        if (frame == null || to == null || socket == null) return;
        try {
            byte[] b = frame.GetBytes();
            socket.send(new DatagramPacket(b, b.length, to));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static SCUDPProtocol reply(SCUDPProtocol req, byte ack, byte[] data) {
        return (SCUDPProtocol) req.CreateResponseFrame(ack, data);
    }

    long newConnectId() {
        return 1 + random.nextInt(Integer.MAX_VALUE - 1);
    }
}
