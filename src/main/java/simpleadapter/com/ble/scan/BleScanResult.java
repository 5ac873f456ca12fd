/*
 * Holds one matched advertisement: the BluetoothDevice, its RSSI and the raw scan record bytes.
 * The scan callbacks build it and emit it to the scan subscriber.
 */
package simpleadapter.com.ble.scan;

import android.bluetooth.BluetoothDevice;

public class BleScanResult {

    private final BluetoothDevice mBleDevice;
    private final int mRssi;
    private final byte[] scanRecord;

    public BleScanResult(final BluetoothDevice bleDevice, final int rssi, byte[] scanRecords) {
        mBleDevice = bleDevice;
        mRssi = rssi;
        scanRecord = scanRecords;
    }

    public BluetoothDevice getBleDevice() {
        return mBleDevice;
    }

    public int getRssi() {
        return mRssi;
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes this result.
     */
    public byte[] getScanRecord() {return scanRecord;}
}
