/*
 * Lists the navigation and dialog calls the home presenter drives; the volume warning show and
 * hide methods are the ones HomePresenterImpl calls.
 */
package simpleadapter.com.home;

import simpleadapter.com.widget.HomeSeekBar;

public interface HomeRouter {
    void openScanScreen();
    void openSettingScreen();
    void openPresetPopup();

    void openEqualizerScreen();
    void openMusicLRBalanceScreen();
    void openMicBalanceScreen();
    void openPresetScreen();

    void showMusicVolumeWarningDialog();
    void showMasterVolumeWarningDialog();
    void showMicVolumeWarningDialog();
    void hideVolumeWarningDialog();


    void showWarningDialog(String presetName, HomeSeekBar warningDialogImage);
}
