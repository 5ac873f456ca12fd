/*
 * Navigation callbacks the presenter calls to open the save and confirm popups and to report a
 * renamed preset.
 */
package simpleadapter.com.home.preset_popup;

import simpleadapter.com.model.PresetModel;

public interface PresetPopupRouter {
    void showSavePresetPopup(String currentPresetName);
    void onPresetTypeChanged(PresetModel.PresetType presetType);
    void openConfirmPresetPopup(String fromPresetName);
}
