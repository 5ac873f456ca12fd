/*
 * Abstract contract for a BLE device link built on RxJava Observables. Scanning emits strings,
 * connecting takes a MAC address and emits a Boolean, and writes take an ApiCommand and emit a
 * BleResponse. It also exposes connection-state changes, a flag for a received version, an
 * apply-setting-finished flag, and calls for the next write and for the ACK, NAK and timeout
 * results of the current subscriber.
 */
package simpleadapter.com.ble;

import rx.Observable;

import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.ble.api.BleResponse;
import simpleadapter.com.ble.service.ConnectionState;

/**
 * BLE Manager
 */
public abstract class BleManager {
    public abstract Observable<Boolean> connectDevice(String macAddress);

    public abstract boolean isDeviceConnected();

    public abstract String getMacAddress();

    public abstract void disConnectDevice();

    public abstract Observable<String> scanDevice();

    public abstract Observable<Boolean> receiveVersionDevice();

    public abstract boolean getVersionReceived();

    public abstract Observable<ConnectionState> observeConnectionStateChanges();

    public abstract Observable<BleResponse> writeCharacteristic(ApiCommand command);

    public abstract void writeNextCommand();

    public abstract void CurrentSubscriber_ACK();

    public abstract void CurrentSubscriber_NAK();

    public abstract void CurrentSubscriber_TIMEOUT();

    public abstract void writeNo();

    public abstract boolean getApplySettingFin();

    public abstract void setApplySettingFin(boolean applySettingFin);


}
