/*
 * Runs the settings screen: onCreate hooks the toolbar and the rows to this activity, onClick maps
 * each row id to one mRouter method, and the router shows a dialog, starts the licence activity,
 * or asks for confirmation before sending a device command through the presenter. initPresenter
 * hands that injected presenter to the base class as mPresenter.
 */
package simpleadapter.com.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import javax.inject.Inject;

import simpleadapter.com.App;
import simpleadapter.com.Constants;
import simpleadapter.com.R;
import simpleadapter.com.base.activity.BaseBleActivity;
import simpleadapter.com.base.dialog.TextDialogFragment;
import simpleadapter.com.base.util.ShareReferencesUtil;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.ble.api.BleApi;
import simpleadapter.com.setting.multi_function.MultiFunctionFragment;
import simpleadapter.com.setting.multi_functionm10.MultiFunctionM10Fragment;
import simpleadapter.com.setting.skin.SkinDialogFragment;
import simpleadapter.com.widget.CustomToolBar;

/**
 * The settings screen: one row for each SettingRouter action, and the toolbar's left button back
 * to Home.
 */
public class SettingActivity extends BaseBleActivity implements CustomToolBar.ToolBarListener, View.OnClickListener {
    /**
     * Every id here gets this activity as click listener in onCreate; an id added here also needs
     * a case in onClick, or its tap falls into the default branch and does nothing.
     */
    private static final int[] ROW_IDS = {R.id.setting_multi_function_row, R.id.setting_skin_row,
            R.id.setting_license_row, R.id.setting_reset_row, R.id.setting_aptx_sound_row,
            R.id.setting_aptx_connect_row};

    @Inject
    BleApi mBleApi;
    @Inject
    SettingPresenterImpl mSettingPresenter;

    public static Intent intent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    private SettingRouter mRouter = new SettingRouter() {
        @Override
        public void openMultiFunctionScreen() {
            // App.fwK2Support is read at tap time, so the dialog shown follows the flag's value at
            // that moment, choosing the M10 variant when it is set.
            if (App.fwK2Support) {
                MultiFunctionM10Fragment.create().show(getSupportFragmentManager());
            } else {
                MultiFunctionFragment.create().show(getSupportFragmentManager());
            }
        }

        @Override
        public void openLicenseScreen() {
            // Unlike the other rows, this leaves the screen for another activity, started with
            // REQUEST_LICENSE as request code.
            startActivityForResult(LicenseActivity.intent(getApplicationContext()), Constants.RequestCode.REQUEST_LICENSE);
        }

        @Override
        public void openChangeSkinScreen() {
            SkinDialogFragment dialog = SkinDialogFragment.create();
            // The skin picked in the dialog reaches this activity only through this listener,
            // which hands the id to changeSkin.
            dialog.setSkinListener(new SkinDialogFragment.SkinListener() {
                @Override
                public void onSkinChanged(int skinId) {
                    changeSkin(skinId);
                }
            });
            dialog.show(getSupportFragmentManager());
        }

        @Override
        public void showResetDialog() {
            showConfirmDialog(getString(R.string.setting_reset_dialog_message), new Runnable() {
                @Override
                public void run() {
                    // On confirm, in this order: the reset command is sent, every shared
                    // preference is emptied, and a local broadcast with action ACTION_COMMAND and
                    // extra Message=FactoryReset goes to receivers in this app's process only.
                    mSettingPresenter.sendFactoryReset();
                    ShareReferencesUtil.emptyAllShareReference(getApplicationContext());
                    Intent intent = new Intent();
                    intent.setAction("ACTION_COMMAND");
                    intent.putExtra("Message", "FactoryReset");
                    LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(intent);
                }
            });
        }

        @Override
        public void showaptxsoundDialog() {
            // Both aptX rows share showAptXDialog and differ only in the message and the priority
            // value.
            showAptXDialog(getString(R.string.setting_aptx_sound_dialog_message), ApiCommand.AptX_PrioritizeValue.Sound);
        }

        @Override
        public void showaptxconnectDialog() {
            showAptXDialog(getString(R.string.setting_aptx_connect_dialog_message), ApiCommand.AptX_PrioritizeValue.Connection);
        }
    };

    /**
     * On confirm, sends the priority and stores value.value as the cached aptX mode, whatever the
     * command's outcome.
     */
    private void showAptXDialog(String message, final ApiCommand.AptX_PrioritizeValue value) {
        showConfirmDialog(message, new Runnable() {
            @Override
            public void run() {
                mSettingPresenter.sendAptX(value);
                BleCacheUtil.setAptxMode(getApplicationContext(), value.value);
            }
        });
    }

    /**
     * Shared two-button confirm used by the reset and aptX rows: only the right button runs onOk,
     * while the left button and cancelling do nothing at all.
     */
    private void showConfirmDialog(String message, final Runnable onOk) {
        new TextDialogFragment.TextDialogBuilder()
                .message(message)
                .rightButtonText(getString(R.string.setting_reset_dialog_ok))
                .leftButtonText(getString(R.string.common_cancel_dialog))
                .cancelable(true)
                .onResultListener(new TextDialogFragment.OnResultListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onClickRightButton() {
                        onOk.run();
                    }

                    @Override
                    public void onClickLeftButton() {
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CustomToolBar) findViewById(R.id.setting_toolbar)).setToolBarListener(this);
        // findViewById returns null for an id missing from the content view, so every id in
        // ROW_IDS must exist in the layout or this loop throws.
        for (int rowId : ROW_IDS) {
            findViewById(rowId).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_multi_function_row:
                mRouter.openMultiFunctionScreen();
                break;
            case R.id.setting_skin_row:
                mRouter.openChangeSkinScreen();
                break;
            case R.id.setting_license_row:
                mRouter.openLicenseScreen();
                break;
            case R.id.setting_reset_row:
                mRouter.showResetDialog();
                break;
            case R.id.setting_aptx_sound_row:
                mRouter.showaptxsoundDialog();
                break;
            case R.id.setting_aptx_connect_row:
                mRouter.showaptxconnectDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getMainLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initPresenter() {
        // mSettingPresenter is only set once initializeInjector has injected this activity, so
        // this hands over null if it runs earlier.
        mPresenter = mSettingPresenter;
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        // A new SettingComponent is built from the application graph on each call and fills both
        // @Inject fields of this activity.
        DaggerSettingComponent.builder()
                .applicationComponent(getApplicationComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onLeftButtonClicked() {
        finish();
    }

    @Override
    public void onRightButtonIconClicked() {
    }

    @Override
    public void onRightButtonTextClicked() {
    }
}
