/*
 * Callbacks a screen implements so BLE logic can request location permission, send the user to GPS
 * or Bluetooth settings, and show dialogs or messages.
 */
package simpleadapter.com.base.router;

public interface BaseBleRouter {
    void requestPermissionLocation();

    void transitToEnableGps();

    void transitToEnableBle();

    void showEnableGpsDialog();

    void showEnableBlueToothDialog();

    void showNotFoundDeviceDialog();

    void showScanFailureMessage();

    void showErrorDialog(String message);

    void showDisconnectDeviceDialog();

    void showNotSupportFeatureMessage();
}
