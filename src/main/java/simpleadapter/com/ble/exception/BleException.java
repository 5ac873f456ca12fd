/*
 * Unchecked base class that the BLE scan and connect exceptions extend.
 */
package simpleadapter.com.ble.exception;

public class BleException extends RuntimeException {

    public BleException() {

        super();
    }
}
