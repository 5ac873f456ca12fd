/*
 * Pushes a stored audio preset to a connected device as a strictly ordered series of BLE commands
 * and reports completion as an Observable<Boolean>. applySetting picks one of four command chains
 * using two switches: the global App.fwK2Support flag and whether multif equals 1. Each chain
 * starts with a preset-start command and links every later command through flatMap. Each send is
 * therefore requested only after the previous command's Observable emits, and an error at any step
 * ends the chain without the remaining sends. The preset being applied is read from BleCacheUtil
 * once per call, while the multi-function, noise-cancel and K2 settings are read from the cache at
 * the moment their own step runs. Chains with multif equal to 1 finish by broadcasting an in-app
 * "ApSetFin" message before emitting true.
 */
package simpleadapter.com.blescan;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

import simpleadapter.com.App;
import simpleadapter.com.Constants;
import simpleadapter.com.base.scope.PerActivity;
import simpleadapter.com.base.util.ByteUtil;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.ble.api.BleApi;
import simpleadapter.com.ble.api.BleResponse;
import simpleadapter.com.model.PresetModel;

/**
 * Scoped per activity for dependency injection; the instance keeps no per-call state, since
 * applySetting only reads its two fields, so repeated calls on one instance build independent
 * chains.
 */
@PerActivity
public class ApplySettingEarphoneApiImpl implements ApplySettingEarPhoneApi {
  /**
   * Prefix put in front of every debug message this class logs, including the step markers
   * K2Wait_1 to K2Wait_3 and the final "applySetting fin".
   */
  private static final String TAG = "[ApplySettingEarphoneApiImpl]";
  /**
   * Filled by field injection after the constructor has run, so it is still null inside the
   * constructor and must be injected before applySetting is called; every command in all four
   * chains goes through this one instance.
   */
  @Inject
  BleApi                 mBleApi;

  /**
   * Used only to read preset models from BleCacheUtil; the multi-function, noise-cancel and K2
   * modes are read with the application context taken from App instead.
   */
  private Context        mContext;

  /**
   * Constructor injection supplies only the context; the BleApi dependency arrives separately
   * through the injected field above.
   */
  @Inject
  public ApplySettingEarphoneApiImpl(Context context) {
    mContext = context;
  }

  /**
   * Returns an Observable that emits true once the last command of the chosen chain has emitted.
   * The value tells nothing about what the device answered, because no step looks at the
   * BleResponse it receives; failures arrive as onError, never as false. multif equal to 1 selects
   * a full chain with the multi-function command and the completion broadcast; any other value,
   * including 0 or a negative number, selects the shorter chain without them. sendPresetStart is
   * invoked as soon as applySetting runs, while every later send is invoked only inside its
   * flatMap step.
   */
  @Override
  public Observable<Boolean> applySetting(int multif) {
    // get the current preset from cache
    final PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext,
        App.getInstance().getCurrentPresetType());

      // getJsonModel is called on the cached preset here, before any command is built, so the
      // cache must return a non-null model for the current preset type or applySetting throws
      // directly instead of returning an Observable.
      LogUtils.logDebug(
              TAG +
              "applySetting: start send config for device:"
                      + App.getInstance().getCurrentPresetType().toString() +
                      " presetModel = " + presetModel.getJsonModel());
    // Without K2 firmware support, both chains send the preset's own master volume and never send
    // a K2 command; the full chain also switches noise cancelling off unconditionally.
    if(!App.fwK2Support)
    {
        // Full chain order: preset start, music volume, balance and type, mic volume and balance,
        // six-band equalizer, noise cancel off, wind cut, multi-function setting, master volume,
        // then the ApSetFin broadcast. The other arm of this conditional drops noise cancel,
        // multi-function and the broadcast.
        return multif == 1
                ? mBleApi
                .sendPresetStart(ByteUtil.convertIntToByte(0))
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // The response argument is ignored; its arrival alone triggers this send.
                        // If sendPresetStart's Observable emitted more than once, flatMap would
                        // run this step, and every step after it, once per emission.
                        return mBleApi.sendMusicVolume(ByteUtil.convertIntToByte(presetModel.musicVol));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {

                        return mBleApi.sendMusicBalance(ByteUtil.convertIntToByte(presetModel.musicBalance));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {

                        // Every preset field sent in this chain comes from the model fetched once
                        // at the start of applySetting, not from a cache read made when the step
                        // runs; each int is narrowed to one byte by ByteUtil.convertIntToByte.
                        return mBleApi.sendMusicType(ByteUtil.convertIntToByte(presetModel.musicType));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        return mBleApi.sendMicVolume(ByteUtil.convertIntToByte(presetModel.micVol));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        return mBleApi.sendMicBalance(ByteUtil.convertIntToByte(presetModel.micBalance));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // Exactly six bands are sent, indices 0 through 5, so equalizerBandList
                        // must hold at least six entries. A shorter array throws
                        // ArrayIndexOutOfBoundsException inside this function, which RxJava turns
                        // into onError, ending the chain before noise cancel is sent.
                        return mBleApi.sendMicEqualizer(ByteUtil.convertIntToByte(presetModel.equalizerBandList[0]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[1]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[2]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[3]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[4]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[5]));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // On this firmware path noise cancelling is always turned off here,
                        // whatever noise-cancel mode the cache holds.
                        return mBleApi.sendNoiseCancel(ApiCommand.NoiseCancelValue.OFF.value);
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        return mBleApi.sendWindCut(ByteUtil.convertIntToByte(presetModel.windCut));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // MultiFunction setting
                        PresetModel.MultiFunctionType mfunc = PresetModel.MultiFunctionType.getMultiFunctionFromString(
                                BleCacheUtil.getMultiFunction(App.getInstance().getApplicationContext()));
                        // The multi-function choice is read from the cache only now, after the
                        // wind-cut response, and is handled by its ordinal within
                        // MultiFunctionType. Reordering that enum changes which branch below is
                        // taken and which bytes are sent.
                        int pnum = mfunc.ordinal();
                        LogUtils.logDebug(TAG + "pnum = " + pnum);
                        // Preset choices are the ordinals from PRESET_1 to PRESET_6 inclusive. The
                        // same ordinal is reused as the PresetType code, and pnum minus one
                        // becomes the first byte. For example, a pnum of 3 inside that range loads
                        // PresetType.valueOf(3) from the cache and sends byte 2 ahead of that
                        // preset's thirteen stored values.
                        if (pnum >= PresetModel.MultiFunctionType.PRESET_1.ordinal() &&
                                pnum <= PresetModel.MultiFunctionType.PRESET_6.ordinal()) {

                            // A second preset is loaded here, separate from the one being applied,
                            // so the device receives the full settings of whichever preset the
                            // multi-function choice points to; it too must be non-null and hold
                            // six equalizer bands.
                            PresetModel presetMLF = BleCacheUtil.getPresetModelCache(mContext,
                                    PresetModel.PresetType.valueOf(pnum));
                            // Arguments go in the order sendMultiFunctionSetting takes them: the
                            // first byte, six equalizer bands, wind cut, music volume, balance and
                            // type, mic volume and balance, then master volume, fourteen bytes in
                            // all.
                            return mBleApi.sendMultiFunctionSetting
                                    (ByteUtil.convertIntToByte(pnum - 1),
                                            ByteUtil.convertIntToByte(presetMLF.equalizerBandList[0]),
                                            ByteUtil.convertIntToByte(presetMLF.equalizerBandList[1]),
                                            ByteUtil.convertIntToByte(presetMLF.equalizerBandList[2]),
                                            ByteUtil.convertIntToByte(presetMLF.equalizerBandList[3]),
                                            ByteUtil.convertIntToByte(presetMLF.equalizerBandList[4]),
                                            ByteUtil.convertIntToByte(presetMLF.equalizerBandList[5]),
                                            ByteUtil.convertIntToByte(presetMLF.windCut),
                                            ByteUtil.convertIntToByte(presetMLF.musicVol),
                                            ByteUtil.convertIntToByte(presetMLF.musicBalance),
                                            ByteUtil.convertIntToByte(presetMLF.musicType),
                                            ByteUtil.convertIntToByte(presetMLF.micVol),
                                            ByteUtil.convertIntToByte(presetMLF.micBalance),
                                            ByteUtil.convertIntToByte(presetMLF.masterVol));

                        } else if (pnum == PresetModel.MultiFunctionType.NONE.ordinal()) {
                            // With no multi-function chosen, this firmware path sends the
                            // VOICE_DIAL_SIRI function code followed by thirteen zero bytes.
                            return mBleApi.sendMultiFunctionSetting
                                    (ByteUtil.convertIntToByte
                                                    (PresetModel.MultiFunction_Function.VOICE_DIAL_SIRI.ordinal()),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0));

                        } else {
                            // The first byte must be an ordinal of MultiFunction_Function, not of
                            // MultiFunctionType, so each non-preset choice is matched by name and
                            // converted. Any choice not named here, other than NONE and the
                            // presets handled above, becomes NOISE_CANCEL_LOW.
                            if (pnum == PresetModel.MultiFunctionType.VOICE_DIAL_SIRI.ordinal()) {
                                pnum = PresetModel.MultiFunction_Function.VOICE_DIAL_SIRI.ordinal();
                            } else if (pnum == PresetModel.MultiFunctionType.NOISE_CANCEL_HIGH.ordinal()) {
                                pnum = PresetModel.MultiFunction_Function.NOISE_CANCEL_HIGH.ordinal();
                            } else if (pnum == PresetModel.MultiFunctionType.MICONMUSICMUTE.ordinal()) {
                                pnum = PresetModel.MultiFunction_Function.MICONMUSICMUTE.ordinal();
                            } else if (pnum == PresetModel.MultiFunctionType.PLAYBACKCONTROL.ordinal()) {
                                pnum = PresetModel.MultiFunction_Function.PLAYBACKCONTROL.ordinal();
                            } else {
                                pnum = PresetModel.MultiFunction_Function.NOISE_CANCEL_LOW.ordinal();
                            }

                            // Non-preset function codes go out with the same fourteen-byte layout
                            // as a preset, but with thirteen zero bytes after the code.
                            return mBleApi.sendMultiFunctionSetting
                                    (ByteUtil.convertIntToByte(pnum),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0));
                        }
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // On this path master volume is the applied preset's own value, whereas
                        // the K2 path always sends Constants.VolumeValue.MAX_20.
                        return mBleApi.sendMasterVolume(ByteUtil.convertIntToByte(presetModel.masterVol));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(BleResponse bytes) {
                        // Runs only after the master-volume command emits, so the broadcast below
                        // fires only when every earlier step succeeded, and it is sent before true
                        // is emitted to the subscriber.
                        LogUtils.logDebug(TAG + "applySetting fin");
                        // send command
                        final Intent intent = new Intent();
                        intent.setAction("ACTION_COMMAND");
                        // In-app receivers registered for ACTION_COMMAND tell messages apart by
                        // the "Message" extra: "ApSetFin" marks a finished full chain, and
                        // "K2Wait" comes from the K2 steps.
                        intent.putExtra("Message", "ApSetFin");

                        // Send local broadcast to any broadcast receivers in this app that are listening with filter
                        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
                        // true is the only value this chain can emit; it is emitted once for each
                        // completed master-volume response.
                        return Observable.just(true);
                    }
                })
                : mBleApi
                .sendPresetStart(ByteUtil.convertIntToByte(0))
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // Short chain for any multif other than 1 on this firmware path: the same
                        // preset values in the same order as the full chain, with no noise-cancel
                        // or multi-function command in between.
                        return mBleApi.sendMusicVolume(ByteUtil.convertIntToByte(presetModel.musicVol));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {

                        return mBleApi.sendMusicBalance(ByteUtil.convertIntToByte(presetModel.musicBalance));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {

                        return mBleApi.sendMusicType(ByteUtil.convertIntToByte(presetModel.musicType));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        return mBleApi.sendMicVolume(ByteUtil.convertIntToByte(presetModel.micVol));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        return mBleApi.sendMicBalance(ByteUtil.convertIntToByte(presetModel.micBalance));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // Same six-band requirement on equalizerBandList as in the full chain; a
                        // shorter array ends this chain with an error.
                        return mBleApi.sendMicEqualizer(ByteUtil.convertIntToByte(presetModel.equalizerBandList[0]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[1]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[2]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[3]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[4]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[5]));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // Wind cut is followed directly by master volume here, since this chain
                        // has no multi-function step.
                        return mBleApi.sendWindCut(ByteUtil.convertIntToByte(presetModel.windCut));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // The preset's own master volume is sent, matching the full chain on this
                        // firmware path.
                        return mBleApi.sendMasterVolume(ByteUtil.convertIntToByte(presetModel.masterVol));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(BleResponse bytes) {
                        // No ApSetFin broadcast on this arm, so in-app listeners waiting for it
                        // are not notified when multif is not 1.
                        return Observable.just(true);
                    }
                });
    }
    else
    {
        // K2 firmware, full chain: noise cancel follows the cached modes instead of being forced
        // off, an explicit K2 command follows it, and master volume is fixed at
        // Constants.VolumeValue.MAX_20, both in the multi-function preset bytes and in the final
        // master-volume command.
        return multif==1
                ? mBleApi
                .sendPresetStart(ByteUtil.convertIntToByte(0))
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        return mBleApi.sendMusicVolume(ByteUtil.convertIntToByte(presetModel.musicVol));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {

                        return mBleApi.sendMusicBalance(ByteUtil.convertIntToByte(presetModel.musicBalance));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {

                        return mBleApi.sendMusicType(ByteUtil.convertIntToByte(presetModel.musicType));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        return mBleApi.sendMicVolume(ByteUtil.convertIntToByte(presetModel.micVol));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        return mBleApi.sendMicBalance(ByteUtil.convertIntToByte(presetModel.micBalance));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // Same six-band equalizer step as the other chains, with the same
                        // requirement on equalizerBandList.
                        return mBleApi.sendMicEqualizer(ByteUtil.convertIntToByte(presetModel.equalizerBandList[0]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[1]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[2]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[3]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[4]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[5]));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {

                        // Both modes are cached as strings and compared by calling equals on the
                        // cached value, so a null from the cache throws here and ends the chain
                        // with an error.
                        String ncl = BleCacheUtil.getNoiseCancelMode(App.getInstance().getApplicationContext());
                        String nclk2;
                        // Only a cached value equal to MODE_ON's string form leads to Mode2_ON;
                        // any other string, including an unrecognised one, sends OFF.
                        if(ncl.equals(PresetModel.NoiseCancelMode.getStringFromNoiseCancelMode(PresetModel.NoiseCancelMode.MODE_ON)))
                        {
                            nclk2 = BleCacheUtil.getK2Mode(App.getInstance().getApplicationContext());
                            // When K2 is also on, K2Wait is broadcast before the noise-cancel
                            // command is requested, so receivers get it ahead of that command's
                            // response.
                            if(nclk2.equals(PresetModel.k2Mode.getStringFromK2Mode(PresetModel.k2Mode.MODE_ON)))
                            {
                                LogUtils.logDebug(TAG + "K2Wait_3");
                                // send command
                                final Intent intent = new Intent();
                                intent.setAction("ACTION_COMMAND");
                                intent.putExtra("Message", "K2Wait");

                                // Send local broadcast to any broadcast receivers in this app that are listening with filter
                                LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
                            }
                            return mBleApi.sendNoiseCancel(ApiCommand.NoiseCancelValue.Mode2_ON.value);
                        }
                        else
                        {
                            return mBleApi.sendNoiseCancel(ApiCommand.NoiseCancelValue.OFF.value);
                        }
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // K2 mode is read from the cache again at this step and decides only the
                        // K2 command, independently of the noise-cancel mode checked in the step
                        // before.
                        String ncl = BleCacheUtil.getK2Mode(App.getInstance().getApplicationContext());
                        if(ncl.equals(PresetModel.k2Mode.getStringFromK2Mode(PresetModel.k2Mode.MODE_ON)))
                        {
                            // K2Wait is broadcast on both branches. With noise cancel and K2 both
                            // cached as on, it goes out twice in one chain, once in the previous
                            // step and once here; with noise cancel off it goes out once.
                            LogUtils.logDebug(TAG + "K2Wait_1");
                            // send command
                            final Intent intent = new Intent();
                            intent.setAction("ACTION_COMMAND");
                            intent.putExtra("Message", "K2Wait");

                            // Send local broadcast to any broadcast receivers in this app that are listening with filter
                            LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
                            // Only the exact MODE_ON string turns K2 on; any other cached value
                            // takes the else branch and sends K2ModeValue.OFF.
                            return mBleApi.sendK2Mode(ApiCommand.K2ModeValue.K2_ON.value);
                        }
                        else
                        {
                            LogUtils.logDebug(TAG + "K2Wait_2");
                            final Intent intent = new Intent();
                            intent.setAction("ACTION_COMMAND");
                            intent.putExtra("Message", "K2Wait");

                            // Send local broadcast to any broadcast receivers in this app that are listening with filter
                            LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
                            return mBleApi.sendK2Mode(ApiCommand.K2ModeValue.OFF.value);
                        }

                    }
                })

                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // Wind cut is sent only after the K2 command's Observable emits, keeping
                        // K2 ahead of the remaining preset values.
                        return mBleApi.sendWindCut(ByteUtil.convertIntToByte(presetModel.windCut));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // MultiFunction setting
                        PresetModel.MultiFunctionType mfunc = PresetModel.MultiFunctionType.getMultiFunctionFromString(
                                BleCacheUtil.getMultiFunction(App.getInstance().getApplicationContext()));
                        // Same reliance on MultiFunctionType declaration order as in the non-K2
                        // chain.
                        int pnum = mfunc.ordinal();
                        LogUtils.logDebug(TAG + "pnum = " + pnum);
                        if (pnum >= PresetModel.MultiFunctionType.PRESET_1.ordinal() &&
                                pnum <= PresetModel.MultiFunctionType.PRESET_6.ordinal()) {

                            PresetModel presetMLF = BleCacheUtil.getPresetModelCache(mContext,
                                    PresetModel.PresetType.valueOf(pnum));
                            // Same fourteen-byte layout as in the non-K2 chain, except that the
                            // final byte is Constants.VolumeValue.MAX_20 instead of the slot
                            // preset's masterVol.
                            return mBleApi.sendMultiFunctionSetting
                                    (ByteUtil.convertIntToByte(pnum - 1),
                                            ByteUtil.convertIntToByte(presetMLF.equalizerBandList[0]),
                                            ByteUtil.convertIntToByte(presetMLF.equalizerBandList[1]),
                                            ByteUtil.convertIntToByte(presetMLF.equalizerBandList[2]),
                                            ByteUtil.convertIntToByte(presetMLF.equalizerBandList[3]),
                                            ByteUtil.convertIntToByte(presetMLF.equalizerBandList[4]),
                                            ByteUtil.convertIntToByte(presetMLF.equalizerBandList[5]),
                                            ByteUtil.convertIntToByte(presetMLF.windCut),
                                            ByteUtil.convertIntToByte(presetMLF.musicVol),
                                            ByteUtil.convertIntToByte(presetMLF.musicBalance),
                                            ByteUtil.convertIntToByte(presetMLF.musicType),
                                            ByteUtil.convertIntToByte(presetMLF.micVol),
                                            ByteUtil.convertIntToByte(presetMLF.micBalance),
                                            ByteUtil.convertIntToByte(Constants.VolumeValue.MAX_20));
                        } else if (pnum == PresetModel.MultiFunctionType.NONE.ordinal()) {
                            // With no function chosen, this path falls back to MICONMUSICMUTE,
                            // whereas the non-K2 full chain falls back to VOICE_DIAL_SIRI.
                            return mBleApi.sendMultiFunctionSetting
                                    (ByteUtil.convertIntToByte
                                                    (PresetModel.MultiFunction_Function.MICONMUSICMUTE.ordinal()),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0));

                        } else {
                            // Same name-based conversion to MultiFunction_Function ordinals, with
                            // the same NOISE_CANCEL_LOW default, as the non-K2 chain.
                            if (pnum == PresetModel.MultiFunctionType.VOICE_DIAL_SIRI.ordinal()) {
                                pnum = PresetModel.MultiFunction_Function.VOICE_DIAL_SIRI.ordinal();
                            } else if (pnum == PresetModel.MultiFunctionType.NOISE_CANCEL_HIGH.ordinal()) {
                                pnum = PresetModel.MultiFunction_Function.NOISE_CANCEL_HIGH.ordinal();
                            } else if (pnum == PresetModel.MultiFunctionType.MICONMUSICMUTE.ordinal()) {
                                pnum = PresetModel.MultiFunction_Function.MICONMUSICMUTE.ordinal();
                            } else if (pnum == PresetModel.MultiFunctionType.PLAYBACKCONTROL.ordinal()) {
                                pnum = PresetModel.MultiFunction_Function.PLAYBACKCONTROL.ordinal();
                            } else {
                                pnum = PresetModel.MultiFunction_Function.NOISE_CANCEL_LOW.ordinal();
                            }

                            return mBleApi.sendMultiFunctionSetting
                                    (ByteUtil.convertIntToByte(pnum),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0),
                                            ByteUtil.convertIntToByte(0));
                        }
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // The applied preset's masterVol is not used on K2 firmware; the fixed
                        // MAX_20 constant is sent instead.
                        return mBleApi.sendMasterVolume(ByteUtil.convertIntToByte(Constants.VolumeValue.MAX_20));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(BleResponse bytes) {
                        // Same completion broadcast as the non-K2 full chain, fired only after the
                        // master-volume command emits.
                        LogUtils.logDebug(TAG + "applySetting fin");
                        // send command
                        final Intent intent = new Intent();
                        intent.setAction("ACTION_COMMAND");
                        intent.putExtra("Message", "ApSetFin");

                        // Send local broadcast to any broadcast receivers in this app that are listening with filter
                        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
                        return Observable.just(true);
                    }
                })
                : mBleApi
                .sendPresetStart(ByteUtil.convertIntToByte(0))
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // Short K2 chain for any multif other than 1: no noise-cancel, K2 or
                        // multi-function command, just the preset values in the same order as the
                        // other short chain.
                        return mBleApi.sendMusicVolume(ByteUtil.convertIntToByte(presetModel.musicVol));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {

                        return mBleApi.sendMusicBalance(ByteUtil.convertIntToByte(presetModel.musicBalance));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {

                        return mBleApi.sendMusicType(ByteUtil.convertIntToByte(presetModel.musicType));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        return mBleApi.sendMicVolume(ByteUtil.convertIntToByte(presetModel.micVol));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        return mBleApi.sendMicBalance(ByteUtil.convertIntToByte(presetModel.micBalance));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        return mBleApi.sendMicEqualizer(ByteUtil.convertIntToByte(presetModel.equalizerBandList[0]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[1]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[2]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[3]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[4]),
                                ByteUtil.convertIntToByte(presetModel.equalizerBandList[5]));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        return mBleApi.sendWindCut(ByteUtil.convertIntToByte(presetModel.windCut));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<BleResponse>>() {
                    @Override
                    public Observable<BleResponse> call(BleResponse bytes) {
                        // The only difference from the non-K2 short chain: master volume is the
                        // MAX_20 constant, not the preset's value.
                        return mBleApi.sendMasterVolume(ByteUtil.convertIntToByte(Constants.VolumeValue.MAX_20));
                    }
                })
                .flatMap(new Func1<BleResponse, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(BleResponse bytes) {
                        // Emits true without broadcasting ApSetFin, matching the other short
                        // chain.
                        return Observable.just(true);
                    }
                });
    }
  }
}
