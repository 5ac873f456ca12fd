/*
 * Lets the multi-function screen pick a function and push it, together with equalizer and volume
 * values, to the device over Bluetooth, logging the device's reply. Each send records the chosen
 * function and raises a changed flag; saveConfig lowers that flag, and restoreConfig looks up the
 * cached preset for the app's current preset type. The BLE client arrives by field injection after
 * construction, so it is usable only once the factory has finished.
 */
package simpleadapter.com.setting.multi_function;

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
public class MultiFunctionPresenterImpl extends
    PresenterImpl<MultiFunctionView, MultiFunctionRouter> implements MultiFunctionPresenter {
  private static final String TAG = "[MultiFunctionPresenterImpl]";

  /**
   * Raised by setCustomPreset and by every send, lowered only by saveConfig.
   */
  private boolean mIsMultiFunctionModeChanged = false;
  /**
   * Keeps the last function sent, starting at NONE before any send.
   */
  private PresetModel.MultiFunctionType mCurrentFunction = PresetModel.MultiFunctionType.NONE;

  /**
   * Filled by the members injector after the constructor returns, so it is still null inside the
   * constructor.
   */
  @Inject
  BleApi mBleApi;

  @Inject
  public MultiFunctionPresenterImpl(Context context) {
    super(context);
  }

  @Override
  public void setCustomPreset() {
    mIsMultiFunctionModeChanged = true;
  }

  @Override
  public void sendMultiFunction(PresetModel.MultiFunctionType function, int band1, int band2,
                                int band3, int band4, int band5, int band6, int windCut,
                                int musicVol, int musicBalance, int musicType,
                                int micVol, int micBalance, int masterVol) {
    // The function is stored and the flag raised before the request goes out, so both change even
    // if the send later fails.
    mCurrentFunction = function;
    setCustomPreset();

    // Each of the thirteen ints goes through ByteUtil.convertIntToByte in parameter order, after
    // the function code, so the argument order here must match sendMultiFunctionSetting's.
    mBleApi.sendMultiFunctionSetting(getFunctionValue(mCurrentFunction).value,
                                     ByteUtil.convertIntToByte(band1),
                                     ByteUtil.convertIntToByte(band2),
                                     ByteUtil.convertIntToByte(band3),
                                     ByteUtil.convertIntToByte(band4),
                                     ByteUtil.convertIntToByte(band5),
                                     ByteUtil.convertIntToByte(band6),
                                     ByteUtil.convertIntToByte(windCut),
                                     ByteUtil.convertIntToByte(musicVol),
                                     ByteUtil.convertIntToByte(musicBalance),
                                     ByteUtil.convertIntToByte(musicType),
                                     ByteUtil.convertIntToByte(micVol),
                                     ByteUtil.convertIntToByte(micBalance),
                                     ByteUtil.convertIntToByte(masterVol))
           .subscribe(new Action1<BleResponse>() {
             @Override
             public void call(BleResponse bleResponse) {
               // Success and failure are only logged; nothing reaches the view.
               LogUtils.logDebug(TAG + "sendMultiFunctionSetting: " + bleResponse.getStatus().toString());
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
    if (mIsMultiFunctionModeChanged) {
      mIsMultiFunctionModeChanged = false;
    }
  }

  @Override
  public void restoreConfig() {
    BleCacheUtil.getPresetModelCache(mContext, App.getInstance().getCurrentPresetType());
  }

  /**
   * Maps each named type to its command value one to one, for example NOISE_CANCEL_LOW to
   * NoiseCancel_Low; NONE and any other unlisted type fall to the default and send VoiceDial_Siri,
   * and a null type throws NullPointerException at the switch.
   */
  private ApiCommand.MultiFunctionSettingValue getFunctionValue(PresetModel.MultiFunctionType multiFunctionType) {
    switch (multiFunctionType) {
      case PRESET_1:
        return ApiCommand.MultiFunctionSettingValue.Preset1;
      case PRESET_2:
        return ApiCommand.MultiFunctionSettingValue.Preset2;
      case PRESET_3:
        return ApiCommand.MultiFunctionSettingValue.Preset3;
      case PRESET_4:
        return ApiCommand.MultiFunctionSettingValue.Preset4;
      case PRESET_5:
        return ApiCommand.MultiFunctionSettingValue.Preset5;
      case PRESET_6:
        return ApiCommand.MultiFunctionSettingValue.Preset6;
      case VOICE_DIAL_SIRI:
        return ApiCommand.MultiFunctionSettingValue.VoiceDial_Siri;
      case NOISE_CANCEL_HIGH:
        return ApiCommand.MultiFunctionSettingValue.NoiseCancel_High;
      case NOISE_CANCEL_LOW:
        return ApiCommand.MultiFunctionSettingValue.NoiseCancel_Low;
      default:
        return ApiCommand.MultiFunctionSettingValue.VoiceDial_Siri;
    }
  }

}
