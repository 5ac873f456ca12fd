/*
 * Holds the raw reply bytes and one of three write statuses, both fixed in the constructor;
 * getData returns the stored array itself, not a copy.
 */
package simpleadapter.com.ble.api;

public class BleResponse {

    private byte[] mData;

    private Status mStatus;

    public BleResponse(byte[] data, Status state) {
        this.mData = data;
        this.mStatus = state;
    }

    public byte[] getData() {
        return mData;
    }

    public Status getStatus() {
        return mStatus;
    }

    public enum Status {
        WRITE_TIMEOUT,
        WRITE_NACK,
        WRITE_ACK,
    }

}
