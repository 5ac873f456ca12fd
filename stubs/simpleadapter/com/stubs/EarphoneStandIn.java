package simpleadapter.com.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import simpleadapter.com.Constants;
import simpleadapter.com.ble.api.ApiCommand;

/**
 * STAND-IN for the Bluetooth LE earphone, a device that cannot be had here. It works through
 * Robolectric's Bluetooth shadows: it advertises the earphone's service UUID to the app's running
 * scans, offers the service with its write/notify characteristic and the 0x2902 descriptor once the
 * app connects (or their byte-reversed forms, where a run asks so), sends notifications only once
 * the app has written ENABLE to that descriptor, as a peripheral does, sends the version
 * notification with the firmware digits its caller chose, and answers each command the app writes
 * with an ACK frame built from that command (or a NACK, or nothing, where a run asks so). It keeps the last parameters of each command it received. It does
 * not answer the app's own ACKs.
 */
public class EarphoneStandIn {
    public enum Reply {ACK, NACK, NONE}

    /** A reply crosses the link this many milliseconds of main-looper time after the write. */
    public static final long REPLY_DELAY_MS = 20;
    private static final UUID CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothDevice mDevice;
    private final int mRssi;
    private final byte mMajorDigit;
    private final byte mMinorDigit;
    private final Map<Byte, byte[]> mLastParams = new HashMap<>();
    private final Map<Byte, Reply> mReplies = new HashMap<>();
    private final List<byte[]> mFrames = new ArrayList<>();
    private final Handler mLink = new Handler(Looper.getMainLooper());
    private UUID mServiceUuid = Constants.BleConfig.SERVICE_UUID;
    private UUID mCharacteristicUuid = Constants.BleConfig.CHARACTERISTIC_UUID;
    private BluetoothGatt mGatt;
    /** Whether the app enabled notifications through the descriptor on the current link. */
    private boolean mNotifying;

    /**
     * @param firmware the two firmware digits the version notification carries, e.g. "21" or "31"
     *                 (3 or more is K2 firmware)
     */
    public EarphoneStandIn(String address, int rssi, String firmware) {
        mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        mRssi = rssi;
        mMajorDigit = (byte) firmware.charAt(0);
        mMinorDigit = (byte) firmware.charAt(1);
    }

    public String getAddress() {
        return mDevice.getAddress();
    }

    /** Offers the byte-reversed service and characteristic UUIDs instead of the main ones. */
    public void useReversalUuids() {
        mServiceUuid = Constants.BleConfig.SERVICE_REVERSAL_UUID;
        mCharacteristicUuid = Constants.BleConfig.CHARACTERISTIC_REVERSAL_UUID;
    }

    public void replyTo(ApiCommand.Command command, Reply reply) {
        mReplies.put(command.commandId, reply);
    }

    /** Sends one advertisement to every scan the app is running; false if none runs. */
    public boolean advertise() {
        // Flags, then the complete list of 128-bit service UUIDs, least significant byte first.
        ByteBuffer record = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
        record.put(new byte[]{2, 0x01, 0x06, 17, 0x07});
        record.putLong(mServiceUuid.getLeastSignificantBits());
        record.putLong(mServiceUuid.getMostSignificantBits());
        ScanResult result = new ScanResult(mDevice, ScanRecord.parseFromBytes(record.array()), mRssi,
                SystemClock.elapsedRealtimeNanos());
        List<ScanCallback> callbacks = new ArrayList<>(
                shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks());
        for (ScanCallback callback : callbacks) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return !callbacks.isEmpty();
    }

    /**
     * Accepts the connection the app asked for: offers the service, links up, then sends the
     * version notification. False while the app has not asked.
     */
    public boolean acceptConnection() {
        List<BluetoothGatt> gatts = shadowOf(mDevice).getBluetoothGatts();
        if (gatts.isEmpty() || gatts.get(gatts.size() - 1) == mGatt) {
            return false;
        }
        mGatt = gatts.get(gatts.size() - 1);
        mNotifying = false;
        BluetoothGattService service = new BluetoothGattService(mServiceUuid,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                mCharacteristicUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCC_DESCRIPTOR_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadowOf(mGatt).addDiscoverableService(service);
        shadowOf(mGatt).allowCharacteristicNotification(characteristic);
        shadowOf(mGatt).setGattCallback(new Link(shadowOf(mGatt).getGattCallback()));
        shadowOf(mDevice).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Version: A2 40 09, eight parameter bytes whose last two are the firmware digits, cs, A3.
        notifyApp(frame(ApiCommand.Command.Version.commandId, ApiCommand.Command.Version.len,
                new byte[]{0, 0, 0, 0, 0, 0, mMajorDigit, mMinorDigit}));
        return true;
    }

    /** The link drops, as when the earphone is switched off. */
    public void dropLink() {
        shadowOf(mDevice).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    /** The parameters of the last frame received with this command's id, or null. */
    public byte[] lastParams(ApiCommand.Command command) {
        return mLastParams.get(command.commandId);
    }

    /** Every frame received, in order. */
    public List<byte[]> frames() {
        return mFrames;
    }

    public void forget() {
        mLastParams.clear();
        mFrames.clear();
    }

    private void onWrite(byte[] data) {
        mFrames.add(data);
        byte id = data[1];
        mLastParams.put(id, Arrays.copyOfRange(data, 3, data.length - 2));
        Reply reply = mReplies.containsKey(id) ? mReplies.get(id) : Reply.ACK;
        if (id == ApiCommand.Command.ACK.commandId || reply == Reply.NONE) {
            return;
        }
        final byte[] answer = reply == Reply.ACK
                ? frame(ApiCommand.Command.ACK.commandId, ApiCommand.Command.ACK.len, new byte[]{id})
                : frame(ApiCommand.Command.NACK.commandId, ApiCommand.Command.NACK.len, new byte[]{id, 0x01});
        mLink.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyApp(answer);
            }
        }, REPLY_DELAY_MS);
    }

    private void notifyApp(byte[] value) {
        if (!mNotifying) {
            return;
        }
        BluetoothGattCharacteristic characteristic = mGatt.getService(mServiceUuid)
                .getCharacteristic(mCharacteristicUuid);
        characteristic.setValue(value);
        shadowOf(mGatt).getGattCallback().onCharacteristicChanged(mGatt, characteristic);
    }

    /** START, id, len, params, cs = (id + len + params) & 0xFF, END. */
    static byte[] frame(byte id, byte len, byte[] params) {
        byte[] frame = new byte[params.length + 5];
        frame[0] = (byte) 0xA2;
        frame[1] = id;
        frame[2] = len;
        int cs = id + len;
        for (int i = 0; i < params.length; i++) {
            frame[3 + i] = params[i];
            cs += params[i];
        }
        frame[frame.length - 2] = (byte) cs;
        frame[frame.length - 1] = (byte) 0xA3;
        return frame;
    }

    /** Passes the radio's callbacks to the app and hears each write it makes. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback mApp;

        Link(BluetoothGattCallback app) {
            mApp = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mApp.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mApp.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            onWrite(shadowOf(gatt).getLatestWrittenBytes());
            mApp.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            mApp.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (CCC_DESCRIPTOR_UUID.equals(descriptor.getUuid())) {
                mNotifying = Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue());
            }
            mApp.onDescriptorWrite(gatt, descriptor, status);
        }
    }
}
