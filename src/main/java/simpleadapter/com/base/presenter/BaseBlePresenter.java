/*
 * Contract for a presenter that scans for a BLE device, connects to it by MAC address, applies
 * settings after connecting, watches connection state and releases its subscriptions.
 */
package simpleadapter.com.base.presenter;

import rx.Subscriber;

import simpleadapter.com.base.router.BaseBleRouter;
import simpleadapter.com.base.view.BaseBleView;

public interface BaseBlePresenter {
    void scanDevice();
    
    void cancelConnectDevice();
    
    void connectDevice(final String macAddress);
    
    void settingAfterConnect();
    
    void applySettingToDevice(Subscriber subscriber, int multif);
    
    void setBaseViewerAndRouter(BaseBleView viewer, BaseBleRouter router);
    
    void setupNotifyChange();
    
    void release();
}
