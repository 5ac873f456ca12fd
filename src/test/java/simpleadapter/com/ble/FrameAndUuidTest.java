/*
 * Pins the byte layout of outgoing command frames, the checks applied to ACK, NACK and version
 * replies, and how service UUIDs are read from a raw advertising record. Each check calls the
 * static methods directly on hand-built byte arrays, with no device or Android runtime involved.
 */
package simpleadapter.com.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import simpleadapter.com.Constants;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.ble.api.HasParamApiCommand;
import simpleadapter.com.ble.api.NoParamApiCommand;
import simpleadapter.com.ble.util.UUIDUtil;

/** The frame rules the command queue rests on, and the advertising record's UUIDs. */
public class FrameAndUuidTest {

    /**
     * Lets tests write bytes as ints; the cast keeps the low 8 bits, so 0xA2 becomes the negative
     * byte -94 without a compile error.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    public void commandFrameCarriesIdLenParamsAndLowByteChecksum() {
        byte value = ApiCommand.Command.Factory_Reset.initDefault;
        // Start 0xA2, id, length, params, checksum, end 0xA3; the checksum is the low byte of id +
        // length + params: 0x41 + 0x04 + 3 × 0xAA = 0x243, which keeps 0x43.
        assertArrayEquals(bytes(0xA2, 0x41, 0x04, 0xAA, 0xAA, 0xAA, 0x43, 0xA3),
                new HasParamApiCommand(ApiCommand.Command.Factory_Reset, new byte[]{value, value, value}).makeData());
        // With no params the checksum covers id and length only: 0x40 + 0x09 = 0x49.
        assertArrayEquals(bytes(0xA2, 0x40, 0x09, 0x49, 0xA3),
                new NoParamApiCommand(ApiCommand.Command.Version).makeData());
    }

    @Test
    public void ackNackAndVersionChecks() {
        // A valid ACK is six bytes with id 0x01 and checksum 0x01 + 0x02 + 0x10 = 0x13; each false
        // case breaks exactly one of these.
        assertTrue(ApiCommand.checkACKCommandValid(bytes(0xA2, 0x01, 0x02, 0x10, 0x13, 0xA3)));
        assertFalse("bad checksum", ApiCommand.checkACKCommandValid(bytes(0xA2, 0x01, 0x02, 0x10, 0x14, 0xA3)));
        assertFalse("not an ACK id", ApiCommand.checkACKCommandValid(bytes(0xA2, 0x02, 0x02, 0x10, 0x14, 0xA3)));
        assertFalse("wrong size", ApiCommand.checkACKCommandValid(bytes(0xA2, 0x01, 0x02, 0x10, 0x13)));
        // A NACK has id 0x02 and one more byte than an ACK; its checksum is 0x02 + 0x03 + 0x10 +
        // 0x01 = 0x16.
        assertTrue(ApiCommand.checkNACKCommandValid(bytes(0xA2, 0x02, 0x03, 0x10, 0x01, 0x16, 0xA3)));
        assertFalse(ApiCommand.checkNACKCommandValid(bytes(0xA2, 0x02, 0x03, 0x10, 0x01, 0x17, 0xA3)));
        assertFalse(ApiCommand.checkNACKCommandValid(bytes(0xA2, 0x01, 0x02, 0x10, 0x13, 0xA3)));
        // The version check looks at the leading bytes only, so a three-byte prefix is enough to
        // pass or fail it.
        assertTrue(ApiCommand.checkVersionValid(bytes(0xA2, 0x40, 0x09)));
        assertFalse(ApiCommand.checkVersionValid(bytes(0xA2, 0x01, 0x02)));
    }

    @Test
    public void extractsServiceUuidsOfEachSize() {
        UUID service = Constants.BleConfig.SERVICE_UUID;
        // Four length-prefixed structures: flags (type 0x01), a 16-bit UUID list (0x03), a 32-bit
        // list (0x05) and a 128-bit list (0x07), each length counting its type byte plus data.
        byte[] record = new byte[3 + 4 + 6 + 18];
        int i = 0;
        // Short UUIDs are little-endian, so 0x0D, 0x18 is 0x180D and 0x78, 0x56, 0x34, 0x12 is
        // 0x12345678.
        for (byte b : bytes(2, 0x01, 0x06, 3, 0x03, 0x0D, 0x18, 5, 0x05, 0x78, 0x56, 0x34, 0x12, 17, 0x07)) {
            record[i++] = b;
        }
        // The 128-bit UUID is also written little-endian: the low 64 bits byte by byte from the
        // lowest, then the high 64 bits the same way.
        for (int shift = 0; shift < 64; shift += 8) {
            record[i++] = (byte) (service.getLeastSignificantBits() >>> shift);
        }
        for (int shift = 0; shift < 64; shift += 8) {
            record[i++] = (byte) (service.getMostSignificantBits() >>> shift);
        }
        // Short UUIDs come back expanded onto the Bluetooth base UUID, in record order; the zero
        // padding up to 62 bytes adds nothing.
        assertEquals(Arrays.asList(UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("12345678-0000-1000-8000-00805f9b34fb"), service),
                UUIDUtil.extractUUIDs(Arrays.copyOf(record, 62)));
    }

    @Test
    public void shortOrNullRecordGivesWhatWasRead() {
        // The second structure claims 17 bytes but only two follow, so the UUID read before it is
        // all that is returned.
        assertEquals(Collections.singletonList(UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")),
                UUIDUtil.extractUUIDs(bytes(3, 0x03, 0x0D, 0x18, 17, 0x07, 0x01, 0x02)));
        assertTrue(UUIDUtil.extractUUIDs(bytes(0x03)).isEmpty());
        assertTrue(UUIDUtil.extractUUIDs(null).isEmpty());
    }
}
