/*
 * Drives a screen's BLE flow as a chain. scanDevice clears old subscriptions, disconnects and
 * scans, and the first MAC address found goes to connectDevice. A successful connection subscribes
 * to state changes and then to settingAfterConnect. Once the version arrives, that method opens
 * HomeActivity, adjusts the cached multi-function value and calls applySettingToDevice, whose
 * result reaches mApplySettingToDeviceSubscriber. Each stage keeps its own Subscription, so
 * release can cancel all five. Callbacks are observed on the main thread, and
 * setBaseViewerAndRouter plus member injection must come before scanDevice.
 */
package simpleadapter.com.base.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.AppLaunchChecker;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import simpleadapter.com.App;
import simpleadapter.com.R;
import simpleadapter.com.base.router.BaseBleRouter;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.base.view.BaseBleView;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.ble.BleManager;
import simpleadapter.com.ble.exception.BleScanException;
import simpleadapter.com.ble.exception.BleScanTimeoutException;
import simpleadapter.com.ble.service.ConnectionState;
import simpleadapter.com.blescan.ApplySettingEarphoneApiImpl;
import simpleadapter.com.home.HomeActivity;
import simpleadapter.com.model.PresetModel;

public abstract class BaseBlePresenterImpl
        implements BaseBlePresenter {

    private static final String TAG = "[BaseBlePresenterImpl]";
    protected BaseBleRouter mRouter;
    protected BaseBleView mViewer;
    protected Context mContext;
    /**
     * A non-null value blocks new scans through isScanSubscribed. Only release and the scan error
     * handler null it, so after a device is found the field stays set, though unsubscribed, until
     * release runs.
     */
    private Subscription mScanSubscription;
    private Subscription mConnectionSubscription;
    private Subscription mStateChangesSubscription;
    private Subscription mVersionSubscription;
    protected Subscription mApplySettingSubscription;
    /**
     * Set in scanDevice and cleared by the failure handlers, by the apply result and by a
     * disconnect during apply. This class never reads it, so what it blocks is up to subclasses.
     */
    protected boolean mIsBusy;
    @Inject
    BleManager mBleManager;
    @Inject
    ApplySettingEarphoneApiImpl mApplySettingEarPhoneApi;

    /**
     * Only the context is set here; mBleManager and mApplySettingEarPhoneApi stay null until
     * BaseBlePresenterImpl_MembersInjector runs.
     */
    public BaseBlePresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    public void scanDevice() {
        if (isScanSubscribed()) {
            LogUtils.logError("[BaseBlePresenterImpl]scanDevice: Not perform this request!");
        } else {
            mIsBusy = true;
            // Cancelling every earlier stage first keeps callbacks from a previous attempt from
            // reaching the viewer mid-scan; disconnectDevice then drops any existing link before
            // the new scan.
            release();
            mBleManager.disConnectDevice();
            mViewer.showLoadingView();

            mScanSubscription = mBleManager.scanDevice()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String macAddress) {
                            // Unsubscribing on the first address stops the scan, so later results
                            // are never delivered and only one connect attempt starts.
                            mScanSubscription.unsubscribe();
                            LogUtils.logDebug(TAG + "device macAddress: " + macAddress);
                            connectDevice(macAddress);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Subclass hook first, then UI teardown, then the reason-specific
                            // dialog; mIsBusy clears last. The field is nulled so that a later
                            // scanDevice is accepted whatever the reason.
                            onConnectDeviceFailed();
                            mScanSubscription.unsubscribe();
                            mScanSubscription = null;
                            mViewer.dismissLoadingView();
                            onScanFailure(throwable);
                            mIsBusy = false;
                        }
                    });
        }
    }

    @Override
    public void connectDevice(String macAddress) {
        // connectDevice can also be called without a scan; it leaves mIsBusy untouched at the
        // start.
        mViewer.showLoadingView();


        mConnectionSubscription = mBleManager.connectDevice(macAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean value) {
                        // The field is assigned only when subscribe returns, so a value delivered
                        // during subscribe would find it null.
                        if (mConnectionSubscription != null)
                            mConnectionSubscription.unsubscribe();

                        LogUtils.logDebug(TAG + "connectDevice: Notifications has been set up ");
                        // State notifications are subscribed before settingAfterConnect, so a
                        // disconnect during the version exchange or the apply reaches
                        // onConnectionStateChanged. The subclass hook runs last.
                        setupNotifyChange();
                        settingAfterConnect();
                        onConnectDeviceSuccessful();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logDebug(TAG + "connectDevice: " + throwable);
                        // Release nulls every field, including the scan one, so a new scanDevice
                        // is accepted after this failure.
                        release();
                        mViewer.dismissLoadingView();
                        mRouter.showNotFoundDeviceDialog();
                        mIsBusy = false;
                        onConnectDeviceFailed();
                    }
                });
    }

    /**
     * Empty subclass hook. The scan error handler calls it before its UI teardown; the connect
     * error handler calls it after.
     */
    protected void onConnectDeviceFailed() {
    }

    protected void onConnectDeviceSuccessful() {
    }

    @Override
    public void cancelConnectDevice() {
    }

    @Override
    public void settingAfterConnect() {
        LogUtils.logDebug(TAG + "settingAfterConnect: start apply setting earphone");

        // The emitted boolean is ignored and only getVersionReceived decides whether to go on. An
        // emission with no version received does nothing and leaves the loading view showing.
        mVersionSubscription = mBleManager.receiveVersionDevice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean aBoolean) {
                                   if (mBleManager.getVersionReceived()) {
                                       LogUtils.logDebug("[BaseBlePresenterImpl]Version is received!");
                                       Intent i = new Intent(mContext, HomeActivity.class);
                                       // NEW_TASK allows starting an activity from a non-activity
                                       // context, and CLEAR_TOP removes any activities above an
                                       // existing HomeActivity instead of stacking a new one.
                                       i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                       i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                       mContext.startActivity(i);

                                       //自動接続のフラグセット
                                       BleCacheUtil.setConnectState(App.getInstance().getApplicationContext(), 1);

                                       // If AppLaunchChecker reports the app was never started
                                       // from the launcher, MICONMUSICMUTE is written whenever
                                       // App.fwK2Support is true. Otherwise the cached value is
                                       // only rewritten when it falls in one of the sets checked
                                       // below.
                                       if (!AppLaunchChecker.hasStartedFromLauncher(App.getInstance().getApplicationContext())) {
                                           //自動接続のMicOnMusicMute設定
                                           if (App.fwK2Support == true) {
                                               BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(), PresetModel.MultiFunctionType.getStringFromMultiFunction(PresetModel.MultiFunctionType.MICONMUSICMUTE));
                                           }
                                       } else {
                                           if (App.fwK2Support == true) {
                                               PresetModel.MultiFunctionType mfunc = PresetModel.MultiFunctionType.getMultiFunctionFromString(BleCacheUtil.getMultiFunction(App.getInstance().getApplicationContext()));
                                               // Comparing ordinals matches comparing the
                                               // constants. A null mfunc would throw here.
                                               int pnum = mfunc.ordinal();
                                               // With App.fwK2Support true, a cached
                                               // NOISE_CANCEL_LOW or PRESET_3 to PRESET_6 becomes
                                               // MICONMUSICMUTE. For example, PRESET_4 is replaced,
                                               // while any value outside this list is kept.
                                               if(pnum == PresetModel.MultiFunctionType.NOISE_CANCEL_LOW.ordinal()
                                               || pnum == PresetModel.MultiFunctionType.PRESET_3.ordinal()
                                               || pnum == PresetModel.MultiFunctionType.PRESET_4.ordinal()
                                               || pnum == PresetModel.MultiFunctionType.PRESET_5.ordinal()
                                               || pnum == PresetModel.MultiFunctionType.PRESET_6.ordinal()){
                                                   //MICONMUSICMUTEに変更
                                                   BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(), PresetModel.MultiFunctionType.getStringFromMultiFunction(PresetModel.MultiFunctionType.MICONMUSICMUTE));

                                               }
                                           } else {
                                               // Without that flag, a cached MICONMUSICMUTE or
                                               // PLAYBACKCONTROL becomes VOICE_DIAL_SIRI, and every
                                               // other value is left alone.
                                               PresetModel.MultiFunctionType mfunc = PresetModel.MultiFunctionType.getMultiFunctionFromString(BleCacheUtil.getMultiFunction(App.getInstance().getApplicationContext()));
                                               int pnum = mfunc.ordinal();
                                               if (pnum == PresetModel.MultiFunctionType.MICONMUSICMUTE.ordinal()
                                                       || pnum == PresetModel.MultiFunctionType.PLAYBACKCONTROL.ordinal()) {
                                                   //Siri/VoiceDialに変更
                                                   BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(), PresetModel.MultiFunctionType.getStringFromMultiFunction(PresetModel.MultiFunctionType.VOICE_DIAL_SIRI));
                                               }
                                           }
                                       }

                                       // The cache is updated before this call, and the argument 1
                                       // is passed through to applySetting unchanged. The result
                                       // lands in mApplySettingToDeviceSubscriber, which ends the
                                       // flow.
                                       applySettingToDevice(mApplySettingToDeviceSubscriber, 1);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Unlike a connect failure, this does not call release, so the
                                // state-change subscription from connectDevice stays active.
                                mViewer.dismissLoadingView();
                                mIsBusy = false;
                                mRouter.showNotFoundDeviceDialog();
                                LogUtils.logDebug(TAG + "settingAfterConnect: failed");
                            }
                        });


    }

    @Override
    public void applySettingToDevice(final Subscriber subscriber, int multif) {
        // Cancelling an earlier apply means only the newest result is delivered; the earlier
        // caller's subscriber then gets neither onNext nor onError.
        if (mApplySettingSubscription != null) {
            mApplySettingSubscription.unsubscribe();
            mApplySettingSubscription = null;
        }

        mApplySettingSubscription = mApplySettingEarPhoneApi.applySetting(multif)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean bool) {
                        // A null subscriber is accepted, and the result is then dropped.
                        if (subscriber != null) {
                            subscriber.onNext(bool);
                            subscriber.onCompleted();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (subscriber != null) {
                            subscriber.onError(throwable);
                            subscriber.onCompleted();
                        }
                    }
                });
    }

    /**
     * applySettingToDevice calls its methods directly rather than subscribing it, so one instance
     * serves every connection. All UI work happens in onNext and onError, and both clear mIsBusy.
     */
    private Subscriber mApplySettingToDeviceSubscriber = new Subscriber() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            mViewer.dismissLoadingView();
            mIsBusy = false;
            LogUtils.logDebug(TAG + "settingAfterConnect: failed");
        }

        @Override
        public void onNext(Object o) {
            mViewer.dismissLoadingView();
            // Which connection-completed message appears depends only on App.fwK2Support.
            if (App.fwK2Support == true) {
                mViewer.showMessage(mContext.getString(R.string.common_connection_completedm10));
            } else {
                mViewer.showMessage(mContext.getString(R.string.common_connection_completed));
            }
            mIsBusy = false;
            LogUtils.logDebug(TAG + "settingAfterConnect: completed");
        }
    };

    @Override
    public void setBaseViewerAndRouter(BaseBleView view, BaseBleRouter router) {
        mViewer = view;
        mRouter = router;
    }

    @Override
    public void setupNotifyChange() {
        // Errors are only logged. After an error the stream ends, and no more state changes arrive
        // until setupNotifyChange subscribes again.
        mStateChangesSubscription = mBleManager.observeConnectionStateChanges().
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConnectionState>() {
                               @Override
                               public void call(ConnectionState connectionState) {
                                   onConnectionStateChanged(connectionState);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtils.logDebug(TAG + "setupNotifyChange: " + throwable);
                            }
                        });
    }

    @Override
    public void release() {
        // Each field is null-checked and then nulled, so calling release again, or with nothing
        // running, does nothing.
        if (mScanSubscription != null) {
            mScanSubscription.unsubscribe();
            mScanSubscription = null;
        }
        if (mVersionSubscription != null) {
            mVersionSubscription.unsubscribe();
            mVersionSubscription = null;
        }
        if (mStateChangesSubscription != null) {
            mStateChangesSubscription.unsubscribe();
            mStateChangesSubscription = null;
        }
        if (mApplySettingSubscription != null) {
            mApplySettingSubscription.unsubscribe();
            mApplySettingSubscription = null;
        }
        if (mConnectionSubscription != null) {
            mConnectionSubscription.unsubscribe();
            mConnectionSubscription = null;
        }
    }

    private boolean isScanSubscribed() {
        return mScanSubscription != null;
    }

    private void onScanFailure(Throwable throwable) {
        // Other throwable types are ignored, as is a timeout while a device is connected. In those
        // cases release does not run here; the scan field was already nulled.
        if (throwable instanceof BleScanException) {
            handleBleScanException((BleScanException) throwable);
        } else if (throwable instanceof BleScanTimeoutException) {
            if (!mBleManager.isDeviceConnected()) {
                LogUtils.logDebug(TAG + "onScanFailure: Timeout scan BLE");
                mRouter.showNotFoundDeviceDialog();
                // Runs only on a timeout with no connected device.
                release();
            }
        }
    }

    private void handleBleScanException(BleScanException bleScanException) {
        // Releasing before the reason-specific prompt cancels all stages whatever the reason. The
        // default branch covers every reason not listed.
        release();
        switch (bleScanException.getReason()) {
            case BLUETOOTH_NOT_AVAILABLE:
                LogUtils.logDebug(TAG + "handleBleScanException: Bluetooth is not available");
                mRouter.showNotSupportFeatureMessage();
                break;
            case BLUETOOTH_DISABLED:
                LogUtils.logDebug(TAG + "handleBleScanException: Enable bluetooth and try again");
                mRouter.showEnableBlueToothDialog();
                break;
            case LOCATION_PERMISSION_MISSING:
                LogUtils.logDebug(TAG + "handleBleScanException: On Android 6.0 location permission is required. Implement Runtime Permissions");
                mRouter.requestPermissionLocation();
                break;
            case LOCATION_SERVICES_DISABLED:
                LogUtils.logDebug(TAG + "handleBleScanException: Location services needs to be enabled on Android 6.0");
                mRouter.showEnableGpsDialog();
                break;
            default:
                LogUtils.logDebug(TAG + "handleBleScanException: Unable to start scanning");
                mRouter.showScanFailureMessage();
                break;
        }
    }

    /**
     * Only DISCONNECTED is acted on; any other state is just logged.
     */
    protected void onConnectionStateChanged(ConnectionState newState) {
        LogUtils.logDebug(TAG + "onConnectionStateChanged: " + newState.toString());
        switch (newState) {
            case DISCONNECTED:
                // Resets to 0 the connect-state flag that settingAfterConnect sets to 1 once the
                // version arrives.
                BleCacheUtil.setConnectState(App.getInstance().getApplicationContext(), 0);
                if(mApplySettingSubscription != null){
                    // Unsubscribed but kept, so a later applySettingToDevice or release
                    // unsubscribes it again with no effect. Its subscriber hears nothing more, so
                    // the flow ends here as on a failed apply.
                    mApplySettingSubscription.unsubscribe();
                    mViewer.dismissLoadingView();
                    mIsBusy = false;
                }
                // The dialog appears on every disconnect, whether or not an apply was running.
                mRouter.showDisconnectDeviceDialog();
                break;
        }
    }
}
