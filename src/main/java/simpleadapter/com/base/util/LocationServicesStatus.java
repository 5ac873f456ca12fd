/*
 * Answers the three checks a scan needs before it starts: whether this Android version needs
 * location at all, whether a location provider is on, and whether location permission is held.
 */
package simpleadapter.com.base.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * From Android 6 a BLE scan finds nothing unless location is on and permitted.
 */
public class LocationServicesStatus {
    private final Context mContext;
    private final LocationManager mLocationManager;

    public LocationServicesStatus(Context context, LocationManager locationManager) {
        mContext = context;
        mLocationManager = locationManager;
    }

    public boolean isLocationProviderRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean isLocationProviderEnabled() {
        // Either GPS or network location counts as enabled.
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean isLocationPermissionApproved() {
        // True once either coarse or fine location is granted, as SystemUtil decides.
        return !SystemUtil.shouldRequestLocationPermissions(mContext);
    }
}
