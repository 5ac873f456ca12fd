/*
 * Navigation targets the scan presenter invokes; the home transition receives a device identifier.
 */
package simpleadapter.com.blescan;

public interface BleScanRouter {
    void transitHomeScreen(String deviceId);
    void transitHelpScreen();
}
