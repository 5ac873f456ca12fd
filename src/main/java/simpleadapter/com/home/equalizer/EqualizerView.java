/*
 * Callbacks the equalizer presenter uses to show six band values, the selected preset and a title.
 */
package simpleadapter.com.home.equalizer;

import simpleadapter.com.model.PresetModel;

public interface EqualizerView {
    void setTitle(String title);

    void setMicEqualizer(int lowest, int lowerMiddle, int middle, int upperMiddle, int high, int highest);

    void setEQPreset(PresetModel.EQPresetType presetType);
}
