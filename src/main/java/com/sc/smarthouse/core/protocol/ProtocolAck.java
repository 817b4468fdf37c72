/*
 * Byte acknowledgement codes; the two failure codes are negative, the others zero or positive.
 */
package com.sc.smarthouse.core.protocol;

public final class ProtocolAck {
    public static final byte ERROR = -1;
    public static final byte OK = 0;
    public static final byte SUCCESS = 0x01;
    public static final byte BUSY = 0x02;
    public static final byte FAILURE = -2;
    public static final byte RECEIVED = 0x10;
}
