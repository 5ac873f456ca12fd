/*
 * Button-click actions that the scan screen forwards to its presenter.
 */
package simpleadapter.com.blescan;

public interface BleScanPresenter {
    void onHomeButtonClick();
    void onHelpButtonClick();
}
