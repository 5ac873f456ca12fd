/*
 * The three connection states that BluetoothLeService reports to its listener.
 */
package simpleadapter.com.ble.service;

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED;
}
