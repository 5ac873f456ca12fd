/*
 * Declares one send operation per device setting, each returning an Observable of BleResponse for
 * that write. Parameters are raw bytes that BleApiImpl places in the frame in declaration order.
 */
package simpleadapter.com.ble.api;

import rx.Observable;

public interface BleApi {

    Observable<BleResponse> sendACK(byte cmdId);

    Observable<BleResponse> sendMusicVolume(byte value);

    Observable<BleResponse> sendMusicBalance(byte value);

    Observable<BleResponse> sendMusicType(byte value);

    Observable<BleResponse> sendMicVolume(byte value);

    Observable<BleResponse> sendMicBalance(byte value);

    Observable<BleResponse> sendMicEqualizer(byte value1, byte value2, byte value3, byte value4, byte value5, byte value6);

    Observable<BleResponse> sendMicEqualizerPreset(byte value1, byte value2, byte value3, byte value4, byte value5, byte value6);

    Observable<BleResponse> sendMasterVolume(byte value);

    Observable<BleResponse> sendNoiseCancel(byte value);

    Observable<BleResponse> sendK2Mode(byte value);

    Observable<BleResponse> sendWindCut(byte value);

    Observable<BleResponse> sendFactoryReset();

    Observable<BleResponse> sendPresetStart(byte value);

    /**
     * The function selector goes first, then these thirteen bytes in exactly this order;
     * reordering the parameters changes the frame.
     */
    Observable<BleResponse> sendMultiFunctionSetting(byte function, byte eq1, byte eq2, byte eq3, byte eq4, byte eq5, byte eq6, byte windCut, byte musicVol, byte musicBalance, byte musicType, byte micVol, byte micBalance, byte masterVol);

    Observable<BleResponse> sendAptX(byte value);
}
