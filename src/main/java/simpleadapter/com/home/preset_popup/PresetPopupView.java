/*
 * Callbacks through which the presenter hands the preset titles to the screen and then signals the
 * selection.
 */
package simpleadapter.com.home.preset_popup;

public interface PresetPopupView {
    void onTitleResult(String[] titleResultArray);
    void onPresetSelected();
}
