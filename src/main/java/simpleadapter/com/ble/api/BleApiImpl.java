/*
 * Turns each setting call into a frame request. Every method wraps its arguments in a new
 * HasParamApiCommand tagged with the matching Command and returns the Observable from
 * BleManager.writeCharacteristic. No method checks ranges, so any byte is framed as given. The
 * frame bytes themselves come from the command's makeData, not from this class.
 */
package simpleadapter.com.ble.api;

import android.content.Context;

import javax.inject.Inject;

import rx.Observable;

import simpleadapter.com.base.scope.ForApplication;
import simpleadapter.com.ble.BleManager;

@ForApplication
public class BleApiImpl implements BleApi {

    /**
     * Every send goes through this manager's writeCharacteristic.
     */
    BleManager mBleManager;

    private Context mContext;

    /**
     * Dagger supplies both arguments through BleApiImpl_Factory.
     */
    @Inject
    public BleApiImpl(Context context, BleManager bleManager) {
        this.mContext = context;
        this.mBleManager = bleManager;
    }


    @Override
    public Observable<BleResponse> sendACK(byte cmdId) {
        // For cmdId 0x10 the frame is A2 01 02 10 13 A3, with the checksum 0x01 + 0x02 + 0x10.
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.ACK, new byte[]{cmdId});
        return mBleManager.writeCharacteristic(apiCommand);
    }

    @Override
    public Observable<BleResponse> sendMusicVolume(byte value) {
        // Value 0x0A gives A2 10 02 0A 1C A3; initDefault is not applied here, and the caller's
        // byte is sent.
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.Music_Vol, new byte[]{value});
        return mBleManager.writeCharacteristic(apiCommand);
    }

    @Override
    public Observable<BleResponse> sendMusicBalance(byte value) {
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.Music_Balance, new byte[]{value});
        return mBleManager.writeCharacteristic(apiCommand);
    }

    @Override
    public Observable<BleResponse> sendMusicType(byte value) {
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.Music_Type, new byte[]{value});
        return mBleManager.writeCharacteristic(apiCommand);
    }

    @Override
    public Observable<BleResponse> sendMicVolume(byte value) {
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.Mic_Vol, new byte[]{value});
        return mBleManager.writeCharacteristic(apiCommand);
    }

    @Override
    public Observable<BleResponse> sendMicBalance(byte value) {
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.Mic_Balance, new byte[]{value});
        return mBleManager.writeCharacteristic(apiCommand);
    }

    @Override
    public Observable<BleResponse> sendMicEqualizer(byte value1, byte value2, byte value3, byte value4, byte value5, byte value6) {
        // Six parameter bytes match the len of 0x07, giving an eleven-byte frame that keeps value1
        // to value6 in order.
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.Mic_Equalizer, new byte[]{value1, value2, value3, value4, value5, value6});
        return mBleManager.writeCharacteristic(apiCommand);
    }

    @Override
    public Observable<BleResponse> sendMicEqualizerPreset(byte value1, byte value2, byte value3, byte value4, byte value5, byte value6) {
        // Same layout as sendMicEqualizer, but under id 0x23.
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.Mic_EqualizerPreset, new byte[]{value1, value2, value3, value4, value5, value6});
        return mBleManager.writeCharacteristic(apiCommand);
    }

    @Override
    public Observable<BleResponse> sendMasterVolume(byte value) {
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.Master_Vol, new byte[]{value});
        return mBleManager.writeCharacteristic(apiCommand);
    }


    @Override
    public Observable<BleResponse> sendNoiseCancel(byte value) {
        // NoiseCancelValue covers 0x00 to 0x03, and values outside that range are sent unchanged.
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.Noise_Cancel, new byte[]{value});
        return mBleManager.writeCharacteristic(apiCommand);
    }

    @Override
    public Observable<BleResponse> sendK2Mode(byte value) {
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.K2_Mode, new byte[]{value});
        return mBleManager.writeCharacteristic(apiCommand);
    }

    @Override
    public Observable<BleResponse> sendWindCut(byte value) {
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.Wind_Cut, new byte[]{value});
        return mBleManager.writeCharacteristic(apiCommand);
    }

    @Override
    public Observable<BleResponse> sendFactoryReset() {
        // No caller value is used here; 0xAA is sent three times, so the frame is A2 41 04 AA AA
        // AA 43 A3 (0x41 + 0x04 + 3 x 0xAA = 0x243, whose low byte is 0x43).
        byte value = ApiCommand.Command.Factory_Reset.initDefault;
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.Factory_Reset, new byte[]{value, value, value});
        return mBleManager.writeCharacteristic(apiCommand);
    }

    @Override
    public Observable<BleResponse> sendPresetStart(byte value) {
        // The enum entry's default is 0x00, but the caller's byte is what gets sent.
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.Preset_Start, new byte[]{value});
        return mBleManager.writeCharacteristic(apiCommand);
    }

    @Override
    public Observable<BleResponse> sendMultiFunctionSetting(byte function,
                                                            byte eq1,
                                                            byte eq2,
                                                            byte eq3,
                                                            byte eq4,
                                                            byte eq5,
                                                            byte eq6,
                                                            byte windCut,
                                                            byte musicVol,
                                                            byte musicBalance,
                                                            byte musicType,
                                                            byte micVol,
                                                            byte micBalance,
                                                            byte masterVol) {
        // The array order must match the fourteen parameters; with len 0x0F the frame is nineteen
        // bytes long.
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.Multi_Function_Setting,
                new byte[]{function, eq1, eq2, eq3, eq4, eq5, eq6, windCut, musicVol, musicBalance, musicType, micVol, micBalance, masterVol});
        return mBleManager.writeCharacteristic(apiCommand);
    }

    @Override
    public Observable<BleResponse> sendAptX(byte value) {
        // AptX_PrioritizeValue defines 0x00 for Sound and 0x01 for Connection, but this method
        // accepts any byte.
        ApiCommand apiCommand = new HasParamApiCommand(ApiCommand.Command.AptX_Select, new byte[]{value});
        return mBleManager.writeCharacteristic(apiCommand);
    }
}
