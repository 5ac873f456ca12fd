/*
 * Converts between int and byte by plain casts.
 */
package simpleadapter.com.base.util;

/**
 * Byte Util
 */
public class ByteUtil {
    /**
     * Int→Byteに変換する.
     */
    public static byte convertIntToByte(int source) {
        // Keeps only the low 8 bits, so 300 becomes 44 and 255 becomes -1.
        return (byte) source;
    }

    /**
     * Byte→Intに変換する.
     */
    public static int convertByteToInt(byte source) {
        // Sign-extends, so byte -1 gives int -1, not 255.
        return source;
    }
}
