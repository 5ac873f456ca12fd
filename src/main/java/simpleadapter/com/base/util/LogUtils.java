package simpleadapter.com.base.util;

import android.util.Log;

/**
 * Static helpers that write the app's messages to the Android log under one tag.
 */
public class LogUtils {
    private static final String TAG = "EarphoneApp";

    private LogUtils() {
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
