/*
 * Sends music balance and music type values to the BLE device and keeps them in the cached preset
 * for the app's current preset type. Each send first switches the app to its custom preset, then
 * converts the int to a byte for BleApi. restoreConfig reads the cache and drives both view
 * callbacks. saveConfig writes the slider progress and the toggle's music type back into the same
 * cached model.
 */
package simpleadapter.com.home.music_balance;

import android.content.Context;

import javax.inject.Inject;

import rx.functions.Action1;

import simpleadapter.com.App;
import simpleadapter.com.base.presenter.PresenterImpl;
import simpleadapter.com.base.scope.PerFragment;
import simpleadapter.com.base.util.ByteUtil;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.ble.api.BleApi;
import simpleadapter.com.ble.api.BleResponse;
import simpleadapter.com.model.PresetModel;

@PerFragment
public class MusicBalancePresenterImpl extends PresenterImpl<MusicBalanceView, MusicBalanceRouter> implements MusicBalancePresenter {

    @Inject
    BleApi mBleApi;

    @Inject
    public MusicBalancePresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void sendMusicType(int musicType) {
        setCustomPreset();
        // The error action keeps a failed send away from RxJava's default onError handling, which
        // throws; apart from that, responses and errors are ignored.
        mBleApi.sendMusicType(ByteUtil.convertIntToByte(musicType)).subscribe(new Action1<BleResponse>() {
            @Override
            public void call(BleResponse bleResponse) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void sendMusicBalance(int progress) {
        setCustomPreset();
        mBleApi.sendMusicBalance(ByteUtil.convertIntToByte(progress)).subscribe(new Action1<BleResponse>() {
            @Override
            public void call(BleResponse bleResponse) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void saveConfig(int seekbarProgress, byte musicTypeValue) {
        // The preset type is read at call time, so after a send has called setCustomCurrentPreset
        // the values go to whichever preset App reports then.
        PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, App.getInstance().getCurrentPresetType());
        presetModel.musicBalance = seekbarProgress;
        // The type is stored as an int, and restoreConfig converts it back to a byte before
        // comparing it.
        presetModel.musicType = ByteUtil.convertByteToInt(musicTypeValue);
        BleCacheUtil.setPresetModelCache(mContext, presetModel);
    }

    @Override
    public void restoreConfig() {

        PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, App.getInstance().getCurrentPresetType());
        mViewer.setMusicBalance(presetModel.musicBalance);
        byte musicTypeValue = ByteUtil.convertIntToByte(presetModel.musicType);
        // If the stored type's byte equals LR_Mix.value, the result is LR_Mix; any other stored
        // value falls back to Stereo.
        ApiCommand.MusicTypeValue musicType = ApiCommand.MusicTypeValue.Stereo;
        if (musicTypeValue == ApiCommand.MusicTypeValue.LR_Mix.value) {
            musicType = ApiCommand.MusicTypeValue.LR_Mix;
        }
        mViewer.setMusicType(musicType);
    }

    @Override
    public void setCustomPreset() {

        App.getInstance().setCustomCurrentPreset();
    }
}
