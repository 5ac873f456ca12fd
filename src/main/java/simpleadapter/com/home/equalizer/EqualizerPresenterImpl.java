/*
 * Runs the equalizer screen for a six-band microphone equalizer. Each band change or preset choice
 * updates the view and sends the bands over BLE through BleApi, and the outcome is only logged.
 * The presenter keeps three pieces of state: the selected EQ preset type, the app preset type seen
 * at restore, and a changed flag that every send sets. restoreConfig must run first, because it
 * loads the cached bands and records the preset that cancelPresetChangedIfNecessary later reloads.
 * saveConfig writes the bands into the CUSTOM preset cache only while the flag is set.
 */
package simpleadapter.com.home.equalizer;

import android.content.Context;

import javax.inject.Inject;

import rx.functions.Action1;

import simpleadapter.com.App;
import simpleadapter.com.Constants;
import simpleadapter.com.base.presenter.PresenterImpl;
import simpleadapter.com.base.scope.PerFragment;
import simpleadapter.com.base.util.ByteUtil;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.base.util.StaticMethods;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.ble.api.BleApi;
import simpleadapter.com.ble.api.BleResponse;
import simpleadapter.com.model.PresetModel;

@PerFragment
public class EqualizerPresenterImpl extends PresenterImpl<EqualizerView, EqualizerRouter> implements EqualizerPresenter {
    private static final String TAG = "[EqualizerPresenterImpl]";

    @Inject
    BleApi mBleApi;
    /**
     * Starts as FLAT, but restoreConfig replaces it with the cached preset's type. The preset
     * setters compare against it, so choosing the preset that is already selected sends nothing.
     */
    public PresetModel.EQPresetType mCurrentEQPresetType = PresetModel.EQPresetType.FLAT;
    /**
     * Captured in restoreConfig and read by cancelPresetChangedIfNecessary to reload that preset's
     * cached bands, so it is null until restoreConfig has run.
     */
    private PresetModel.PresetType mPreviousPresetType;
    /**
     * Set by setCustomPreset, which both send methods call, and cleared only in saveConfig. It
     * decides whether saveConfig writes and whether a cancel restores anything.
     */
    private boolean mIsPresetChanged = false;

    @Inject
    public EqualizerPresenterImpl(Context context) {
        super(context);
    }

    /**
     * Raises the changed flag before sending, then converts each band with ByteUtil and sends all
     * six in one call. The response status or the throwable is only logged, so the view never
     * learns of a failed write.
     */
    @Override
    public void sendMicEqualizer(int lowest, int lowerMiddle, int middle, int upperMiddle, int high, int highest) {
        setCustomPreset();
        mBleApi
                .sendMicEqualizer(
                        ByteUtil.convertIntToByte(lowest),
                        ByteUtil.convertIntToByte(lowerMiddle),
                        ByteUtil.convertIntToByte(middle),
                        ByteUtil.convertIntToByte(upperMiddle),
                        ByteUtil.convertIntToByte(high),
                        ByteUtil.convertIntToByte(highest)
                ).subscribe(new Action1<BleResponse>() {
            @Override
            public void call(BleResponse bleResponse) {
                LogUtils.logDebug(TAG + "sendMicEqualizer: " + bleResponse.getStatus().toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError(TAG + "sendMicEqualizer: " + throwable);
            }
        });
    }

    /**
     * Same flow as sendMicEqualizer, including raising the changed flag, but it uses BleApi's
     * preset command. The FLAT, SESSION, TALK and WALK setters send through here.
     */
    @Override
    public void sendMicEqualizerPreset(int lowest, int lowerMiddle, int middle, int upperMiddle, int high, int highest) {
        setCustomPreset();
        mBleApi
                .sendMicEqualizerPreset(
                        ByteUtil.convertIntToByte(lowest),
                        ByteUtil.convertIntToByte(lowerMiddle),
                        ByteUtil.convertIntToByte(middle),
                        ByteUtil.convertIntToByte(upperMiddle),
                        ByteUtil.convertIntToByte(high),
                        ByteUtil.convertIntToByte(highest)
                ).subscribe(new Action1<BleResponse>() {
            @Override
            public void call(BleResponse bleResponse) {
                LogUtils.logDebug(TAG + "sendMicEqualizer: " + bleResponse.getStatus().toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError(TAG + "sendMicEqualizer: " + throwable);
            }
        });
    }

    /**
     * Looks up the stored values for a preset type and applies them through the six-int overload.
     * A null table, or one with fewer than six entries, does nothing, and entries past the sixth
     * are ignored.
     */
    private void setMicEqualizer(PresetModel.EQPresetType presetType) {
        int[] value = Constants.EQPreset.getEQPresetValue(presetType);

        if(value != null && value.length >= 6) setMicEqualizer(value[0], value[1], value[2], value[3], value[4], value[5]);
    }

    private void setMicEqualizerPreset(PresetModel.EQPresetType presetType) {
        int[] value = Constants.EQPreset.getEQPresetValue(presetType);

        if(value != null && value.length >= 6) setMicEqualizerPreset(value[0], value[1], value[2], value[3], value[4], value[5]);
    }

    /**
     * Moves the view's sliders first and then sends the same values, so the screen shows them even
     * if the write later fails.
     */
    @Override
    public void setMicEqualizer(int lowest, int lowerMiddle, int middle, int upperMiddle, int high, int highest) {
        mViewer.setMicEqualizer(lowest, lowerMiddle, middle, upperMiddle, high, highest);
        sendMicEqualizer(lowest, lowerMiddle, middle, upperMiddle, high, highest);
    }

    @Override
    public void setMicEqualizerPreset(int lowest, int lowerMiddle, int middle, int upperMiddle, int high, int highest) {
        mViewer.setMicEqualizer(lowest, lowerMiddle, middle, upperMiddle, high, highest);
        sendMicEqualizerPreset(lowest, lowerMiddle, middle, upperMiddle, high, highest);
    }

    /**
     * Shows the cached bands of the app's current preset without sending them to the device.
     * equalizerBandList must hold at least six entries here.
     */
    @Override
    public void restoreConfig() {
        PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, App.getInstance().getCurrentPresetType());

        mViewer.setMicEqualizer(
                presetModel.equalizerBandList[0],
                presetModel.equalizerBandList[1],
                presetModel.equalizerBandList[2],
                presetModel.equalizerBandList[3],
                presetModel.equalizerBandList[4],
                presetModel.equalizerBandList[5]
        );

        mCurrentEQPresetType = presetModel.eqPresetType;
        mPreviousPresetType = App.getInstance().getCurrentPresetType();
        mViewer.setEQPreset(mCurrentEQPresetType);

        // A NONE type falls back to FLAT's title string.
        if(mCurrentEQPresetType == PresetModel.EQPresetType.NONE) mViewer.setTitle(mContext.getString(PresetModel.EQPresetType.FLAT.id));
    }

    /**
     * Clears the flag first, so a second call with no new changes writes nothing. The passed array
     * replaces the CUSTOM model's bands, and the current EQ type is stored both with the model and
     * on its own. Example: after the user picks SESSION, the SESSION bands are saved under CUSTOM
     * with eqPresetType SESSION.
     */
    @Override
    public void saveConfig(int[] micEqualizer) {
        if(mIsPresetChanged) {
            mIsPresetChanged = false;
            PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.CUSTOM);
            presetModel.equalizerBandList = micEqualizer;
            presetModel.eqPresetType = mCurrentEQPresetType;
            BleCacheUtil.setPresetModelCache(mContext, presetModel);
            BleCacheUtil.setCurrentEQPresetType(mContext, mCurrentEQPresetType);
            App.getInstance().setCustomCurrentPreset();
        }
    }

    /**
     * When changes are pending, this restores the recorded preset's EQ type. It resends that
     * preset's bands only if they differ from the array passed in. The view is not updated here.
     */
    @Override
    public void cancelPresetChangedIfNecessary(int[] micEqualizer) {
        if (mIsPresetChanged) {
            PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, mPreviousPresetType);
            mCurrentEQPresetType = presetModel.eqPresetType;

            if(!StaticMethods.isEquals(micEqualizer, presetModel.equalizerBandList)) {
                sendMicEqualizer(
                        presetModel.equalizerBandList[0],
                        presetModel.equalizerBandList[1],
                        presetModel.equalizerBandList[2],
                        presetModel.equalizerBandList[3],
                        presetModel.equalizerBandList[4],
                        presetModel.equalizerBandList[5]
                );
            }
        }
    }

    @Override
    public void setCustomPreset() {
        mIsPresetChanged = true;
    }

    /**
     * A repeat tap is a no-op. Trace from TALK: the type becomes FLAT, setEQPreset(FLAT) runs, the
     * sliders take the FLAT values, sendMicEqualizerPreset sends them and the changed flag becomes
     * true. SESSION, TALK and WALK follow the same steps.
     */
    @Override
    public void setFlatEQPreset() {
        if(mCurrentEQPresetType != PresetModel.EQPresetType.FLAT) {
            mCurrentEQPresetType = PresetModel.EQPresetType.FLAT;
            mViewer.setEQPreset(mCurrentEQPresetType);

            setMicEqualizerPreset(PresetModel.EQPresetType.FLAT);
        }
    }

    @Override
    public void setSessionEQPreset() {
        if(mCurrentEQPresetType != PresetModel.EQPresetType.SESSION) {
            mCurrentEQPresetType = PresetModel.EQPresetType.SESSION;
            mViewer.setEQPreset(mCurrentEQPresetType);

            setMicEqualizerPreset(PresetModel.EQPresetType.SESSION);
        }
    }

    @Override
    public void setTalkEQPreset() {
        if(mCurrentEQPresetType != PresetModel.EQPresetType.TALK) {
            mCurrentEQPresetType = PresetModel.EQPresetType.TALK;
            mViewer.setEQPreset(mCurrentEQPresetType);

            setMicEqualizerPreset(PresetModel.EQPresetType.TALK);
        }
    }

    @Override
    public void setWalkEQPreset() {
        if(mCurrentEQPresetType != PresetModel.EQPresetType.WALK) {
            mCurrentEQPresetType = PresetModel.EQPresetType.WALK;
            mViewer.setEQPreset(mCurrentEQPresetType);

            setMicEqualizerPreset(PresetModel.EQPresetType.WALK);
        }
    }

    /**
     * Like the other preset setters, but OTHER's values go through setMicEqualizer, so they are
     * sent with the non-preset sendMicEqualizer command. TRAIN below does the same.
     */
    @Override
    public void setOtherEQPreset() {
        if(mCurrentEQPresetType != PresetModel.EQPresetType.OTHER) {
            mCurrentEQPresetType = PresetModel.EQPresetType.OTHER;
            mViewer.setEQPreset(mCurrentEQPresetType);

            setMicEqualizer(PresetModel.EQPresetType.OTHER);
        }
    }

    @Override
    public void setTrainEQPreset() {
        if(mCurrentEQPresetType != PresetModel.EQPresetType.TRAIN) {
            mCurrentEQPresetType = PresetModel.EQPresetType.TRAIN;
            mViewer.setEQPreset(mCurrentEQPresetType);

            setMicEqualizer(PresetModel.EQPresetType.TRAIN);
        }
    }

    /**
     * Switches the selection to CUSTOM and updates the view only. No bands are sent and the
     * changed flag is left untouched.
     */
    @Override
    public void resetEQPreset() {
        if(mCurrentEQPresetType != PresetModel.EQPresetType.CUSTOM) {
            mCurrentEQPresetType = PresetModel.EQPresetType.CUSTOM;
            mViewer.setEQPreset(mCurrentEQPresetType);
        }
    }
}
