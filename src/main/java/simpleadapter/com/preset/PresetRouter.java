/*
 * Navigation the presenter asks of the activity: leave with a chosen preset type or null, or open
 * the rename dialog with the current name.
 */
package simpleadapter.com.preset;

import simpleadapter.com.model.PresetModel;

public interface PresetRouter {
    void exitScreen(PresetModel.PresetType presetType);

    void openRenamePresetPopup(String presetName);
}
