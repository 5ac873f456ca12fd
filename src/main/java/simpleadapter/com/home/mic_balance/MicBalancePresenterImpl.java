/*
 * Connects the mic balance screen to the BLE device and to the cached preset for the app's current
 * preset type. sendMicBalance switches the app to its custom preset and then sends the slider
 * value as a byte, logging either the response status or the error. restoreConfig pushes the
 * cached micBalance into the view through mViewer, and saveConfig writes the slider value back.
 */
package simpleadapter.com.home.mic_balance;

import android.content.Context;

import javax.inject.Inject;

import rx.functions.Action1;

import simpleadapter.com.App;
import simpleadapter.com.base.presenter.PresenterImpl;
import simpleadapter.com.base.scope.PerFragment;
import simpleadapter.com.base.util.ByteUtil;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.ble.api.BleApi;
import simpleadapter.com.ble.api.BleResponse;
import simpleadapter.com.model.PresetModel;

@PerFragment
public class MicBalancePresenterImpl extends PresenterImpl<MicBalanceView, MicBalanceRouter> implements MicBalancePresenter {


    private static final String TAG = "[MicBalancePresenterImpl]";

    /**
     * Filled in by field injection after the constructor has run, so it is still null inside the
     * constructor.
     */
    @Inject
    BleApi mBleApi;

    @Inject
    public MicBalancePresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void sendMicBalance(int micBalanceProgress) {
        setCustomPreset();
        // Passing an error action keeps a failed send from reaching RxJava's default onError
        // handling, which throws when no error action is given; here the outcome is only logged.
        mBleApi.sendMicBalance(ByteUtil.convertIntToByte(micBalanceProgress)).subscribe(new Action1<BleResponse>() {
            @Override
            public void call(BleResponse bleResponse) {
                LogUtils.logDebug(TAG + "sendMicBalance: " + bleResponse.getStatus().toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError(TAG + "sendMicBalance: " + throwable);
            }
        });
    }

    @Override
    public void restoreConfig() {
        PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, App.getInstance().getCurrentPresetType());
        mViewer.setMicBalance(presetModel.micBalance);
    }

    @Override
    public void saveConfig(int seekbarProgress) {
        // The preset type is read when saveConfig runs, so the value goes into whichever preset
        // App reports at that moment, including any change made earlier by setCustomCurrentPreset.
        PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, App.getInstance().getCurrentPresetType());
        presetModel.micBalance = seekbarProgress;
        BleCacheUtil.setPresetModelCache(mContext, presetModel);
        BleCacheUtil.setCurrentPresetType(mContext, App.getInstance().getCurrentPresetType());
    }

    @Override
    public void setCustomPreset() {
        App.getInstance().setCustomCurrentPreset();
    }
}
