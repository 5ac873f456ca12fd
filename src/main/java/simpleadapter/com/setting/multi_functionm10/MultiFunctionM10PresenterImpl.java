/*
 * Presenter that stores the chosen multi-function button mode and sends it over BLE through the
 * injected BleApi, along with thirteen integer audio settings narrowed to bytes. sendMultiFunction
 * records the function and sets the changed flag through setCustomPreset. It then maps the model
 * enum to the command enum with getFunctionValue and subscribes to the returned observable, which
 * only logs the response status or the error. saveConfig clears that flag, and restoreConfig reads
 * the preset cache for the app's current preset type. mBleApi is filled by member injection after
 * the constructor, so sendMultiFunction must only be called once injection has run.
 */
package simpleadapter.com.setting.multi_functionm10;

import android.content.Context;

import javax.inject.Inject;

import rx.functions.Action1;

import simpleadapter.com.App;
import simpleadapter.com.base.presenter.PresenterImpl;
import simpleadapter.com.base.scope.PerFragment;
import simpleadapter.com.base.util.ByteUtil;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.ble.api.BleApi;
import simpleadapter.com.ble.api.BleResponse;
import simpleadapter.com.model.PresetModel;

@PerFragment
public class MultiFunctionM10PresenterImpl extends PresenterImpl<MultiFunctionM10View, MultiFunctionM10Router> implements MultiFunctionM10Presenter {
    private static final String TAG = "[MultiFunctionPresenterImpl]";

    /**
     * Set true by setCustomPreset, and so by every sendMultiFunction call; reset to false by
     * saveConfig.
     */
    private boolean mIsMultiFunctionModeChanged = false;
    /**
     * Last function passed to sendMultiFunction. It starts as NONE, which has no case in
     * getFunctionValue and so falls to its VoiceDial_Siri default.
     */
    private PresetModel.MultiFunctionType mCurrentFunction = PresetModel.MultiFunctionType.NONE;

    /**
     * Assigned by MultiFunctionM10PresenterImpl_MembersInjector after construction, not by the
     * constructor, so it is null inside the constructor.
     */
    @Inject
    BleApi mBleApi;

    /**
     * Only the Context is constructor-injected; MultiFunctionM10PresenterImpl_Factory runs member
     * injection on the new object right after this returns.
     */
    @Inject
    public MultiFunctionM10PresenterImpl(Context context) {
        super(context);
    }


    @Override
    public void setCustomPreset() {
        mIsMultiFunctionModeChanged = true;
    }

    @Override
    public void sendMultiFunction(PresetModel.MultiFunctionType function,
                                  int bandType1,
                                  int bandType2,
                                  int bandType3,
                                  int bandType4,
                                  int bandType5,
                                  int bandType6,
                                  int windCutValue,
                                  int musicVolumeValue,
                                  int musicBalanceValue,
                                  int musicTypeValue,
                                  int micVolumeValue,
                                  int micBalanceValue,
                                  int masterVolumeValue) {

        mCurrentFunction = function ;
        setCustomPreset();
        // The command code is the mapped enum's value field, and each int goes through
        // ByteUtil.convertIntToByte in the order sendMultiFunctionSetting expects. subscribe
        // returns without waiting, and both callbacks only log, so the caller gets no result and
        // the view is not told of success or failure.
        mBleApi.sendMultiFunctionSetting(getFunctionValue(mCurrentFunction).value,
                ByteUtil.convertIntToByte(bandType1),
                ByteUtil.convertIntToByte(bandType2),
                ByteUtil.convertIntToByte(bandType3),
                ByteUtil.convertIntToByte(bandType4),
                ByteUtil.convertIntToByte(bandType5),
                ByteUtil.convertIntToByte(bandType6),
                ByteUtil.convertIntToByte(windCutValue),
                ByteUtil.convertIntToByte(musicVolumeValue),
                ByteUtil.convertIntToByte(musicBalanceValue),
                ByteUtil.convertIntToByte(musicTypeValue),
                ByteUtil.convertIntToByte(micVolumeValue),
                ByteUtil.convertIntToByte(micBalanceValue),
                ByteUtil.convertIntToByte(masterVolumeValue))
                .subscribe(new Action1<BleResponse>() {
                    @Override
                    public void call(BleResponse response) {
                        LogUtils.logDebug(TAG + "sendMultiFunctionSetting: " + response.getStatus().toString());

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        LogUtils.logError(TAG + "sendMultiFunctionSetting: " + throwable);
                    }

                });

    }

    @Override
    public void saveConfig(int[] micEqualizer) {
        // Clearing the flag means later saveConfig calls do nothing more until setCustomPreset
        // sets it again.
        if (mIsMultiFunctionModeChanged) {
            mIsMultiFunctionModeChanged = false;
        }
    }

    @Override
    public void restoreConfig() {
        // The cache lookup is keyed by whatever preset type App.getInstance() reports at call
        // time.
        BleCacheUtil.getPresetModelCache(mContext, App.getInstance().getCurrentPresetType());

    }

    /**
     * Translates the model's function enum into the BLE command enum one to one for the six listed
     * cases, for example PRESET_2 gives Preset2. Any other constant, NONE included, takes the
     * default, so every non-null input yields a non-null value. A null input throws from the
     * switch.
     */
    private ApiCommand.MultiFunctionSettingValue getFunctionValue(PresetModel.MultiFunctionType multiFunctionType) {
        ApiCommand.MultiFunctionSettingValue value = null;
        switch (multiFunctionType) {
            case MICONMUSICMUTE:
                value = ApiCommand.MultiFunctionSettingValue.MicOnMusicMute;
                break;
            case PLAYBACKCONTROL:
                value = ApiCommand.MultiFunctionSettingValue.PlayBackControl;
                break;
            case VOICE_DIAL_SIRI:
                value = ApiCommand.MultiFunctionSettingValue.VoiceDial_Siri;
                break;
            case NOISE_CANCEL_HIGH:
                value = ApiCommand.MultiFunctionSettingValue.NoiseCancel_High;
                break;
            case PRESET_1:
                value = ApiCommand.MultiFunctionSettingValue.Preset1;
                break;
            case PRESET_2:
                value = ApiCommand.MultiFunctionSettingValue.Preset2;
                break;
            default:
                value = ApiCommand.MultiFunctionSettingValue.VoiceDial_Siri;
                break;
        }

        return value;
    }
}
