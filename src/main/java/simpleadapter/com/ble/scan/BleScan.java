package simpleadapter.com.ble.scan;

import android.content.Context;

import rx.Observable;

/**
 * BleScan.class có chức năng scan BLE tùy theo API version mà ta chọn cách scan phù hợp
 */
public abstract class BleScan {

    /**
     * Hàm tạo BleScan
     */
    public static BleScan create(final Context applicationContext) {

        // Always returns BleScanImpl, which picks the pre- or post-Lollipop scan API by itself
        // each time a scan is requested.
        return new BleScanImpl(applicationContext);
    }

    /**
     * Scan các device Ble
     */
    public abstract Observable<BleScanResult> scanBleDevices();

    /**
     * Kiểm tra xem có scan hay không
     *
     */
    public abstract boolean isScanning();
}
