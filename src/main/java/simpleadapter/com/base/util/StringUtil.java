package simpleadapter.com.base.util;

/**
 * String checks.
 */
public class StringUtil {
    private StringUtil() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
