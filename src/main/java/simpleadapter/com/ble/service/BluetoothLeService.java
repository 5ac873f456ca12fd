/*
 * Bound Android service that owns one GATT connection to one BLE device at a time and forwards its
 * events to a single registered BleServiceCallBack. Clients bind, call initialize to get the
 * adapter, then connect by address; the platform GATT callback updates mConnectionState, starts
 * service discovery after a connection, and forwards discovery, reads and notifications from the
 * main or reversal characteristic. Read, write and notification calls do nothing until both the
 * adapter and a GATT exist. Unbinding closes the GATT but keeps the stored address, so a later
 * connect to that address opens a new GATT because mBluetoothGatt is then null.
 */
package simpleadapter.com.ble.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.UUID;

import simpleadapter.com.Constants;
import simpleadapter.com.base.util.HexUtil;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.base.util.StaticMethods;

public class BluetoothLeService extends Service {

    private static final String                 TAG             = "[BluetoothLeService] ";
    private              BluetoothManager       mBluetoothManager;
    private              BluetoothAdapter       mBluetoothAdapter;
    private              String                 mBluetoothDeviceAddress;
    private              BluetoothGatt          mBluetoothGatt;
    /**
     * DISCONNECTED after construction, CONNECTING once connect starts an attempt, then CONNECTED
     * or DISCONNECTED as set by the GATT callback.
     */
    private              ConnectionState        mConnectionState;
    /**
     * Only one listener is held; setBleServiceCallBack replaces any earlier one.
     */
    private              BleServiceCallBack     mCallBack       = null;

    public BluetoothLeService() {

        mConnectionState = ConnectionState.DISCONNECTED;

    }

    /**
     * Returns the LocalBinder, whose getService gives a client in the same process a direct
     * reference to this instance.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        // Releases the GATT when the last client unbinds, so connect has to open a fresh one
        // afterwards.
        close();
        return super.onUnbind(intent);
    }

    public class LocalBinder extends Binder {

        public BluetoothLeService getService() {

            return BluetoothLeService.this;
        }
    }

    /**
     * Must return true before connect or any GATT call can act. The manager is cached after the
     * first successful lookup, while the adapter is fetched again on each call.
     */
    public boolean initialize() {

        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                LogUtils.logDebug(TAG + "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            LogUtils.logDebug(TAG + "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    public boolean connect(final String address) {

        if (mBluetoothAdapter == null || address == null) {
            LogUtils.logDebug(TAG + ":BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Same address with a GATT still open: the existing GATT is reconnected instead of a new
        // one being created, and the return value follows gatt.connect().
        if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress)
                && mBluetoothGatt != null) {
            LogUtils.logDebug(TAG + "Trying to use an existing mBluetoothGatt for connection.");
            if (mBluetoothGatt.connect()) {
                mConnectionState = ConnectionState.CONNECTING;
                mCallBack.onConnectionStateChange(mConnectionState);
                return true;
            } else {
                return false;
            }
        }

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            LogUtils.logDebug(TAG + ": Device not found.  Unable to connect.");
            return false;
        }

        // autoConnect is false, so this is a direct connection attempt. The address is recorded
        // only after connectGatt returns. A GATT still held for another address is closed first.
        close();
        // Connection events for this GATT arrive in mGattCallback.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        LogUtils.logDebug(TAG + "Trying to create a new connection.");
        mBluetoothDeviceAddress = address;
        mConnectionState = ConnectionState.CONNECTING;
        // The listener hears CONNECTING right away; CONNECTED or DISCONNECTED comes later through
        // mGattCallback.
        mCallBack.onConnectionStateChange(mConnectionState);
        return true;
    }

    /**
     * Only asks the GATT to disconnect; the object is kept, so the callback later reports
     * DISCONNECTED and connect to the same address can reuse it.
     */
    public void disconnect() {

        LogUtils.logDebug(TAG + ": disconnect BLE");

        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LogUtils.logDebug(TAG + "BluetoothAdapter not initialized");
            return;
        }

        mBluetoothGatt.disconnect();
    }

    /**
     * Releasing the GATT and nulling the field makes later read, write and notification calls
     * return without acting; mConnectionState is not changed here.
     */
    public void close() {

        LogUtils.logDebug(TAG + "close connection BLE");

        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }



    /**
     * The value arrives asynchronously in onCharacteristicRead and reaches the listener only when
     * the read succeeds.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {

        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LogUtils.logDebug(TAG + "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Sends whatever value the characteristic currently holds, so the caller sets it before
     * calling.
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {

        LogUtils.logDebug(TAG + "writeCharacteristic");

        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LogUtils.logDebug(TAG + "BluetoothAdapter not initialized");
            return;
        }

        mBluetoothGatt.writeCharacteristic(characteristic);
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                              boolean enabled) {

        LogUtils.logDebug(TAG + "setCharacteristicNotification");

        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LogUtils.logDebug(TAG + "BluetoothAdapter not initialized");
            return;
        }
        // This only controls whether Android delivers onCharacteristicChanged locally; the
        // peripheral is told through the descriptor write below.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);

        // Enable or disable notifications through the Client Characteristic Configuration
        // descriptor, on the main or the reversal characteristic.
        if (Constants.BleConfig.CHARACTERISTIC_UUID.equals(characteristic.getUuid())
                || Constants.BleConfig.CHARACTERISTIC_REVERSAL_UUID.equals(characteristic.getUuid())) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            // If the characteristic has no such descriptor, only the local setting above takes
            // effect.
            if (descriptor != null) {
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                mBluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Returns the main or the reversal service, or null when there is no GATT or neither service
     * has been discovered. The loop only logs.
     */
    public BluetoothGattService getSupportedGattService() {

        if (mBluetoothGatt == null) {
            return null;
        }

        List<BluetoothGattService> gattServices = mBluetoothGatt.getServices();
        // A null or empty service list skips the logging and falls through to the lookups below.
        if (StaticMethods.isNotEmpty(gattServices)) {

            for (BluetoothGattService bluetoothGattService : gattServices) {
                LogUtils.logDebug(TAG + "getSupportedGattService(): service found: " +
                        bluetoothGattService.getUuid());
            }
        }

        // get service by the main service UUID, falling back to the reversal UUID
        BluetoothGattService bluetoothService = mBluetoothGatt.getService(Constants.BleConfig.SERVICE_UUID);

        if (bluetoothService == null) {
            bluetoothService = mBluetoothGatt.getService(Constants.BleConfig.SERVICE_REVERSAL_UUID);
        }

        return bluetoothService;
    }

    /**
     * *********** CALLBACK FROM LE GatT ***********
     */

    private final IBinder mBinder = new LocalBinder();

    /**
     * Receives every event for the GATT opened in connect and converts it into BleServiceCallBack
     * calls.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            // Intermediate states such as connecting or disconnecting leave mConnectionState
            // unchanged, but the listener is still called below with the current value.
            if (newState == BluetoothProfile.STATE_CONNECTED) {

                mConnectionState = ConnectionState.CONNECTED;
                LogUtils.logDebug(TAG + "Connected to GATT server.");

                try {
                    // Service discovery starts one second after the connection is reported; the
                    // sleep blocks this callback for that long, and an interrupt only cuts the
                    // wait short before discovery goes ahead.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // nothing
                }

                // The boolean from discoverServices is only logged; the outcome itself arrives in
                // onServicesDiscovered.
                LogUtils.logDebug(
                        TAG + "Attempting to start service discovery:" + gatt.discoverServices());


            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                mConnectionState = ConnectionState.DISCONNECTED;
                LogUtils.logDebug(TAG + "Disconnected from GATT server.");


            }

            // The state is updated before this call, so getConnectionState already matches what
            // the listener receives.
            if (mCallBack != null) {
                mCallBack.onConnectionStateChange(mConnectionState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {

            // A failed status, or a missing listener, is only logged, so the listener only ever
            // receives GATT_SUCCESS.
            if (status == BluetoothGatt.GATT_SUCCESS && mCallBack != null) {
                LogUtils.logDebug(TAG + "onServicesDiscovered BluetoothGatt.GATT_SUCCESS");
                mCallBack.onServicesDiscovered(status);

            } else {

                LogUtils.logDebug(TAG + "onServicesDiscovered received: " + status);
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {

            LogUtils.logDebug(TAG + "[onCharacteristicRead]");
            // Failed reads are dropped without notifying the listener.
            if (status == BluetoothGatt.GATT_SUCCESS && mCallBack != null) {
                mCallBack.onCharacteristicRead(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {

            LogUtils.logDebug(TAG + "onNotifyChanged");
            // Changes from any characteristic other than the main or reversal one are ignored.
            if (characteristic != null && (Constants.BleConfig.CHARACTERISTIC_UUID.equals(characteristic.getUuid())
                    || Constants.BleConfig.CHARACTERISTIC_REVERSAL_UUID.equals(characteristic.getUuid())) && mCallBack!=null) {
                LogUtils.logDebug(TAG + "onNotifyChanged = " +
                        HexUtil.bytesToHex(characteristic.getValue()));

                mCallBack.onNotifyChanged(characteristic.getValue());
            }

        }
    };

    /**
     * get connection state
     */
    public ConnectionState getConnectionState() {

        // Last state set by connect or the GATT callback; close does not reset it.
        return mConnectionState;
    }

    /**
     * get bluetooth device address saved
     */
    public String getBluetoothDeviceAddress() { return mBluetoothDeviceAddress; }

    /**
     * Set BLE callback
     *
     * @param callBack bleServiceCallBack
     */
    public void setBleServiceCallBack(BleServiceCallBack callBack) {

        // Can be replaced at any time; the GATT callback checks it for null before each call.
        mCallBack = callBack;
    }

}
