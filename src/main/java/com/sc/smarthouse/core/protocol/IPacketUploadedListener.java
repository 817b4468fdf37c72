/*
 * Callback interface invoked with the DataPacket that was uploaded.
 */
package com.sc.smarthouse.core.protocol;

public interface IPacketUploadedListener {
    void onPacketUploaded(DataPacket DataPacket);
}
