/*
 * Presenter for the preset popup, which reads six preset records from the BLE cache, remembers
 * which one the user picked, and renames it. getListTitle and initDuplicated read names in
 * PRESET_1 to PRESET_6 order. showRenameDialogIfNecessary or onItemClicked set mCheckedPresetType,
 * and onPresetTypeChanged and initDuplicated then act on it, so one of those two must run first.
 * After a rename, if the firmware flag is on and the multifunction key is bound to that preset,
 * its settings are sent again over BLE through sendFunctionMode and sendMultiFunction.
 */
package simpleadapter.com.home.preset_popup;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

import simpleadapter.com.App;
import simpleadapter.com.Constants;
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
public class PresetPopupPresenterImpl extends PresenterImpl<PresetPopupView, PresetPopupRouter> implements PresetPopupPresenter {
    /**
     * Prefixed to log messages with no separator, so output reads
     * "[PresetPopupPresenterImpl]sendMultiFunctionSetting: ...".
     */
    private static final String TAG = "[PresetPopupPresenterImpl]";
    @Inject
    BleApi mBleApi;
    /**
     * Equalizer band count, matching the six eq arguments of sendMultiFunction.
     */
    private final int BAND_NUMBER = 6;
    /**
     * Band values for the next send: zeroed in place by mode 0, or pointed at the cached preset's
     * equalizerBandList by mode 1.
     */
    private int[] mEqList;
    /**
     * The preset that a later rename or duplicate check applies to; while it is null,
     * onPresetTypeChanged does nothing.
     */
    private PresetModel.PresetType mCheckedPresetType;
    /**
     * sendFunctionMode(1, ...) reads its values from this preset's cache; it is set to the saved
     * preset before that send.
     */
    private PresetModel.PresetType mCurrentPresetMode = PresetModel.PresetType.CUSTOM;
    /**
     * Rebuilt from scratch on each initDuplicated call.
     */
    private List<String> mStringList;

    @Inject
    public PresetPopupPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void getListTitle() {
        PresetModel presetModel1 = BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_1);
        PresetModel presetModel2 = BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_2);
        PresetModel presetModel3 = BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_3);
        PresetModel presetModel4 = BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_4);
        PresetModel presetModel5 = BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_5);
        PresetModel presetModel6 = BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_6);
        // Titles go to the view in PRESET_1..PRESET_6 order, so array index 0 is PRESET_1; the
        // selection callback follows only once the titles are set.
        mViewer.onTitleResult(new String[] {
                presetModel1.presetName,
                presetModel2.presetName,
                presetModel3.presetName,
                presetModel4.presetName,
                presetModel5.presetName,
                presetModel6.presetName});
        mViewer.onPresetSelected();
    }

    @Override
    public void showRenameDialogIfNecessary() {
        PresetModel.PresetType presetType = App.getInstance().getCurrentPresetType();
        // NONE opens no dialog, and CUSTOM is resolved to the preset it was last derived from.
        if(presetType != PresetModel.PresetType.NONE){
            if (presetType == PresetModel.PresetType.CUSTOM) {
                presetType = BleCacheUtil.getPreviousPresetType(mContext);
            }
            // If no previous preset is cached, no dialog opens and mCheckedPresetType keeps its
            // old value.
            if(presetType != null){
                mCheckedPresetType = presetType;
                // 現在のプリセット名を取得
                PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, presetType);
                mRouter.showSavePresetPopup(presetModel.presetName);
            }
        }
    }

    @Override
    public void onItemClicked(PresetModel.PresetType presetType) {
        mCheckedPresetType = presetType;
        // 現在のプリセット名を取得
        PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, presetType);
        mRouter.openConfirmPresetPopup(presetModel.presetName);
    }

    @Override
    public void onPresetTypeChanged(String newPresetName) {
        // The rename is written back to the cache before the router is told, so the router reads
        // the new name.
        if(mCheckedPresetType != null){
            PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, mCheckedPresetType);
            presetModel.presetName = newPresetName;

            BleCacheUtil.setPresetModelCache(mContext, presetModel);
            mRouter.onPresetTypeChanged(mCheckedPresetType);
            // マルチファンクションに割り当てられたプリセットの場合は、設定を再送する
            PresetModel.MultiFunctionType mfunc = PresetModel.MultiFunctionType.getMultiFunctionFromString(
                    BleCacheUtil.getMultiFunction(App.getInstance().getApplicationContext()));
            // Two different enums are matched by their string forms: e.g. PresetType PRESET_1
            // matches MultiFunctionType PRESET_1 when both print "PRESET_1".
            if (App.fwK2Support && mCheckedPresetType.toString().equals(mfunc.toString())) {
                // sendFunctionMode mode 1 reads from mCurrentPresetMode, so it must name the
                // renamed preset first.
                mCurrentPresetMode = mCheckedPresetType;
                sendFunctionMode(1, mfunc);
            }
        }
    }

    // 0: EQ等をすべて0で送信、1: 現在のプリセット値で送信
    private void sendFunctionMode(int index, PresetModel.MultiFunctionType multifunc){
        // Mode 0 sends all six bands and the other six levels as 0, master volume included; any
        // other index sends nothing.
        if (index == 0) {
            for (int k = 0;k < BAND_NUMBER;k++) {
                mEqList[k] = 0;
            }
            sendMultiFunction(multifunc, mEqList[0], mEqList[1], mEqList[2], mEqList[3], mEqList[4], mEqList[5], 0, 0, 0, 0, 0, 0, 0);
        } else if (index == 1) {
            // Values come from mCurrentPresetMode's cache. Master volume is always sent as MAX_20.
            PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, mCurrentPresetMode);
            mEqList = presetModel.equalizerBandList;
            sendMultiFunction(multifunc, mEqList[0], mEqList[1], mEqList[2], mEqList[3], mEqList[4], mEqList[5], presetModel.windCut, presetModel.musicVol, presetModel.musicBalance, presetModel.musicType, presetModel.micVol, presetModel.micBalance, Constants.VolumeValue.MAX_20);
        }
    }
    /**
     * Turns each int into a byte with ByteUtil and sends one multifunction setting command; the
     * caller gets nothing back, and success or failure is only logged.
     */
    public void sendMultiFunction (
            PresetModel.MultiFunctionType multifunc,
            int eq1,
            int eq2,
            int eq3,
            int eq4,
            int eq5,
            int eq6,
            int windcut,
            int musicVol,
            int musicBalance,
            int musicType,
            int micVol,
            int micBalance,
            int masterVol) {

        mBleApi.sendMultiFunctionSetting(
                getFunctionValue(multifunc).value,
                ByteUtil.convertIntToByte(eq1),
                ByteUtil.convertIntToByte(eq2),
                ByteUtil.convertIntToByte(eq3),
                ByteUtil.convertIntToByte(eq4),
                ByteUtil.convertIntToByte(eq5),
                ByteUtil.convertIntToByte(eq6),
                ByteUtil.convertIntToByte(windcut),
                ByteUtil.convertIntToByte(musicVol),
                ByteUtil.convertIntToByte(musicBalance),
                ByteUtil.convertIntToByte(musicType),
                ByteUtil.convertIntToByte(micVol),
                ByteUtil.convertIntToByte(micBalance),
                ByteUtil.convertIntToByte(masterVol)).subscribe(new Action1<BleResponse>() {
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
    /**
     * Maps the app's multifunction type to the BLE command value; any type not among the six
     * listed cases, including PRESET_3 to PRESET_6, falls back to VoiceDial_Siri.
     */
    private ApiCommand.MultiFunctionSettingValue getFunctionValue(PresetModel.MultiFunctionType value){
        ApiCommand.MultiFunctionSettingValue result;
        switch (value){
            case MICONMUSICMUTE:
                result = ApiCommand.MultiFunctionSettingValue.MicOnMusicMute;
                break;
            case PLAYBACKCONTROL:
                result = ApiCommand.MultiFunctionSettingValue.PlayBackControl;
                break;
            case VOICE_DIAL_SIRI:
                result = ApiCommand.MultiFunctionSettingValue.VoiceDial_Siri;
                break;
            case NOISE_CANCEL_HIGH:
                result = ApiCommand.MultiFunctionSettingValue.NoiseCancel_High;
                break;
            case PRESET_1:
                result = ApiCommand.MultiFunctionSettingValue.Preset1;
                break;
            case PRESET_2:
                result = ApiCommand.MultiFunctionSettingValue.Preset2;
                break;
            default:
                result = ApiCommand.MultiFunctionSettingValue.VoiceDial_Siri;
                break;
        }

        return result;
    }
    @Override
    public List<String> initDuplicated() {
        mStringList = new ArrayList<>();
        mStringList.add(BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_1).presetName);
        mStringList.add(BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_2).presetName);
        mStringList.add(BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_3).presetName);
        mStringList.add(BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_4).presetName);
        mStringList.add(BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_5).presetName);
        mStringList.add(BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_6).presetName);
        // remove(Object) drops only the first equal name: with names [A, B, A, C, D, E] and
        // PRESET_3 checked (name A), PRESET_1's A goes and the list is [B, A, C, D, E].
        mStringList.remove(BleCacheUtil.getPresetModelCache(mContext, mCheckedPresetType).presetName);
        return mStringList;
    }
}
