/*
 * Drives one BLE device for the app: it binds BluetoothLeService in the constructor, scans for a
 * device to connect to, and sends commands one at a time over a single write characteristic.
 * Commands submitted through writeCharacteristic are queued by command kind. writeNextCommand
 * takes one, writes it and starts a repeating resend timer. Notifications from the service
 * callback are matched against the in-flight command, resent on NACK, and turned into a
 * BleResponse by makeResponse. K2 mode and noise cancel replies, and final timeouts, are instead
 * announced by a local ACTION_COMMAND broadcast and keep the queue blocked until
 * CurrentSubscriber_ACK, _NAK or _TIMEOUT is called. A version notification is parsed once per
 * connection to set firmware flags on App and is acknowledged to the device, and disConnectDevice
 * resets this state.
 */
package simpleadapter.com.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import simpleadapter.com.App;
import simpleadapter.com.Constants;
import simpleadapter.com.base.scope.ForApplication;
import simpleadapter.com.base.util.DateUtil;
import simpleadapter.com.base.util.HexUtil;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.base.util.ShareReferencesUtil;
import simpleadapter.com.base.util.StaticMethods;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.ble.api.BleResponse;
import simpleadapter.com.ble.api.HasParamApiCommand;
import simpleadapter.com.ble.exception.BleConnectDeviceException;
import simpleadapter.com.ble.exception.BleScanTimeoutException;
import simpleadapter.com.ble.model.SendCommandModel;
import simpleadapter.com.ble.scan.BleScan;
import simpleadapter.com.ble.scan.BleScanResult;
import simpleadapter.com.ble.service.BleServiceCallBack;
import simpleadapter.com.ble.service.BluetoothLeService;
import simpleadapter.com.ble.service.ConnectionState;
import simpleadapter.com.model.PresetModel;

/**
 * State sits in plain instance fields touched from service callbacks, Rx timer threads and
 * callers; the only lock in this class guards the command queue.
 */
@ForApplication
public class BleManagerImpl extends BleManager {

    private static final String TAG = "[BleManagerImpl]";

    /**
     * Scan window in milliseconds: after 20 s the strongest device seen so far is reported, unless
     * the previously connected device was seen earlier and ended the scan.
     */
    private static final long SCAN_TIMEOUT = 20000;

    private BluetoothLeService mBluetoothLeService;
    private BluetoothGattCharacteristic mWriteCharacteristic;

    /**
     * Resends of the in-flight command. writeNextCommand resets it to 0 for each command, and both
     * a NACK and each resend-timer tick increase it, so both count against
     * Constants.Command.MAX_RETRY.
     */
    private int mRetryCount;
    /**
     * Only the latest subscriber of observeConnectionStateChanges is kept, and it is never
     * completed.
     */
    private Subscriber<? super ConnectionState> mConnectionStateSubscriber;
    private Context mContext;

    private BleScan mBleScan;

    private Subscription mScanSubscription;
    private Subscription mTimeoutScanSubscription;
    private Subscription mTimeoutReceiveSubscription;
    private Subscription mTimeoutSendCommandSubscription;

    /**
     * Strongest result of the running scan; cleared when a scan starts and on disconnect.
     */
    private BleScanResult mCurrentBleScanResult;

    /**
     * Pending commands, at most one per command kind. A later command of the same kind replaces
     * the earlier one, and the earlier subscriber then gets no result. HashMap order, not
     * submission order, decides which is sent next. Access is synchronized on the map itself.
     */
    private Map<ApiCommand.Command, SendCommandModel> mQueueApiCommandMap;
    /**
     * Non-null while a command is in flight. isBusy checks it, so nothing new is sent until
     * makeResponse, a CurrentSubscriber_ method or disConnectDevice clears it.
     */
    private ApiCommand mCurrentCommand;
    private Subscriber<? super BleResponse> mCurrentSubscriber;
    /**
     * Set once the version notification has been parsed; disConnectDevice resets it so the next
     * connection parses the version again.
     */
    private boolean mIsVersionReceived;
    private Subscriber mReceiveVersionSubscriber;
    /**
     * Set from outside through setApplySettingFin; makeResponse requests K2 on again after a
     * noise-cancel ACK only when this is true.
     */
    private boolean mIsApplySettingFin;

    /**
     * Last frame passed to makeResponse, reported later by CurrentSubscriber_ACK and
     * CurrentSubscriber_NAK.
     */
    private byte[] saveData;

    @Inject
    public BleManagerImpl(Context context) {
        mContext = context;
        mBleScan = BleScan.create(context);
        mQueueApiCommandMap = new HashMap<>();
        mIsVersionReceived = false;

        // mBluetoothLeService stays null until onServiceConnected. connectDevice then fails with
        // NOT_FOUND_DEVICE; getMacAddress uses it without a null check.
        Intent gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
        context.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The callback is attached only when initialize succeeds. Otherwise the service is still kept,
     * and no events reach this class until connectDevice attaches the callback.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (mBluetoothLeService.initialize()) {
                mBluetoothLeService.setBleServiceCallBack(mCallBack);
            } else {
                LogUtils.logDebug(TAG + ":onServiceConnected: Unable to initialize Bluetooth");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtils.logDebug(TAG + ":onServiceDisconnected: Disconnect server. Set mBluetoothLeService = null");
            mBluetoothLeService = null;
        }
    };

    private BleServiceCallBack mCallBack = new BleServiceCallBack() {
        @Override
        public void onServicesDiscovered(int status) {
            // Service discovery is the point where the characteristics become known, so write has
            // no target before this runs.
            getGattService(mBluetoothLeService.getSupportedGattService());
        }

        @Override
        public void onConnectionStateChange(ConnectionState state) {
            if (mConnectionStateSubscriber != null) {
                mConnectionStateSubscriber.onNext(state);
            }
        }

        @Override
        public void onNotifyChanged(byte[] value) {
            LogUtils.logDebug(TAG + ":onNotifyChanged: " + HexUtil.bytesToHex(value));
            // Response matching runs before the version check. A frame that does not match the
            // in-flight command is ignored by onDataReceived and can still be handled by
            // sendACKIfNecessary.
            BleManagerImpl.this.onDataReceived(value);

            sendACKIfNecessary(value);
        }

        @Override
        public void onCharacteristicRead(byte[] data) {
        }
    };

    @Override
    public Observable<ConnectionState> observeConnectionStateChanges() {
        // Each subscription replaces the stored subscriber, so only the most recent one receives
        // states.
        return Observable.create(new Observable.OnSubscribe<ConnectionState>() {
            @Override
            public void call(Subscriber<? super ConnectionState> subscriber) {
                mConnectionStateSubscriber = subscriber;
            }
        });
    }

    @Override
    public Observable<String> scanDevice() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                scanDevice(subscriber);
            }
        });
    }

    /**
     * Cancels any scan and timer still running, then starts a fresh scan and a 20 s timer. The
     * subscriber ends early when the previously connected device is seen, or when the timer fires,
     * or with the scanner's error.
     */
    private void scanDevice(final Subscriber<? super String> scanSubscriber) {
        unSubscribeScanDevice();
        mCurrentBleScanResult = null;

        mScanSubscription = mBleScan.scanBleDevices().subscribe(new Action1<BleScanResult>() {
            @Override
            public void call(BleScanResult scanResult) {
                considerBleScanResult(scanResult, scanSubscriber);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                scanSubscriber.onError(throwable);
                scanSubscriber.onCompleted();
            }
        });

        startScanTimeOut(scanSubscriber);
    }

    /**
     * Example: with no stored address, results at -70, -60 and -80 leave the -60 one as the
     * candidate. A result whose address matches the stored one ends the scan at once, whatever its
     * RSSI.
     */
    private void considerBleScanResult(BleScanResult bleScanResult, Subscriber<? super String> scanSubscriber) {
        LogUtils.logDebug(TAG + ":scanDevice: device: " + bleScanResult.getBleDevice() + " rssi: " + bleScanResult.getRssi());

        // If we found the previous connected device. Set is as device we want to connect.
        if (isTheSamePreConnectedDevice(bleScanResult)) {
            LogUtils.logDebug(TAG + "We found the previous connected device. It will be set the priority device to connect. Mac: " + bleScanResult.getBleDevice().getAddress());
            // Cancels the timer as well, so notifyScanResult cannot emit a second result.
            unSubscribeScanDevice();
            scanSubscriber.onNext(bleScanResult.getBleDevice().getAddress());
            scanSubscriber.onCompleted();
        } else if (currentIsFarThan(bleScanResult)) {
            LogUtils.logDebug(TAG + "The new found device is near than current.");
            mCurrentBleScanResult = bleScanResult;
        }
    }

    /**
     * Only a strictly greater RSSI replaces the candidate, so on a tie the earlier device stays.
     */
    private boolean currentIsFarThan(BleScanResult bleScanResult) {
        if (mCurrentBleScanResult != null)
            LogUtils.logDebug(TAG + "current device rssi: " + mCurrentBleScanResult.getRssi());

        return (mCurrentBleScanResult == null
                || mCurrentBleScanResult.getRssi() < bleScanResult.getRssi());
    }

    /**
     * Compares, ignoring case, with the address that notifyScanResult saved in shared preferences.
     */
    private boolean isTheSamePreConnectedDevice(BleScanResult bleScanResult) {
        String preConnectedAddress = ShareReferencesUtil.getString(mContext, Constants.ShareReferencesKey.CURRENT_DEVICE_KEY);
        return (preConnectedAddress != null
                && preConnectedAddress.equalsIgnoreCase(bleScanResult.getBleDevice().getAddress()));
    }

    /**
     * The timer fires once. Its error handler only logs, so the scan subscriber is not told about
     * timer errors.
     */
    private void startScanTimeOut(final Subscriber<? super String> scanSubscriber) {
        mTimeoutScanSubscription = Observable.timer(SCAN_TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        notifyScanResult(scanSubscriber);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logError(TAG + "There is error happen when scanning device.");
                        if (throwable != null)
                            LogUtils.logError(TAG + "Error message: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Stops the scanner; the timer subscription is left as is, since it has already fired. The
     * chosen address is saved so that the next scan can end early when it sees this device.
     */
    private void notifyScanResult(Subscriber<? super String> scanSubscriber) {
        LogUtils.logInfo(TAG + "Notify the scan result to UI...");
        if (mScanSubscription != null) {
            mScanSubscription.unsubscribe();
            mScanSubscription = null;
        }

        if (mCurrentBleScanResult == null) {
            // No device was found
            LogUtils.logError(TAG + "There is no device was found! Throw BleScanTimeoutException!");
            scanSubscriber.onError(new BleScanTimeoutException());
            scanSubscriber.onCompleted();
        } else {
            // There is a device was found. Pass it to UI
            String deviceMacWillConnect = mCurrentBleScanResult.getBleDevice().getAddress();
            LogUtils.logError(TAG + "Scan completely. MAC: " + deviceMacWillConnect);
            ShareReferencesUtil.setShareReferences(mContext, Constants.ShareReferencesKey.CURRENT_DEVICE_KEY, deviceMacWillConnect);
            scanSubscriber.onNext(deviceMacWillConnect);
            scanSubscriber.onCompleted();
        }
    }

    private void unSubscribeScanDevice() {
        if (mScanSubscription != null) {
            mScanSubscription.unsubscribe();
            mScanSubscription = null;
        }

        if (mTimeoutScanSubscription != null) {
            mTimeoutScanSubscription.unsubscribe();
            mTimeoutScanSubscription = null;
        }
    }

    private void unsubscribeReceiveVersion() {
        if (mTimeoutReceiveSubscription != null) {
            mTimeoutReceiveSubscription.unsubscribe();
            mTimeoutReceiveSubscription = null;
        }
    }

    @Override
    public Observable<Boolean> connectDevice(final String macAddress) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                connectDevice(subscriber, macAddress);
            }
        });
    }

    /**
     * Keeps one waiter. If the version frame already came, the ACK is sent again and the waiter
     * gets true 500 ms later. Otherwise it waits up to 40 s for sendACKIfNecessary and then fails
     * with TIME_OUT.
     */
    @Override
    public Observable<Boolean> receiveVersionDevice() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                mReceiveVersionSubscriber = subscriber;
                // Cancels a timeout left by an earlier subscription before a new one may be
                // started.
                unsubscribeReceiveVersion();

                if (mIsVersionReceived) {
                    sendACKToDevice();
                } else {
                    startTimeoutReceiveVersion();
                }
            }
        });
    }

    private void startTimeoutReceiveVersion() {
        // The 40 s wait for the version frame, which sendACKToDevice cancels when the frame
        // arrives.
        mTimeoutReceiveSubscription = Observable.timer(40000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (mReceiveVersionSubscriber != null) {
                    mReceiveVersionSubscriber.onError(new BleConnectDeviceException(BleConnectDeviceException.Reason.TIME_OUT));
                    mReceiveVersionSubscriber.onCompleted();
                    mReceiveVersionSubscriber = null;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Fails with NOT_FOUND_DEVICE while the service is not bound. Emits true as soon as connect()
     * returns true. Actual state changes arrive separately through observeConnectionStateChanges.
     */
    private void connectDevice(Subscriber<? super Boolean> subscriber, String macAddress) {
        // Reattaches the callback, because disConnectDevice detaches it.
        if (mBluetoothLeService != null)
            mBluetoothLeService.setBleServiceCallBack(mCallBack);
        if (mBluetoothLeService != null && mBluetoothLeService.connect(macAddress)) {
            LogUtils.logDebug(TAG + ":connectDevice: TRUE");
            subscriber.onNext(true);
            subscriber.onCompleted();
        } else {
            LogUtils.logDebug(TAG + ":connectDevice: FALSE");
            subscriber.onError(new BleConnectDeviceException(BleConnectDeviceException.Reason.NOT_FOUND_DEVICE));
            subscriber.onCompleted();
        }
    }

    /**
     * Detaches the callback before disconnect and close, so those calls feed no state changes or
     * data into this class. It then clears every timer, the in-flight command and the queue;
     * subscribers of those commands are dropped without a result.
     */
    @Override
    public void disConnectDevice() {

        BleCacheUtil.setConnectState(App.getInstance().getApplicationContext(), 0);

        if (mBluetoothLeService != null) {
            mBluetoothLeService.setBleServiceCallBack(null);
            mBluetoothLeService.disconnect();
            mBluetoothLeService.close();
        }

        stopTimeout();
        unSubscribeScanDevice();
        unsubscribeReceiveVersion();
        mCurrentCommand = null;
        mCurrentSubscriber = null;
        mCurrentBleScanResult = null;
        mIsVersionReceived = false;


        clearQueueCommand();
    }

    @Override
    public void writeNo() {

    }


    /**
     * The command is queued only when the returned Observable is subscribed, and each subscription
     * queues it again. writeNextCommand then sends it at once if nothing is in flight.
     */
    @Override
    public Observable<BleResponse> writeCharacteristic(final ApiCommand command) {
        return Observable.create(new Observable.OnSubscribe<BleResponse>() {
            @Override
            public void call(Subscriber<? super BleResponse> subscriber) {
                putNextCommand(command.getCommand(), new SendCommandModel(command, subscriber));
                writeNextCommand();
            }
        });
    }

    /**
     * Removes and returns the first entry in HashMap iteration order, or null when the queue is
     * empty.
     */
    private Map.Entry<ApiCommand.Command, SendCommandModel> getNextCommand() {
        synchronized (mQueueApiCommandMap) {
            Map.Entry<ApiCommand.Command, SendCommandModel> nextCommand = null;
            if (mQueueApiCommandMap.isEmpty()) {
                nextCommand = null;
            } else {
                nextCommand = mQueueApiCommandMap.entrySet().iterator().next();
                mQueueApiCommandMap.remove(nextCommand.getKey());
            }
            return nextCommand;
        }
    }

    private void clearQueueCommand() {
        synchronized (mQueueApiCommandMap) {
            mQueueApiCommandMap.clear();
        }
    }

    private void putNextCommand(ApiCommand.Command commandKey, SendCommandModel sendCommandModel) {
        synchronized (mQueueApiCommandMap) {
            // Removing before putting replaces any pending command of the same kind.
            mQueueApiCommandMap.remove(commandKey);
            mQueueApiCommandMap.put(commandKey, sendCommandModel);
        }
    }

    /**
     * Public so that callers can restart the queue after a CurrentSubscriber_ method has cleared
     * the in-flight command, which those methods do not do themselves.
     */
    @Override
    public void writeNextCommand() {
        LogUtils.logInfo(TAG + "writeNextCommand start...");

        if (isBusy()) {
            LogUtils.logInfo(TAG + " There is command is executing. Wait...");
            return; // Write operation is busy. Wait to finish
        }

        Map.Entry<ApiCommand.Command, SendCommandModel> sendCommandModelEntry = getNextCommand();
        if (sendCommandModelEntry == null) {
            LogUtils.logInfo(TAG + " Command = null. There is nothing to start.");
            return;
        }

        // Each command gets its own retry budget.
        mRetryCount = 0;
        mCurrentCommand = sendCommandModelEntry.getValue().getApiCommand();
        mCurrentSubscriber = sendCommandModelEntry.getValue().getSubscriber();
        byte[] data = mCurrentCommand.makeData();
        LogUtils.logDebug(TAG + ":writeNextCommand: write " + HexUtil.bytesToHex(data));
        write(data);

        // The resend timer starts after the first write. The write itself is not checked for
        // success.
        startTimeout(data);
    }

    /**
     * Until getGattService has found the characteristic, nothing is sent and no error is raised.
     * The resend timer still runs and ends the command as a timeout.
     */
    private void write(byte[] data) {
        LogUtils.logDebug(TAG + ":writeCharacteristic: write " + HexUtil.bytesToHex(data) + ". Date: " + DateUtil.getStringFromDate(new Date()));
        if (mWriteCharacteristic == null) {
            LogUtils.logDebug(TAG + ":writeCharacteristic: characteristic null");
        } else {
            mWriteCharacteristic.setValue(data);
            mBluetoothLeService.writeCharacteristic(mWriteCharacteristic);
        }
    }

    /**
     * Accepts only ACK or NACK frames whose byte 3 equals the in-flight command id. A NACK resends
     * the command and restarts the timer until mRetryCount passes MAX_RETRY, and then the NACK
     * itself goes to makeResponse. Example: with a limit of 2 and no timer ticks, the first two
     * NACKs cause resends, and the third (count 3) is passed on.
     */
    private void onDataReceived(byte[] data) {
        if (mCurrentSubscriber == null || mCurrentCommand == null) {
            return;
        }

        byte commandId = mCurrentCommand.getCommand().commandId;
        if (!checkResponseValid(data, commandId)) {
            return;
        }
        // Stopping here keeps a timer tick from resending a command that has just been answered.
        stopTimeout();

        if (ApiCommand.checkNACKCommandValid(data)) {
            LogUtils.logDebug(TAG + "Receive NACK => Try one more time.");

            mRetryCount++;
            LogUtils.logDebug(TAG + "mRetryCount: " + mRetryCount);
            if ((mRetryCount <= Constants.Command.MAX_RETRY)) {
                LogUtils.logDebug(TAG + ":onDataReceived: write " + HexUtil.bytesToHex(mCurrentCommand.makeData()));
                write(mCurrentCommand.makeData());
                startTimeout(mCurrentCommand.makeData());
                return;
            }
        }

        makeResponse(data);
    }

    /**
     * Observable.interval repeats, so every period without a matching reply resends the command
     * and increases mRetryCount. Once the count passes MAX_RETRY, the command ends through
     * makeResponse with an empty array, which makeResponse treats as a timeout. Byte 1 of the
     * outgoing frame is compared with command ids and byte 3 with values. Example: with
     * fwK2Support and K2 mode not on, a Noise_Cancel frame whose byte 3 is Mode2_ON waits
     * SEND_COMMAND_TIMEOUT plus K2_SEND_COMMAND_TIMEOUT, while OFF or any other value keeps the
     * base period.
     */
    private void startTimeout(final byte[] data) {
        stopTimeout();
        int addTime = 0;

        String k2m = BleCacheUtil.getK2Mode(App.getInstance().getApplicationContext());
        // K2 mode and noise cancel commands get a longer response timeout
        if (App.fwK2Support) {

            if (k2m.equals(PresetModel.k2Mode.getStringFromK2Mode(PresetModel.k2Mode.MODE_ON))) {

                if (data[1] == ApiCommand.Command.K2_Mode.commandId)
                    addTime = Constants.Command.K2_SEND_COMMAND_TIMEOUT;

            } else {

                if (data[1] == ApiCommand.Command.K2_Mode.commandId)
                    addTime = Constants.Command.K2_SEND_COMMAND_TIMEOUT;
                else if (data[1] == ApiCommand.Command.Noise_Cancel.commandId) {

                    if (data[3] == ApiCommand.NoiseCancelValue.Mode2_ON.value)
                        addTime = Constants.Command.K2_SEND_COMMAND_TIMEOUT;

                    else if (data[3] == ApiCommand.NoiseCancelValue.OFF.value)
                        addTime = 0;

                }

            }
        }

        // Ticks are observed on the Android main thread.
        mTimeoutSendCommandSubscription = Observable.interval(addTime + Constants.Command.SEND_COMMAND_TIMEOUT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {

                    @Override
                    public void call(Long tick) {
                        // An ACK path may already have cleared the in-flight command; the timer
                        // then stops itself.
                        if (mCurrentCommand == null) {
                            stopTimeout();
                            return;
                        }
                        mRetryCount++;
                        if (mRetryCount > Constants.Command.MAX_RETRY) {
                            stopTimeout();
                            makeResponse(new byte[0]);
                        } else {
                            LogUtils.logDebug(TAG + ":startTimeout: write " + HexUtil.bytesToHex(mCurrentCommand.makeData()));
                            write(mCurrentCommand.makeData());
                        }
                    }
                });
    }

    /**
     * The field is not set to null, so later calls unsubscribe the same ended subscription again.
     */
    private void stopTimeout() {
        if (mTimeoutSendCommandSubscription != null) {
            mTimeoutSendCommandSubscription.unsubscribe();
        }
    }

    /**
     * Called from outside after a K2WaitEnd_ACK broadcast, since makeResponse leaves those
     * commands in flight. Reports saveData and clears the in-flight command; starting the next
     * command is left to writeNextCommand.
     */
    @Override
    public void CurrentSubscriber_ACK() {
        if (mCurrentSubscriber != null) {
            mCurrentSubscriber.onNext(new BleResponse(saveData, BleResponse.Status.WRITE_ACK));
            mCurrentSubscriber.onCompleted();
            mCurrentSubscriber = null;
            mCurrentCommand = null;
        }
    }

    @Override
    public void CurrentSubscriber_NAK() {
        if (mCurrentSubscriber != null) {
            mCurrentSubscriber.onNext(new BleResponse(saveData, BleResponse.Status.WRITE_NACK));
            mCurrentSubscriber.onCompleted();
            mCurrentSubscriber = null;
            mCurrentCommand = null;
        }
    }


    /**
     * Counterpart for the K2WaitEnd_TIMEOUT broadcast; reports an empty payload.
     */
    @Override
    public void CurrentSubscriber_TIMEOUT() {
        if (mCurrentSubscriber != null) {
            mCurrentSubscriber.onNext(new BleResponse(new byte[0], BleResponse.Status.WRITE_TIMEOUT));
            mCurrentSubscriber.onCompleted();
            mCurrentSubscriber = null;
            mCurrentCommand = null;
        }


    }

    /**
     * Uses byte 3 of the reply, the echoed command id, to decide whether the subscriber is
     * answered here or the result goes out as an ACTION_COMMAND local broadcast. Regular commands,
     * and Noise_Cancel on firmware without K2 support, get WRITE_ACK or WRITE_NACK, and then the
     * queue moves on. K2_Mode replies, Noise_Cancel replies with K2 support, and timeouts (empty
     * data) are only broadcast, which leaves the command in flight until a CurrentSubscriber_
     * method is called. A reply of 1 to 3 bytes only updates saveData.
     */
    private void makeResponse(byte[] data) {
        boolean bNoNextWriteNextCommand = false;

        // Stored before any branch, so CurrentSubscriber_ACK and _NAK can report this frame later.
        saveData = data;
        if (data.length >= 4) {
            if (data[3] == ApiCommand.Command.K2_Mode.commandId) {
                LogUtils.logDebug(TAG + "K2 ProgressDialog dismiss Request Send for K2 Command Res");

                bNoNextWriteNextCommand = true;

                Intent intent = new Intent();
                intent.setAction("ACTION_COMMAND");
                if (ApiCommand.checkNACKCommandValid(data)) {
                    intent.putExtra("Message", "K2WaitEnd_NAK");
                } else {
                    intent.putExtra("Message", "K2WaitEnd_ACK");
                }
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            } else if (data[3] == ApiCommand.Command.Noise_Cancel.commandId) {

                if (!App.fwK2Support) {

                    if (ApiCommand.checkNACKCommandValid(data)) {
                        LogUtils.logDebug(TAG + ":makeResponse: WRITE_NACK :" + HexUtil.bytesToHex(mCurrentCommand.makeData()));
                        mCurrentSubscriber.onNext(new BleResponse(data, BleResponse.Status.WRITE_NACK));
                    } else {
                        LogUtils.logDebug(TAG + ":makeResponse: ACK :" + HexUtil.bytesToHex(mCurrentCommand.makeData()));
                        mCurrentSubscriber.onNext(new BleResponse(data, BleResponse.Status.WRITE_ACK));
                    }

                } else {

                    LogUtils.logDebug(TAG + "K2 ProgressDialog dismiss Request Send for Noise cancel Res");

                    bNoNextWriteNextCommand = true;

                    Intent intent = new Intent();
                    intent.setAction("ACTION_COMMAND");
                    if (ApiCommand.checkNACKCommandValid(data)) {

                        intent.putExtra("Message", "K2WaitEnd_NAK");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    } else {

                        intent.putExtra("Message", "K2WaitEnd_ACK");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                        // Noise cancel is off while K2 mode is on: request K2 on again
                        if (mIsApplySettingFin) {

                            String ncl = BleCacheUtil.getNoiseCancelMode(App.getInstance().getApplicationContext());
                            if (ncl.equals(PresetModel.NoiseCancelMode.MODE_OFF.toString())) {
                                String k2m = BleCacheUtil.getK2Mode(App.getInstance().getApplicationContext());
                                if (k2m.equals(PresetModel.k2Mode.getStringFromK2Mode(PresetModel.k2Mode.MODE_ON))) {

                                    Intent intentNM = new Intent();
                                    intentNM.setAction("ACTION_COMMAND");
                                    intentNM.putExtra("Message", "K2_ON_SEND_REQ");
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentNM);
                                }
                            }
                        }
                    }

                }

            } else {
                if (ApiCommand.checkNACKCommandValid(data)) {
                    LogUtils.logDebug(TAG + ":makeResponse: WRITE_NACK :" + HexUtil.bytesToHex(mCurrentCommand.makeData()));
                    mCurrentSubscriber.onNext(new BleResponse(data, BleResponse.Status.WRITE_NACK));
                } else {
                    LogUtils.logDebug(TAG + ":makeResponse: ACK :" + HexUtil.bytesToHex(mCurrentCommand.makeData()));
                    mCurrentSubscriber.onNext(new BleResponse(data, BleResponse.Status.WRITE_ACK));
                }
            }
        } else // TimeOut
        {
            if (data.length == 0) {
                LogUtils.logDebug(TAG + ":makeResponse: time out :" + HexUtil.bytesToHex(mCurrentCommand.makeData()));

                bNoNextWriteNextCommand = true;

                Intent intent = new Intent();
                intent.setAction("ACTION_COMMAND");
                intent.putExtra("Message", "K2WaitEnd_TIMEOUT");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            } else {
                return;
            }
        }

        // Only replies answered here complete the subscriber and pull the next queued command.
        if (bNoNextWriteNextCommand == false) {
            mCurrentSubscriber.onCompleted();
            mCurrentSubscriber = null;
            mCurrentCommand = null;
            writeNextCommand();
        }
    }

    @Override
    public boolean isDeviceConnected() {
        return mBluetoothLeService != null && mBluetoothLeService.getConnectionState() == ConnectionState.CONNECTED;
    }

    @Override
    public String getMacAddress() {
        return mBluetoothLeService.getBluetoothDeviceAddress();
    }

    @Override
    public boolean getApplySettingFin() {
        return mIsApplySettingFin;
    }

    @Override
    public void setApplySettingFin(boolean value) {
        mIsApplySettingFin = value;
    }

    /**
     * Frames that are neither ACK nor NACK give false and are ignored by onDataReceived.
     */
    private boolean checkResponseValid(byte[] data, byte commandId) {
        if (ApiCommand.checkACKCommandValid(data)) {
            return data[3] == commandId;
        }

        if (ApiCommand.checkNACKCommandValid(data)) {
            return data[3] == commandId;
        }

        return false;
    }

    /**
     * A command counts as in flight from writeNextCommand until its result clears mCurrentCommand.
     */
    private boolean isBusy() {
        return mCurrentCommand != null;
    }

    @Override
    public boolean getVersionReceived() {
        return mIsVersionReceived;
    }

    /**
     * Bytes 9 and 10 are made into the version string by subtracting 48, which maps the character
     * codes of '0' to '9' onto 0 to 9. Example: 51 and 49 give "FirmWare V3.1", and since 51 >= 51
     * K2 support is set with a music volume offset of 10; 50 and 53 give "FirmWare V2.5" and clear
     * both. A repeated version frame in the same connection is not acknowledged again here.
     */
    private void sendACKIfNecessary(byte[] data) {
        if (!ApiCommand.checkVersionValid(data))
            return;

        if (!mIsVersionReceived) {
            App.FirmWareVersion = "FirmWare V" + String.valueOf(data[9] - 48) + "." + String.valueOf(data[10] - 48);
            if (data[9] >= 51) {
                App.fwK2Support = true;
                App.musicVolK2Offset = 10;
            } else {
                App.fwK2Support = false;
                App.musicVolK2Offset = 0;
            }

            mIsVersionReceived = true;
            sendACKToDevice();

        }
    }

    /**
     * Cancels the 40 s wait and writes an ACK whose parameter is the Version command id. 500 ms
     * later it reports true to the waiting receiveVersionDevice subscriber, if one is stored. The
     * write does not go through the queue, so it ignores isBusy and starts no resend timer.
     */
    private void sendACKToDevice() {

        unsubscribeReceiveVersion();

        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.ACK, new byte[]{ApiCommand.Command.Version.commandId});
        write(apiCommand.makeData());
        LogUtils.logDebug(TAG + ":sendACKToDevice");
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (mReceiveVersionSubscriber != null) {
                    mReceiveVersionSubscriber.onNext(true);
                    mReceiveVersionSubscriber.onCompleted();
                    mReceiveVersionSubscriber = null;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Both the write target and the notification characteristic come from
     * StaticMethods.getCharacteristic with the same service, and notifications are enabled on the
     * one obtained second.
     */
    private void getGattService(BluetoothGattService gattService) {
        if (gattService == null) {
            LogUtils.logDebug(TAG + ":getGattService: null");
            return;
        }

        mWriteCharacteristic = StaticMethods.getCharacteristic(gattService);
        BluetoothGattCharacteristic characteristicNotify = StaticMethods.getCharacteristic(gattService);
        if (characteristicNotify == null) {
            LogUtils.logDebug(TAG + ":getGattService -> characteristicNotify: null");
        } else {
            LogUtils.logDebug(TAG + ":getGattService -> characteristicNotify: not null");
            mBluetoothLeService.setCharacteristicNotification(characteristicNotify, true);
        }
    }

}
