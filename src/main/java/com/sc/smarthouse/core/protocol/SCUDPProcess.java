/*
 * Gives out wrapping serial numbers and turns each received datagram that passes the SCUDPProtocol
 * tag and length filter into a DataPacket for the shared receive handling.
 */
package com.sc.smarthouse.core.protocol;

@SuppressWarnings("Duplicates")
public class SCUDPProcess extends ProtocolProcess {
    @Override
    public synchronized long getSerialNo() {
        // Results run from 1 to Integer.MAX_VALUE + 1; once the counter passes Integer.MAX_VALUE
        // it restarts at 0, and the pre-increment returns 1.
        if (curSerialNo > Integer.MAX_VALUE) {
            curSerialNo = 0;
        }

        return ++curSerialNo;
    }

    @Override
    public void onPacketReceived(byte[] data, String ip, int port) {
        try {
            SCUDPProtocol curFrame = new SCUDPProtocol();
            if (curFrame.Filter(data, 0)) {
                DataPacket recvPacket = new DataPacket(ip, port, curFrame);
                processReceivedFrame(recvPacket);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
