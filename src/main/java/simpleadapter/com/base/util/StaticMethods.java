/*
 * Holds only static helpers that keep no state; the private constructor blocks instances.
 */
package simpleadapter.com.base.util;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.res.Resources;
import android.util.TypedValue;

import java.util.Arrays;
import java.util.List;

import simpleadapter.com.Constants;

/**
 * Small shared helpers for GATT lookups, lists, sizes and arrays.
 */
public class StaticMethods {
    private StaticMethods() {
    }

    /**
     * The earphone's command characteristic: CHARACTERISTIC_UUID, else its byte-reversed form,
     * else null.
     */
    public static BluetoothGattCharacteristic getCharacteristic(BluetoothGattService gattService) {
        // The reversed UUID is tried only when the normal one is absent, so a service with both
        // yields the normal one.
        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(Constants.BleConfig.CHARACTERISTIC_UUID);
        if (characteristic == null) {
            characteristic = gattService.getCharacteristic(Constants.BleConfig.CHARACTERISTIC_REVERSAL_UUID);
        }
        return characteristic;
    }

    public static boolean isNotEmpty(List<?> list) {
        // Null and empty both count as empty, so callers need no separate null check.
        return list != null && !list.isEmpty();
    }

    public static int getPixelFromDip(Resources resources, int dip) {
        // The int cast rounds toward zero; e.g. at density 1.5, 10 dip gives 15 and 3 dip gives 4,
        // from 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
    }

    public static boolean isEquals(int[] first, int[] second) {
        // Equal when both are null, or when both have the same length and the same values in
        // order.
        return Arrays.equals(first, second);
    }
}
