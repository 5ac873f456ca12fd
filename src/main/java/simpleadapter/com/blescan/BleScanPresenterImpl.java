/*
 * The scan screen's presenter reacts to the base BLE presenter's connection callbacks by enabling
 * or disabling the home button. It lets the home button navigate only while a device is connected.
 * setRouterAndViewer must be called before any connection callback or home click, because those
 * handlers dereference mViewer or mRouter without null checks.
 */
package simpleadapter.com.blescan;

import android.content.Context;

import javax.inject.Inject;

import simpleadapter.com.base.presenter.BaseBlePresenterImpl;
import simpleadapter.com.base.scope.PerActivity;
import simpleadapter.com.ble.BleManager;

@PerActivity
public class BleScanPresenterImpl extends BaseBlePresenterImpl implements BleScanPresenter {

    @Inject
    BleManager mBleManager;
    // MVPView
    private BleScanMVPView mViewer;
    // Router
    private BleScanRouter mRouter;


    @Inject
    public BleScanPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void onHomeButtonClick() {
        boolean connected = mBleManager.isDeviceConnected();
        // A click while no device is connected is ignored silently, with no feedback to the view.
        if (connected) {
            mRouter.transitHomeScreen(mBleManager.getMacAddress());
        }
    }

    @Override
    public void onHelpButtonClick() {
    }

    @Override
    protected void onConnectDeviceFailed() {
        // Each connection override runs the base behaviour first and then updates the button
        // state.
        super.onConnectDeviceFailed();
        mViewer.disableHomeButton();
    }

    @Override
    protected void onConnectDeviceSuccessful() {
        super.onConnectDeviceSuccessful();
        mViewer.enableHomeButton();
    }

    @Override
    public void cancelConnectDevice() {
        super.cancelConnectDevice();
        mViewer.disableHomeButton();
    }

    public void setRouterAndViewer(BleScanRouter router, BleScanMVPView view){
        mViewer = view;
        mRouter = router;
    }
}
