package simpleadapter.com.ble.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads the service UUIDs out of a BLE advertising record.
 */
public class UUIDUtil {
    private static final String BASE_UUID_FORMAT = "%08x-0000-1000-8000-00805f9b34fb";

    private UUIDUtil() {
    }

    /**
     * Walks the record's length/type/data entries and collects the 16-, 32- and 128-bit service
     * UUIDs (partial and complete lists). It stops at a zero length or at an entry that runs past
     * the end, so zero padding and short records give what was read so far.
     */
    public static List<UUID> extractUUIDs(byte[] scanRecord) {
        List<UUID> uuids = new ArrayList<>();
        if (scanRecord == null) {
            return uuids;
        }
        int offset = 0;
        while (offset < scanRecord.length - 1) {
            int length = scanRecord[offset++] & 0xFF;
            if (length == 0 || offset + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[offset] & 0xFF;
            int dataStart = offset + 1;
            int dataEnd = offset + length;
            switch (type) {
                case 0x02:
                case 0x03:
                    for (int i = dataStart; i + 2 <= dataEnd; i += 2) {
                        uuids.add(shortUUID(readLittleEndian(scanRecord, i, 2)));
                    }
                    break;
                case 0x04:
                case 0x05:
                    for (int i = dataStart; i + 4 <= dataEnd; i += 4) {
                        uuids.add(shortUUID(readLittleEndian(scanRecord, i, 4)));
                    }
                    break;
                case 0x06:
                case 0x07:
                    for (int i = dataStart; i + 16 <= dataEnd; i += 16) {
                        ByteBuffer buffer = ByteBuffer.wrap(scanRecord, i, 16).order(ByteOrder.LITTLE_ENDIAN);
                        long leastSignificantBits = buffer.getLong();
                        long mostSignificantBits = buffer.getLong();
                        uuids.add(new UUID(mostSignificantBits, leastSignificantBits));
                    }
                    break;
                default:
                    break;
            }
            offset = dataEnd;
        }
        return uuids;
    }

    private static long readLittleEndian(byte[] bytes, int start, int count) {
        long value = 0;
        for (int i = count - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[start + i] & 0xFF);
        }
        return value;
    }

    private static UUID shortUUID(long value) {
        return UUID.fromString(String.format(BASE_UUID_FORMAT, value));
    }
}
