/*
 * Same methods as MultiFunctionPresenter, for the M10 package; sendMultiFunction takes thirteen
 * int settings after the function, and saveConfig takes the mic equalizer values as an array.
 */
package simpleadapter.com.setting.multi_functionm10;

import simpleadapter.com.model.PresetModel;

/**
 * Sends the multi-function key setting and keeps the screen's change flag.
 */
public interface MultiFunctionM10Presenter {
    void setCustomPreset();

    void sendMultiFunction(PresetModel.MultiFunctionType function, int band1, int band2, int band3,
                           int band4, int band5, int band6, int windCut, int musicVol,
                           int musicBalance, int musicType, int micVol, int micBalance,
                           int masterVol);

    void saveConfig(int[] micEqualizer);

    void restoreConfig();
}
