/*
 * Listener that BluetoothLeService calls with connection state, discovery status, read values and
 * notification bytes.
 */
package simpleadapter.com.ble.service;

public interface BleServiceCallBack {

    void onConnectionStateChange(ConnectionState connectionState);
    void onServicesDiscovered(int status);
    void onCharacteristicRead(byte[] data);
    void onNotifyChanged(byte[] data);
}
