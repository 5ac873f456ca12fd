/*
 * Unchecked BleException subtype that carries no message, cause or reason.
 */
package simpleadapter.com.ble.exception;

public class BleScanTimeoutException extends BleException {

    public BleScanTimeoutException() {
        super();
    }
}
