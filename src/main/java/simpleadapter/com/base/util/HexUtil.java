/*
 * Each byte becomes two characters, high nibble first, and null becomes an empty string.
 */
package simpleadapter.com.base.util;

/**
 * Formats bytes as upper-case hex for the log.
 */
public class HexUtil {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtil() {
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking to 0..255 stops sign extension from producing a negative index; e.g. byte -1
            // becomes 255, which gives F and F.
            int value = bytes[i] & 0xFF;
            hexChars[i * 2] = HEX_DIGITS[value >>> 4];
            hexChars[i * 2 + 1] = HEX_DIGITS[value & 0x0F];
        }
        return new String(hexChars);
    }
}
