/*
 * Checks Bluetooth and location prerequisites, then hands back an Observable that starts a
 * platform BLE scan when subscribed and emits only advertisements whose service UUIDs match the
 * configured main or reversal service UUID. On API 21 and above it uses BluetoothLeScanner with
 * low-latency settings; below that it uses the older LeScanCallback. A failed prerequisite becomes
 * an Observable error delivered at subscription, except a missing BluetoothManager, which throws
 * at call time. mScanSubscriber and mScanning are shared between the subscription, both scan
 * callbacks and isScanning, and each new subscription replaces the subscriber that the callbacks
 * push to. Unsubscribing stops the platform scan and completes the subscriber.
 */
package simpleadapter.com.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

import simpleadapter.com.Constants;
import simpleadapter.com.base.util.LocationServicesStatus;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.ble.exception.BleScanException;
import simpleadapter.com.ble.util.UUIDUtil;

class BleScanImpl extends BleScan {

    private static final String TAG = "[BleScanImpl]";

    private Context mContext;
    /**
     * Set only on API 21 and above, inside scanBleDevices, and read by scanLeDevice on the same
     * API levels.
     */
    private BluetoothLeScanner mLEScanner;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private LocationServicesStatus mLocationServiceStatus;
    private ScanSettings mSettings;
    /**
     * True from the moment a subscription starts the scan until it unsubscribes; only isScanning
     * reads it.
     */
    private boolean mScanning = false;
    /**
     * The most recent subscriber; both callbacks call onNext on it, so it has to be assigned
     * before the scan starts.
     */
    private Subscriber<? super BleScanResult> mScanSubscriber;
    /**
     * Left empty, so the platform passes every advertisement through and matching is done by
     * isUUIDServiceMatched.
     */
    private List<ScanFilter> mFilters;

    // LEScanCallback cho android v4.3 - v4.4.4
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {

            LogUtils.logDebug(TAG + " mLeScanCallback: " + bluetoothDevice.toString());
            // The legacy API has no UUID filter here, so the raw scan record is checked and
            // non-matching devices are dropped silently.
            if (isUUIDServiceMatched(scanRecord)){
                BleScanResult bleScanResult = new BleScanResult(bluetoothDevice, rssi, scanRecord);
                mScanSubscriber.onNext(bleScanResult);
            }
        }
    };
    /**
     * Built once by createScanCallbackIfNecessary and then reused, so stopScan receives the same
     * instance that startScan was given.
     */
    private ScanCallback mScanCallback = null;

    /**
     * The system services are looked up once; a null BluetoothManager is only detected later, when
     * scanBleDevices is called.
     */
    BleScanImpl(final Context applicationContext) {

        mContext = applicationContext;
        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mLocationServiceStatus = new LocationServicesStatus(mContext, (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Kiểm tra xem location service có faid hay không
     */
    private boolean isLocationAccessMissingIfRequired() {


        // True means failure: location must be on and it is off.
        return mLocationServiceStatus.isLocationProviderRequired()
                && !mLocationServiceStatus.isLocationProviderEnabled();
    }

    /**
     * Kiểm tra xem location permission là có hay không
     */
    private boolean isLocationPermissionMissingIfRequired() {

        // True means failure: the location permission is required but not granted.
        return mLocationServiceStatus.isLocationProviderRequired()
                && !mLocationServiceStatus.isLocationPermissionApproved();
    }

    /**
     * @return Observable để lắng nghe luồng scan BLE
     */
    @Override
    public Observable<BleScanResult> scanBleDevices() {

        LogUtils.logDebug(TAG + " Start scanning....");

        final Observable<BleScanResult> result;
        // Unlike the other checks, this one throws to the caller of scanBleDevices instead of
        // producing an error Observable.
        if (mBluetoothManager == null) {
            throw new NullPointerException("BleManager must be not null. Please check your logic again!");
        }

        // The adapter is re-read on every call, so the enabled check below reflects the current
        // Bluetooth state.
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        // Ensures Bluetooth is available on the device and it is enabled. If not,
        // emits the matching scan error.
        if (mBluetoothAdapter == null) {
            result = Observable.error(new BleScanException(BleScanException.Reason.BLUETOOTH_NOT_AVAILABLE));

        } else if (!mBluetoothAdapter.isEnabled()) {

            result = Observable.error(new BleScanException(BleScanException.Reason.BLUETOOTH_DISABLED));
        } else if (isLocationPermissionMissingIfRequired()) {
            // The checks run in this order and only the first failure is reported: with Bluetooth
            // off and the location permission also missing, the subscriber sees
            // BLUETOOTH_DISABLED.
            result = Observable.error(new BleScanException(BleScanException.Reason.LOCATION_PERMISSION_MISSING));
        } else if (isLocationAccessMissingIfRequired()) {
            result = Observable.error(new BleScanException(BleScanException.Reason.LOCATION_SERVICES_DISABLED));
        } else {

                //Check version  android  > 5.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The scanner, settings and filters are prepared when scanBleDevices is
                    // called, not at subscription, so every later subscription to this Observable
                    // uses them.
                    mLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
                    mSettings = new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .build();
                    mFilters = new ArrayList<ScanFilter>();
                    // Builds the ScanCallback only if no earlier call has done so.
                    createScanCallbackIfNecessary();
                }

                // Nothing scans until subscription, and each subscription starts its own platform
                // scan.
                result = Observable.create(new Observable.OnSubscribe<BleScanResult>() {

                    @Override
                    public void call(Subscriber<? super BleScanResult> subscriber) {

                        LogUtils.logDebug(TAG + " scanBleDevices: create");
                        mScanning = true;
                        // Must come before scanLeDevice(true), because results can arrive as soon
                        // as the scan starts and the callbacks read this field.
                        mScanSubscriber = subscriber;

                        scanLeDevice(true);
                    }
                }).doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {

                        LogUtils.logDebug(TAG + " scanBleDevices: doOnUnsubscribe");
                        mScanning = false;
                        // The scan is stopped before the subscriber is completed, so no result is
                        // pushed to it after onCompleted.
                        scanLeDevice(false);
                        mScanSubscriber.onCompleted();
                    }
                });
            }

        return result;
    }

    /**
     * Uses the same SDK cutoff as scanBleDevices, which guarantees mLEScanner and mScanCallback
     * were set on API 21 and above.
     */
    private void scanLeDevice(final boolean enable) {

        if (enable) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            } else {
                mLEScanner.startScan(mFilters, mSettings, mScanCallback);
            }

        } else {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            } else {
                mLEScanner.stopScan(mScanCallback);
            }
        }
    }

    /**
     * Check if ble device has BR service uuid matched with desired UUID
     *
     * @return true if matched, otherwise false
     */
    private boolean isUUIDServiceMatched(byte[] scanRecord){

        // Stays false when extraction returns null, the list is empty, or every entry is null or
        // unmatched.
        boolean result = false;
        List<UUID> uuids = UUIDUtil.extractUUIDs(scanRecord);
        LogUtils.logDebug(TAG + "isUUIDServiceMatched  uuid " + uuids);
        if(uuids != null){
            for(UUID uuid : uuids){

                // UUIDs are compared by their string forms, ignoring case; the loop stops at the
                // first hit. Example: a record listing two UUIDs, the second equal to
                // SERVICE_REVERSAL_UUID, fails both tests on the first and returns true on the
                // second.
                if (uuid != null && Constants.BleConfig.SERVICE_UUID.toString().equalsIgnoreCase(uuid.toString())){
                    result = true;
                    break;
                }

                if (uuid != null && Constants.BleConfig.SERVICE_REVERSAL_UUID.toString().equalsIgnoreCase(uuid.toString())){
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Idempotent: returns at once if a callback already exists, and below API 21 it leaves
     * mScanCallback null because that path uses mLeScanCallback.
     */
    private void createScanCallbackIfNecessary(){

        if (mScanCallback != null){
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        LogUtils.logDebug(TAG + " mScanCallback: " + result.toString());

                        // Results that carry no scan record are skipped instead of being matched
                        // against a null array.
                        if (result.getScanRecord() != null && isUUIDServiceMatched(result.getScanRecord().getBytes())){
                            BleScanResult bleScanResult = new BleScanResult(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                            mScanSubscriber.onNext(bleScanResult);
                        }
                    }
                }

                // Batches are ignored; the settings set no report delay, so results arrive one at
                // a time through onScanResult.
                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                }

                @Override
                public void onScanFailed(int errorCode) {

                    // The subscriber gets BLUETOOTH_CANNOT_START, which ends the scan like the
                    // other scan errors.
                    LogUtils.logError(TAG + "Scan error. errorCode: " + errorCode);
                    mScanSubscriber.onError(new BleScanException(BleScanException.Reason.BLUETOOTH_CANNOT_START));
                }
            };
        }

    }

    /**
     * Trả về trạng thái có đag scan ble hay không
     */
    @Override
    public boolean isScanning() {

        // Reflects subscription state only; an error from onScanFailed does not reset it.
        return mScanning;
    }
}
