/*
 * Lists the location permissions a BLE scan asks for and tests whether the app still lacks every
 * one of them.
 */
package simpleadapter.com.base.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission helpers for the BLE scan.
 */
public class SystemUtil {
    private SystemUtil() {
    }

    public static String[] locationPermissions() {
        // Builds a new array on each call, so a caller can change its copy without affecting
        // others.
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    /**
     * True while no location permission is granted.
     */
    public static boolean shouldRequestLocationPermissions(Context context) {
        // One granted permission is enough to return false, so holding coarse location alone
        // counts as approved.
        for (String permission : locationPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
