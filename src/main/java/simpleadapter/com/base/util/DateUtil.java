/*
 * Formats a Date as a text timestamp that includes milliseconds.
 */
package simpleadapter.com.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date Util
 */
public final class DateUtil {

    /**
     * Date -> "yyyyy-MM-dd HH:mm:ss.SSS"
     */
    public static String getStringFromDate(Date date) {
        // Five y letters pad the year with zeros to five digits, and a new formatter is built on
        // each call so no SimpleDateFormat, which is not thread-safe, is shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(date);
    }
}
