/*
 * Presents the home screen of a Bluetooth LE audio device. Slider and switch changes go out as
 * single-byte commands through BleApi, and replies are only logged. Cached presets, read and
 * written through BleCacheUtil, rebuild the view's controls and title. The current preset type is
 * tracked in both App and the cache, and volume changes push it to CUSTOM. Out-of-range volumes
 * open a router warning dialog once until the value comes back in range. setRouterAndViewer must
 * be called before any method that uses the view or router.
 */
package simpleadapter.com.home;

import android.content.Context;

import java.util.Locale;

import javax.inject.Inject;

import rx.functions.Action1;

import simpleadapter.com.App;
import simpleadapter.com.Constants;
import simpleadapter.com.base.presenter.BaseBlePresenterImpl;
import simpleadapter.com.base.scope.PerActivity;
import simpleadapter.com.base.util.ByteUtil;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.ble.BleManager;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.ble.api.BleApi;
import simpleadapter.com.ble.api.BleResponse;
import simpleadapter.com.model.PresetModel;

@PerActivity
public class HomePresenterImpl extends BaseBlePresenterImpl implements HomePresenter {
    private static final String TAG = "[HomePresenterImpl]";

    /**
     * Remembers which warning dialog was opened last, so that when one volume returns to range
     * only its own dialog is hidden.
     */
    public enum WarningMessagePopupType {
        MUSIC_WARNING,
        MIC_WARNING,
        MASTER_WARNING
    }

    /**
     * These start armed (true). Each is cleared when its warning dialog is shown and re-armed when
     * its volume returns to range, so repeated out-of-range reports show the dialog only once.
     */
    private boolean mIsWarningMusicVolumeChanged = true;
    private boolean mIsWarningMicVolumeChanged = true;
    private boolean mIsWarningMasterVolumeChanged = true;

    /**
     * Stays null until the first warning is shown, so an in-range report before that hides
     * nothing.
     */
    private WarningMessagePopupType mWarningMessagePopupType;

    private HomeMVPView mHomeMVPViewer;


    @Inject
    BleManager mBleManager;

    @Inject
    BleApi mBleApi;

    private HomeRouter mHomeRouter;

    @Inject
    public HomePresenterImpl(Context context) {
        super(context);
    }

    /**
     * Both references are used without null checks elsewhere, so calling a view- or
     * router-touching method before this throws NullPointerException.
     */
    public void setRouterAndViewer(HomeRouter router, HomeMVPView viewer) {
        mHomeMVPViewer = viewer;
        mHomeRouter = router;
    }

    @Override
    public void sendMusicVolume(int volume) {
        // Any manual volume change moves the app to the CUSTOM preset and retitles the screen
        // before the command is sent.
        changeCurrentPreset(PresetModel.PresetType.CUSTOM);
        // The error Action1 catches a failed write and logs it. Without it, RxJava 1 would raise
        // OnErrorNotImplementedException. The view is told nothing either way.
        mBleApi.sendMusicVolume(ByteUtil.convertIntToByte(volume)).subscribe(new Action1<BleResponse>() {
            @Override
            public void call(BleResponse bleResponse) {
                LogUtils.logDebug(TAG + "sendMusicVolume: " + bleResponse.getStatus().toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError(TAG + "sendMusicVolume: " + throwable);
            }
        });
    }

    @Override
    public void sendMicVolume(int volume) {
        changeCurrentPreset(PresetModel.PresetType.CUSTOM);
        mBleApi.sendMicVolume(ByteUtil.convertIntToByte(volume)).subscribe(new Action1<BleResponse>() {
            @Override
            public void call(BleResponse bleResponse) {
                LogUtils.logDebug(TAG + "sendMicVolume: " + bleResponse.getStatus().toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError(TAG + "sendMicVolume: " + throwable);
            }
        });
    }

    @Override
    public void sendMasterVolume(int volume) {
        changeCurrentPreset(PresetModel.PresetType.CUSTOM);
        mBleApi.sendMasterVolume(ByteUtil.convertIntToByte(volume)).subscribe(new Action1<BleResponse>() {
            @Override
            public void call(BleResponse bleResponse) {
                LogUtils.logDebug(TAG + "sendMasterVolume: " + bleResponse.getStatus().toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError(TAG + "sendMasterVolume: " + throwable);
            }
        });
    }

    @Override
    public void sendNoiseCancel(int mode) {
        // Unlike the volume and wind-cut senders, noise cancel and K2 mode leave the current
        // preset unchanged.
        mBleApi.sendNoiseCancel(ByteUtil.convertIntToByte(mode)).subscribe(new Action1<BleResponse>() {
            @Override
            public void call(BleResponse bleResponse) {
                LogUtils.logDebug(TAG + "sendNoiseCancel: " + bleResponse.getStatus().toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError(TAG + "sendNoiseCancel: " + throwable);
            }
        });
    }

    @Override
    public void sendK2Mode(int mode) {
        mBleApi.sendK2Mode(ByteUtil.convertIntToByte(mode)).subscribe(new Action1<BleResponse>() {
            @Override
            public void call(BleResponse bleResponse) {
                LogUtils.logDebug(TAG + "sendK2Mode: " + bleResponse.getStatus().toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError(TAG + "sendK2Mode: " + throwable);
            }
        });
    }

    @Override
    public void sendWindCut(int windCut) {
        changeCurrentPreset(PresetModel.PresetType.CUSTOM);
        mBleApi.sendWindCut(ByteUtil.convertIntToByte(windCut)).subscribe(new Action1<BleResponse>() {
            @Override
            public void call(BleResponse bleResponse) {
                LogUtils.logDebug(TAG + "sendWindCut: " + bleResponse.getStatus().toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError(TAG + "sendWindCut: " + throwable);
            }
        });
    }

    @Override
    public void disconnectDevice() {
        mBleManager.disConnectDevice();
    }

    @Override
    public void restoreConfig() {
        // Reads the cached preset for the type held by App and pushes its values, plus the
        // separately cached K2 and noise-cancel modes, into the view.
        PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, App.getInstance().getCurrentPresetType());

        mHomeMVPViewer.setMusicVolume(presetModel.musicVol);
        mHomeMVPViewer.setMicVolume(presetModel.micVol);
        mHomeMVPViewer.setMasterMusic(presetModel.masterVol);
        // The switch is on only when the stored int, converted to a byte, equals the ON command
        // value. Any other stored value shows it off.
        mHomeMVPViewer.setWinCutValue(ByteUtil.convertIntToByte(presetModel.windCut) == ApiCommand.WinCutValue.ON.value);

        LogUtils.logError(TAG + "#### restoreConfig: ");

        String k2Mode = BleCacheUtil.getK2Mode(App.getInstance().getApplicationContext());
        // Any cached string other than the MODE_ON string, including an unknown one, sets the K2
        // switch off. Noise cancel below follows the same rule.
        if (k2Mode.equals(PresetModel.k2Mode.getStringFromK2Mode(PresetModel.k2Mode.MODE_ON))) {
            mHomeMVPViewer.setK2Value(true);
        } else {
            mHomeMVPViewer.setK2Value(false);
        }

        String noiseCancelMode = BleCacheUtil.getNoiseCancelMode(App.getInstance().getApplicationContext());
        if (noiseCancelMode.equals(PresetModel.NoiseCancelMode.getStringFromNoiseCancelMode(PresetModel.NoiseCancelMode.MODE_ON))) {
            mHomeMVPViewer.openNoiseCancelMode();
        } else {
            mHomeMVPViewer.closeNoiseCancelMode();
        }

        //Update Title
        int firstMode = BleCacheUtil.getFirstMode(App.getInstance().getApplicationContext());
        // When the cached first mode is 1, the title is the fixed Home text in the device
        // language, whatever the preset. Otherwise a named preset shows its own name, and CUSTOM
        // shows the localized custom label.
        if (firstMode == 1) {
            if (Locale.getDefault().getLanguage().equals("zh")) {
                mHomeMVPViewer.updateTitleScreen("主画面");
            } else {
                mHomeMVPViewer.updateTitleScreen("Home");
            }
        } else {

            if (presetModel.presetType != PresetModel.PresetType.CUSTOM) {
                mHomeMVPViewer.updateTitleScreen(presetModel.presetName);
            } else {
                if (Locale.getDefault().getLanguage().equals("zh")) {
                    mHomeMVPViewer.updateTitleScreen("自定义");
                } else {
                    mHomeMVPViewer.updateTitleScreen(Constants.UserPresetName.PRESET_CUSTOM_NAME);
                }
            }
        }

        //Update EQ
        mHomeMVPViewer.updateEQPresetType(presetModel.eqPresetType);
    }

    @Override
    public void saveConfig(int musicVolume, int micVolume, int masterVolume, byte windCut) {
        // Only the three volumes and wind cut are overwritten. Every other field of the cached
        // preset keeps its stored value.
        PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, App.getInstance().getCurrentPresetType());
        presetModel.musicVol = musicVolume;
        presetModel.micVol = micVolume;
        presetModel.masterVol = masterVolume;
        presetModel.windCut = ByteUtil.convertByteToInt(windCut);

        BleCacheUtil.setPresetModelCache(mContext, presetModel);
    }

    @Override
    public void changeCurrentPreset(PresetModel.PresetType presetType) {
        // CUSTOM also calls setCustomCurrentPreset on App and takes its title from the locale
        // ("zh" gives the Chinese label). Other types take the title from their cached presetName.
        if (presetType == PresetModel.PresetType.CUSTOM) {
            App.getInstance().setCurrentPresetType(presetType);
            App.getInstance().setCustomCurrentPreset();

            if (Locale.getDefault().getLanguage().equals("zh")) {
                mHomeMVPViewer.updateTitleScreen("自定义");
            } else {
                mHomeMVPViewer.updateTitleScreen(Constants.UserPresetName.PRESET_CUSTOM_NAME);
            }
        } else {
            App.getInstance().setCurrentPresetType(presetType);

            PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, presetType);

            mHomeMVPViewer.updateTitleScreen(presetModel.presetName);
        }

        // Both branches persist the type, so the cache and App agree on the current preset after
        // every call.
        BleCacheUtil.setCurrentPresetType(mContext, presetType);
    }

    @Override
    public void savePreset(PresetModel.PresetType replacePresetType, int musicVol, int micVol, int masterVol, byte windCut) {
        // This is read before changeCurrentPreset runs, so the copied balance, music type, EQ and
        // multi-function values come from the preset that was active when savePreset was called.
        PresetModel currentPresetModelCache = BleCacheUtil.getPresetModelCache(mContext, App.getInstance().getCurrentPresetType());
        PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, replacePresetType);

        presetModel.musicVol = musicVol;
        presetModel.micVol = micVol;
        presetModel.masterVol = masterVol;
        presetModel.windCut = ByteUtil.convertByteToInt(windCut);

        // These fields are not passed as arguments, so the target preset inherits them from the
        // active one rather than keeping its own.
        presetModel.musicBalance = currentPresetModelCache.musicBalance;
        presetModel.musicType = currentPresetModelCache.musicType;
        presetModel.micBalance = currentPresetModelCache.micBalance;

        presetModel.equalizerBandList = currentPresetModelCache.equalizerBandList;
        presetModel.eqPresetType = currentPresetModelCache.eqPresetType;

        presetModel.currentMultiFunction = currentPresetModelCache.currentMultiFunction;

        BleCacheUtil.setPresetModelCache(mContext, presetModel);

        // Switching last makes the just-saved preset current and retitles the screen with its
        // name.
        changeCurrentPreset(replacePresetType);
    }

    @Override
    public void checkShowMusicVolumeWarningMessage(boolean isInBounded) {
        // Example trace: out of range with the flag armed shows the music dialog and disarms. A
        // second out-of-range report does nothing. Back in range hides the dialog if music was
        // last shown and re-arms.
        if (isInBounded) {
            if (mWarningMessagePopupType == WarningMessagePopupType.MUSIC_WARNING) {
                mHomeRouter.hideVolumeWarningDialog();
            }

            mIsWarningMusicVolumeChanged = true;
        } else {
            if (mIsWarningMusicVolumeChanged == true) {
                // The cached music boundary is reset to 0 each time the music warning is freshly
                // shown.
                BleCacheUtil.setMusicBoundaryCache(0);

                mIsWarningMusicVolumeChanged = false;
                mWarningMessagePopupType = WarningMessagePopupType.MUSIC_WARNING;
                // Hiding first ensures a previous warning of another kind is closed, so only one
                // warning dialog is open at a time.
                mHomeRouter.hideVolumeWarningDialog();
                mHomeRouter.showMusicVolumeWarningDialog();
            }
        }
    }

    @Override
    public void checkShowMasterVolumeWarningMessage(boolean isInBounded) {
        // Follows the same once-until-back-in-range rule as the music check, using the master flag
        // and MASTER_WARNING.
        if (isInBounded) {

            if (mWarningMessagePopupType == WarningMessagePopupType.MASTER_WARNING) {
                mHomeRouter.hideVolumeWarningDialog();
            }

            mIsWarningMasterVolumeChanged = true;
        } else {
            if (mIsWarningMasterVolumeChanged == true) {
                mIsWarningMasterVolumeChanged = false;
                mWarningMessagePopupType = WarningMessagePopupType.MASTER_WARNING;
                mHomeRouter.hideVolumeWarningDialog();
                mHomeRouter.showMasterVolumeWarningDialog();
            }
        }
    }

    @Override
    public void checkShowMicVolumeWarningMessage(boolean isInBounded) {
        // Follows the music pattern with the mic flag, and also resets the cached mic boundary to
        // 0 when the warning is shown.
        if (isInBounded) {

            if (mWarningMessagePopupType == WarningMessagePopupType.MIC_WARNING) {
                mHomeRouter.hideVolumeWarningDialog();
            }

            mIsWarningMicVolumeChanged = true;
        } else {
            if (mIsWarningMicVolumeChanged == true) {
                BleCacheUtil.setMicBoundaryCache(0);

                mIsWarningMicVolumeChanged = false;
                mWarningMessagePopupType = WarningMessagePopupType.MIC_WARNING;
                mHomeRouter.hideVolumeWarningDialog();
                mHomeRouter.showMicVolumeWarningDialog();
            }
        }
    }

    @Override
    public void updateEQPresetType() {
        // Refreshes only the EQ preset type in the view, from the cached model of the current
        // preset.
        PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, App.getInstance().getCurrentPresetType());
        mHomeMVPViewer.updateEQPresetType(presetModel.eqPresetType);
    }

}
