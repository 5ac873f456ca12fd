/*
 * Unchecked BLE exception recording why a device connection failed: the device was not found or it
 * timed out.
 */
package simpleadapter.com.ble.exception;

public class BleConnectDeviceException extends BleException {

    private Reason reason;

    public Reason getReason() {
        return reason;
    }

    public BleConnectDeviceException(Reason reason) {

        this.reason = reason;
    }

    public enum Reason {
        NOT_FOUND_DEVICE,
        TIME_OUT
    }
}
