package simpleadapter.com.ble.exception;

/**
 * Emitted through Observable.error before any scan starts, or when the platform scan fails. The
 * Reason names what failed.
 */
public class BleScanException extends BleException {

    private final Reason reason;

    public Reason getReason() {
        return reason;
    }

    public BleScanException(Reason reason) {
        this.reason = reason;
    }

    public enum Reason {
        BLUETOOTH_CANNOT_START,
        BLUETOOTH_DISABLED,
        BLUETOOTH_NOT_AVAILABLE,
        LOCATION_PERMISSION_MISSING,
        LOCATION_SERVICES_DISABLED
    }
}
