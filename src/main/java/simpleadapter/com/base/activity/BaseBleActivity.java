/*
 * Abstract base for Bluetooth screens that connects a presenter to a view and a router, both
 * implemented as fields here. onCreate sets the subclass layout, calls initPresenter, which must
 * assign mPresenter, and then passes mViewer and mRouter to the presenter. The router shows
 * Bluetooth, GPS, not-found and error dialogs. Each dialog is kept in its own field so only one
 * copy shows at a time, and every button or cancel callback clears that field. User choices and
 * system results go back to the presenter: scanDevice to continue, cancelConnectDevice to stop,
 * with release followed by scanDevice for a rescan. The presenter is released in onPause only when
 * the activity is finishing.
 */
package simpleadapter.com.base.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;

import simpleadapter.com.App;
import simpleadapter.com.Constants;
import simpleadapter.com.R;
import simpleadapter.com.base.dialog.ProgressDialogFragment;
import simpleadapter.com.base.dialog.TextDialogFragment;
import simpleadapter.com.base.dialog.TextDialogFragment.OnResultListener;
import simpleadapter.com.base.dialog.TextDialogFragment.TextDialogBuilder;
import simpleadapter.com.base.presenter.BaseBlePresenter;
import simpleadapter.com.base.router.BaseBleRouter;
import simpleadapter.com.base.util.SystemUtil;
import simpleadapter.com.base.view.BaseBleView;

public abstract class BaseBleActivity extends BaseActivity {
    private static final String TAG = "[BaseBleActivity]";

    /**
     * Each dialog field is non-null while that dialog is shown; null lets the next router call
     * build a new one.
     */
    private TextDialogFragment mEnableBlueToothDialog;
    private TextDialogFragment mNotFoundDeviceDialog;
    private TextDialogFragment mEnableGpsDialog;
    private TextDialogFragment mErrorDialog;
    private ProgressDialogFragment mLoadingDialog;

    /**
     * Assigned by the subclass in initPresenter; onCreate dereferences it right after, so leaving
     * it null throws there.
     */
    protected BaseBlePresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getMainLayoutId());
        initPresenter();
        // mViewer and mRouter are field initializers, so they are already set when onCreate runs.
        mPresenter.setBaseViewerAndRouter(mViewer, mRouter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing only when finishing keeps the presenter intact while the screen is merely in
        // the background.
        if (isFinishing()) {
            mPresenter.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract int getMainLayoutId();

    /**
     * Init MVP
     */
    protected abstract void initPresenter();

    /**
     * Navigation and dialog callbacks the presenter calls. The dialog methods follow one pattern:
     * build only if the field is null, then clear the field in every callback and pass the user's
     * choice on to the presenter.
     */
    private BaseBleRouter mRouter = new BaseBleRouter() {

        @Override
        public void showScanFailureMessage() {
            App.showMessage(BaseBleActivity.this.getString(R.string.common_connection_timeout_msg));
        }

        @Override
        public void showEnableBlueToothDialog() {
            // The null check keeps a single dialog. The field is reset when the dialog closes, so
            // the next failure shows it again.
            if (mEnableBlueToothDialog == null) {
                mEnableBlueToothDialog = new TextDialogBuilder()
                        .message(BaseBleActivity.this.getString(R.string.common_turn_on_bluetooth))
                        .rightButtonText(BaseBleActivity.this.getString(R.string.common_ok))
                        .leftButtonText(null)
                        .cancelable(true)
                        .onResultListener(new OnResultListener() {
                            @Override
                            public void onCancel() {
                                mEnableBlueToothDialog = null;
                            }

                            @Override
                            public void onClickRightButton() {
                                mEnableBlueToothDialog = null;
                                transitToEnableBle();
                            }

                            @Override
                            public void onClickLeftButton() {
                                mEnableBlueToothDialog = null;
                                mPresenter.cancelConnectDevice();
                            }
                        })
                        .build();
                mEnableBlueToothDialog.show(getSupportFragmentManager());
            }
        }

        @Override
        public void showNotFoundDeviceDialog() {
            // Not cancelable, so it closes only through its buttons; the right button starts a
            // rescan.
            if (mNotFoundDeviceDialog == null) {
                mNotFoundDeviceDialog = new TextDialogFragment.TextDialogBuilder()
                        .message(BaseBleActivity.this.getString(R.string.common_not_found_device))
                        .rightButtonText(BaseBleActivity.this.getString(R.string.common_ok))
                        .leftButtonText(null)
                        .cancelable(false)
                        .onResultListener(new OnResultListener() {
                            @Override
                            public void onCancel() {
                                mNotFoundDeviceDialog = null;
                            }

                            @Override
                            public void onClickRightButton() {
                                mNotFoundDeviceDialog = null;
                                reScanDevice();
                            }

                            @Override
                            public void onClickLeftButton() {
                                mNotFoundDeviceDialog = null;
                                mPresenter.cancelConnectDevice();
                            }
                        })
                        .build();
                mNotFoundDeviceDialog.show(getSupportFragmentManager());
            }
        }

        @Override
        public void showNotSupportFeatureMessage() {
        }

        @Override
        public void transitToEnableBle() {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The user's answer comes back in onActivityResult under REQUEST_ENABLE_BT.
            startActivityForResult(enableBtIntent, Constants.RequestCode.REQUEST_ENABLE_BT);
        }

        @Override
        public void transitToEnableGps() {
            // Opens the system location settings; the return is handled in onActivityResult under
            // REQUEST_ENABLE_GPS.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Constants.RequestCode.REQUEST_ENABLE_GPS);
        }

        @Override
        public void requestPermissionLocation() {
            // Runtime permissions exist only from Android M. Below M, or when SystemUtil reports
            // nothing to request, this method neither asks for permission nor calls the presenter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (SystemUtil.shouldRequestLocationPermissions(getApplicationContext())) {
                    ActivityCompat.requestPermissions(BaseBleActivity.this, SystemUtil.locationPermissions(), Constants.RequestCode.LOCATION_PERMISSIONS);
                }
            }
        }

        @Override
        public void showDisconnectDeviceDialog() {
            // No dialog is shown here. It sends a local broadcast with action "ACTION_COMMAND" and
            // a "Message" extra, so only receivers registered with LocalBroadcastManager for that
            // action react.
            Intent intent = new Intent();
            intent.setAction("ACTION_COMMAND");
            intent.putExtra("Message", "BLE/Bluetooth Disconnect");
            LocalBroadcastManager.getInstance(BaseBleActivity.this).sendBroadcast(intent);
        }

        @Override
        public void showEnableGpsDialog() {
            if (mEnableGpsDialog == null) {
                mEnableGpsDialog = new TextDialogFragment.TextDialogBuilder()
                        .message(BaseBleActivity.this.getString(R.string.common_turn_on_gps))
                        .rightButtonText(BaseBleActivity.this.getString(R.string.common_ok))
                        .leftButtonText(BaseBleActivity.this.getString(R.string.common_cancel_dialog))
                        .cancelable(false)
                        .onResultListener(new OnResultListener() {
                            @Override
                            public void onCancel() {
                                mEnableGpsDialog = null;
                            }

                            @Override
                            public void onClickRightButton() {
                                mEnableGpsDialog = null;
                                transitToEnableGps();
                            }

                            @Override
                            public void onClickLeftButton() {
                                mEnableGpsDialog = null;
                                mPresenter.cancelConnectDevice();
                            }
                        })
                        .build();
                mEnableGpsDialog.show(getSupportFragmentManager());
            }
        }

        @Override
        public void showErrorDialog(String message) {
            // The message is used only when the dialog is built, so while an error dialog is shown
            // a later call with a different message is dropped.
            if (mErrorDialog == null) {
                mErrorDialog = new TextDialogFragment.TextDialogBuilder()
                        .message(message)
                        .rightButtonText(BaseBleActivity.this.getString(R.string.common_ok))
                        .leftButtonText(BaseBleActivity.this.getString(R.string.common_cancel_dialog))
                        .cancelable(false)
                        .onResultListener(new OnResultListener() {
                            @Override
                            public void onCancel() {
                                mErrorDialog = null;
                            }

                            @Override
                            public void onClickRightButton() {
                                mErrorDialog = null;
                                reScanDevice();
                            }

                            @Override
                            public void onClickLeftButton() {
                                mErrorDialog = null;
                                mPresenter.cancelConnectDevice();
                            }
                        })
                        .build();
                mErrorDialog.show(getSupportFragmentManager());
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.RequestCode.REQUEST_ENABLE_BT:
                // Only RESULT_CANCELED stops the connection; any other result code, including
                // RESULT_OK, starts a scan.
                if (resultCode == RESULT_CANCELED) {
                    mPresenter.cancelConnectDevice();
                } else {
                    mPresenter.scanDevice();
                }
                break;
            case Constants.RequestCode.REQUEST_ENABLE_GPS:
                // Scans whatever the result code is, then falls through to default, which only
                // breaks.
                mPresenter.scanDevice();
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case Constants.RequestCode.LOCATION_PERMISSIONS:
                // One granted entry is enough: for grantResults {DENIED, GRANTED} the loop calls
                // scanDevice and returns. An empty array, as when the request is interrupted, or
                // all-denied results reach cancelConnectDevice.
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        mPresenter.scanDevice();
                        return;
                    }
                }
                mPresenter.cancelConnectDevice();
                break;
            default:
                // Any request code other than LOCATION_PERMISSIONS goes to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void reScanDevice() {
        // Calls release and then scanDevice, in that order. The right buttons of the not-found and
        // error dialogs use this to retry.
        mPresenter.release();
        mPresenter.scanDevice();
    }

    private BaseBleView mViewer = new BaseBleView() {
        @Override
        public void showLoadingView() {
            // Repeated showLoadingView calls do nothing until dismissLoadingView clears the field,
            // so only one progress dialog is shown.
            if (mLoadingDialog == null) {
                mLoadingDialog = ProgressDialogFragment.create();
                mLoadingDialog.show(getSupportFragmentManager());
            }
        }

        @Override
        public void dismissLoadingView() {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismissAllowingStateLoss();
                // Clearing the field lets the next showLoadingView create a fresh dialog.
                mLoadingDialog = null;
            }
        }

        @Override
        public void showMessage(String message) {
            // No toast is shown while the activity is finishing.
            if (!isFinishing()) {
                App.showMessage(message);
            }
        }
    };
}
