package com.sc.smarthouse.core.publibrary;

/**
 * Byte conversions shared by the frame and config classes. Hex text is upper-case with no
 * separators; multi-byte values follow the isLittleEndian flag; IPv4 addresses keep dotted order.
 */
public final class BitHelper {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private BitHelper() {
    }

    /**
     * {0x00, 0xFF} gives "00FF".
     */
    public static String BytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Inverse of BytesToHexString; either case is read. An odd-length or non-hex string throws
     * IllegalArgumentException.
     */
    public static byte[] HexStringToBytes(String hex) {
        int[] values = HexStringToInts(hex);
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /**
     * Each pair of hex digits as an unsigned value, so "FF" gives 255.
     */
    public static int[] HexStringToInts(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("hex string of odd length: " + hex);
        }
        int[] values = new int[hex.length() / 2];
        for (int i = 0; i < values.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            values[i] = (high << 4) | low;
        }
        return values;
    }

    /**
     * Reads the first two bytes as an unsigned 16-bit value.
     */
    public static int BytesToUShort(byte[] bytes, boolean isLittleEndian) {
        int b0 = bytes[0] & 0xFF;
        int b1 = bytes[1] & 0xFF;
        return isLittleEndian ? (b1 << 8) | b0 : (b0 << 8) | b1;
    }

    /**
     * Reads the first four bytes as an unsigned 32-bit value.
     */
    public static long BytesToUInt(byte[] bytes, boolean isLittleEndian) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            int index = isLittleEndian ? 3 - i : i;
            value = (value << 8) | (bytes[index] & 0xFF);
        }
        return value;
    }

    /**
     * The low 16 bits in two bytes: 3721 gives {0x89, 0x0E} little-endian.
     */
    public static byte[] UShortToBytes(int value, boolean isLittleEndian) {
        byte low = (byte) value;
        byte high = (byte) (value >> 8);
        return isLittleEndian ? new byte[]{low, high} : new byte[]{high, low};
    }

    /**
     * The low 32 bits in four bytes.
     */
    public static byte[] UIntToBytes(long value, boolean isLittleEndian) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            int index = isLittleEndian ? i : 3 - i;
            bytes[index] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /**
     * Four bytes a,b,c,d give "a.b.c.d", each unsigned.
     */
    public static String bytesToIPV4String(byte[] bytes) {
        return (bytes[0] & 0xFF) + "." + (bytes[1] & 0xFF) + "." + (bytes[2] & 0xFF) + "." + (bytes[3] & 0xFF);
    }

    /**
     * "a.b.c.d" gives bytes a,b,c,d. Anything but four parts of 0..255 throws
     * IllegalArgumentException.
     */
    public static byte[] ipv4StringToBytes(String ip) {
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            throw new IllegalArgumentException("not an IPv4 address: " + ip);
        }
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            int part = Integer.parseInt(parts[i]);
            if (part < 0 || part > 255) {
                throw new IllegalArgumentException("not an IPv4 address: " + ip);
            }
            bytes[i] = (byte) part;
        }
        return bytes;
    }

    /**
     * CRC-16 with polynomial 0x8005 taken bit-reversed (0xA001), initial value 0xFFFF, as MODBUS
     * uses. Returns the 16-bit value.
     */
    public static int GetCRC16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF);
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * The low byte of the value: config records keep these fields in a single byte.
     */
    public static byte ShortToBytes(short value) {
        return (byte) value;
    }
}
