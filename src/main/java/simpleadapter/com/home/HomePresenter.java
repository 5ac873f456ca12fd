/*
 * Actions a home screen presenter offers: switching and saving presets, saving or restoring the
 * configuration, sending each switch state and volume level, checking volume warnings, and
 * disconnecting the device.
 */
package simpleadapter.com.home;

import simpleadapter.com.model.PresetModel;

public interface HomePresenter {
    abstract void changeCurrentPreset(PresetModel.PresetType presetType);

    abstract void updateEQPresetType();

    /**
     * Takes three band values and a noise-cancel mode byte for the given preset type.
     */
    abstract void savePreset(PresetModel.PresetType presetType ,int band1, int band2, int band3, byte noiseCancelMode);

    abstract void saveConfig(int musicProgress, int micProgress, int masterProgress, byte noiseCancel);

    abstract void restoreConfig();

    /**
     * Switch states are passed here as int flags, whereas HomeMVPView's setters take booleans.
     */
    abstract void sendNoiseCancel(int flag);

    abstract void sendWindCut(int flag);

    abstract void sendK2Mode(int flag);

    abstract void sendMasterVolume(int progress);

    abstract void sendMusicVolume(int progress);

    abstract void sendMicVolume(int progress);

    abstract void checkShowMusicVolumeWarningMessage(boolean flag);

    abstract void checkShowMicVolumeWarningMessage(boolean flag);

    abstract void checkShowMasterVolumeWarningMessage(boolean flag);

    abstract void disconnectDevice();
}
