/*
 * Builds SCUDPProtocol frames, turns them into bytes with GetBytes and parses them back with
 * Filter. It checks the byte layout, that a reply made by CreateResponseFrame matches only its own
 * request, and that a truncated datagram is refused. parse asserts that Filter accepts the whole
 * buffer from offset 0.
 */
package com.sc.smarthouse.core.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class SCUDPProtocolTest {

    private static final String APP = "000000000000";
    private static final String GATEWAY = "100500000001";

    private static SCUDPProtocol parse(byte[] bytes) {
        SCUDPProtocol frame = new SCUDPProtocol();
        assertTrue(frame.Filter(bytes, 0));
        return frame;
    }

    @Test
    public void frameIsBuiltAndParsedBack() throws Exception {
        byte[] payload = {0x05, 0x00, 0x03};
        SCUDPProtocol request = new SCUDPProtocol((byte) 0, APP, GATEWAY, 0x11223344L, 7L,
                SCUDPProtocol.CMD_TYPE_APPTODEVICE, SCUDPProtocol.CMD_LOCAL_READ_CONFIG, (byte) 0, payload);
        byte[] bytes = request.GetBytes();

        // The three payload bytes make the frame 35 bytes, and its length is stored in bytes 2-3,
        // low byte first.
        assertEquals(35, bytes.length);
        assertEquals((byte) 0xEF, bytes[0]);
        assertArrayEquals(new byte[]{35, 0}, Arrays.copyOfRange(bytes, 2, 4));
        // The twelve-digit gateway code is packed two digits per byte into bytes 10-15.
        assertArrayEquals(new byte[]{0x10, 0x05, 0, 0, 0, 1}, Arrays.copyOfRange(bytes, 10, 16));
        // The connect id is stored low byte first in bytes 16-19.
        assertArrayEquals(new byte[]{0x44, 0x33, 0x22, 0x11}, Arrays.copyOfRange(bytes, 16, 20));

        SCUDPProtocol parsed = parse(bytes);
        assertEquals(APP, parsed.getSrcId());
        assertEquals(GATEWAY, parsed.getDestId());
        assertEquals(0x11223344L, parsed.getConnectId());
        assertEquals(7L, parsed.getSerialNo());
        assertEquals(SCUDPProtocol.CMD_LOCAL_READ_CONFIG, parsed.getCommand());
        assertArrayEquals(payload, parsed.getData());
        assertFalse(parsed.isReplayFrame());
    }

    @Test
    public void replyMatchesItsRequestAndShortDatagramIsRejected() throws Exception {
        SCUDPProtocol request = new SCUDPProtocol((byte) 0, APP, GATEWAY, 9L, 42L,
                SCUDPProtocol.CMD_TYPE_APPTODEVICE, SCUDPProtocol.CMD_LOCAL_HEART_BEAT, (byte) 0, null);
        // What the gateway does with a request it received: swap the ids, keep the serial.
        SCUDPProtocol atGateway = parse(request.GetBytes());
        // The reply is built from the parsed copy, as the gateway would build it from the datagram
        // it received.
        byte[] replyBytes = atGateway.CreateResponseFrame((byte) 0, new byte[]{1}).GetBytes();

        SCUDPProtocol reply = parse(replyBytes);
        assertTrue(reply.isReplayFrame());
        assertEquals((byte) 0x85, reply.getCommand());
        assertTrue(request.MatchReplayFrame(reply));

        // This request differs from the first only in its serial (43 instead of 42), and that
        // alone stops it from matching the reply.
        SCUDPProtocol other = new SCUDPProtocol((byte) 0, APP, GATEWAY, 9L, 43L,
                SCUDPProtocol.CMD_TYPE_APPTODEVICE, SCUDPProtocol.CMD_LOCAL_HEART_BEAT, (byte) 0, null);
        assertFalse(other.MatchReplayFrame(reply));

        // The same reply, one byte short, is refused by Filter.
        assertFalse(new SCUDPProtocol().Filter(Arrays.copyOf(replyBytes, replyBytes.length - 1), 0));
    }
}
