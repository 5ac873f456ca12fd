package simpleadapter.com.base.util;

import java.io.UnsupportedEncodingException;

/**
 * Static helpers that count the Shift-JIS byte length of input text.
 */
public class EditTextUtil {
    /**
     * Log tag.
     */
    private static final String TAG = "[EditTextUtil]";
    /**
     * Invalid symbol limit unit.
     */
    public static final char INVALID_SYMBOL = 0x25A1;

    /**
     * Hidden constructor.
     */
    private EditTextUtil() {
    }

    /**
     * General Symbol limit.
     */
    public static boolean isSymbol(final int type) {

        // Characters of these two Unicode categories are counted as 2 bytes without encoding them.
        if (Character.OTHER_SYMBOL == type || Character.SURROGATE == type) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Calculate byte length by character setting
     * html escape code -> Shift-Jis (2byte).
     * General surrogate Pair (4byte) -> Shift-Jis (2byte).
     * Special surrogate Pair (Emoji) (4byte) -> Shift-Jis (2byte).
     * symbol combine (4byte) -> Shift-Jis (2byte).
     * Attachment character -> Shift-Jis (2byte).
     */
    public static int getLengthByte(char inputChar) {

        int forCharByte = Character.getType(inputChar);// input character type

        byte[] inputStrByte = null;

        // Symbols and INVALID_SYMBOL skip encoding and count as 2 bytes. Everything else is
        // measured by its Shift-JIS encoding.
        if (false == isSymbol(forCharByte) && INVALID_SYMBOL != inputChar) {

            try {
                inputStrByte = (String.valueOf(inputChar)).getBytes("SHIFT-JIS");

            } catch (UnsupportedEncodingException ex) {

                LogUtils.logError(TAG + ex);

                // If Shift-JIS is unavailable, every such character counts as 1 byte.
                inputStrByte = new byte[1];
            }

        } else {

            inputStrByte = new byte[2];
        }

        return inputStrByte.length;
    }

    /**
     * Add up byte length by character setting
     * html escape code -> Shift-Jis (2byte).
     * General surrogate Pair (4byte) -> Shift-Jis (2byte).
     * Special surrogate Pair (Emoji) (4byte) -> Shift-Jis (2byte).
     * symbol combine (4byte) -> Shift-Jis (2byte).
     * Attachment character -> Shift-Jis (2byte).
     */
    public static int getLengthByte(String str) {
        int total = 0;
        for (int i = 0; i < str.length(); i++) {
            // Counts per UTF-16 char, so each half of a surrogate pair adds 2 and a pair adds 4.
            // Example: "aあ" gives 1 + 2 = 3. An empty string gives 0, and null throws.
            total += getLengthByte(str.charAt(i));
        }
        return total;
    }
}
