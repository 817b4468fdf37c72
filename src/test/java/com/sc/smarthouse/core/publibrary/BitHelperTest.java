/*
 * Checks BitHelper's conversions with a known value for each: bytes to and from hex text, unsigned
 * 16- and 32-bit integers in either byte order, dotted IPv4 text, and its CRC-16.
 */
package com.sc.smarthouse.core.publibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BitHelperTest {

    @Test
    public void hexIsUpperCaseWithoutSeparators() {
        byte[] bytes = {0x00, (byte) 0xFF, 0x0A, 0x10};
        assertEquals("00FF0A10", BitHelper.BytesToHexString(bytes));
        // Parsing accepts lowercase digits, so "ff" here yields 0xFF.
        assertArrayEquals(bytes, BitHelper.HexStringToBytes("00ff0A10"));
        // Ints come back unsigned: 0xFF is 255, not -1.
        assertArrayEquals(new int[]{0, 255, 10, 16}, BitHelper.HexStringToInts("00FF0A10"));
    }

    @Test
    public void integersFollowTheEndianFlag() {
        // 3721 is 0x0E89; with the flag true the low byte 0x89 comes first, so true means
        // little-endian.
        assertArrayEquals(new byte[]{(byte) 0x89, 0x0E}, BitHelper.UShortToBytes(3721, true));
        assertArrayEquals(new byte[]{0x0E, (byte) 0x89}, BitHelper.UShortToBytes(3721, false));
        assertEquals(3721, BitHelper.BytesToUShort(new byte[]{(byte) 0x89, 0x0E}, true));
        // Big-endian {FF, FE} reads as 65534, not as the signed -2.
        assertEquals(0xFFFE, BitHelper.BytesToUShort(new byte[]{(byte) 0xFF, (byte) 0xFE}, false));

        byte[] le = BitHelper.UIntToBytes(0xFEDCBA98L, true);
        assertArrayEquals(new byte[]{(byte) 0x98, (byte) 0xBA, (byte) 0xDC, (byte) 0xFE}, le);
        assertEquals(0xFEDCBA98L, BitHelper.BytesToUInt(le, true));
        assertEquals(0x01020304L, BitHelper.BytesToUInt(BitHelper.UIntToBytes(0x01020304, false), false));

        // 300 is 0x012C, so only its low byte 0x2C, which is 44, remains.
        assertEquals((byte) 44, BitHelper.ShortToBytes((short) 300));
    }

    @Test
    public void ipv4KeepsDottedOrderAndCrcMatchesCheckValue() {
        byte[] ip = BitHelper.ipv4StringToBytes("192.168.0.100");
        assertArrayEquals(new byte[]{(byte) 192, (byte) 168, 0, 100}, ip);
        assertEquals("192.168.0.100", BitHelper.bytesToIPV4String(ip));
        // CRC-16/MODBUS check value of "123456789".
        assertEquals(0x4B37, BitHelper.GetCRC16("123456789".getBytes()));
    }
}
