/*
 * Shows the license text on a toolbar screen and listens for a Bluetooth disconnect notice while
 * the screen exists. onCreate joins three string resources into the text view. It also registers a
 * DisconnectReceiver for "ACTION_COMMAND" on the app-wide LocalBroadcastManager, and onDestroy
 * unregisters it. When a broadcast's "Message" extra matches the disconnect text, a dialog that
 * cannot be dismissed asks for confirmation. Confirming stores connect state 2, broadcasts
 * "ReScan" on the same action and closes the screen.
 */
package simpleadapter.com.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import simpleadapter.com.App;
import simpleadapter.com.R;
import simpleadapter.com.base.activity.BaseActivity;
import simpleadapter.com.base.dialog.TextDialogFragment;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.ble.BleCacheUtil;

public class LicenseActivity extends BaseActivity {
    private static final String TAG = "[LicenseActivity]";
    @BindView(R.id.textView9) TextView mLicense;
    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager mBroadcastReceiver;
    private TextDialogFragment mNotFoundDeviceDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Binding has to follow setContentView, or the lookup for mLicense finds nothing. It also
        // has to come before the setText call below, which would otherwise hit a null field.
        ButterKnife.bind(this);

        String mLicenseDes = getString(R.string.alllicense1) + getString(R.string.alllicense2) + getString(R.string.alllicense3);
        mLicense.setText(mLicenseDes);

        // The application context is used, so the manager is the same shared instance that other
        // senders of this action use.
        mBroadcastReceiver = LocalBroadcastManager.getInstance(getApplicationContext());
        mReceiver = new DisconnectReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_COMMAND");
        mBroadcastReceiver.registerReceiver(mReceiver, filter);
    }

    /**
     * Callers start this screen with the returned explicit Intent.
     */
    public static Intent intent(Context context) {
        return new Intent(context, LicenseActivity.class);
    }


    private class DisconnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.logDebug(TAG + "DisconnectReceiver: " + intent.getStringExtra("Message"));
            // This screen's own "ReScan" broadcast uses the same action and reaches this receiver
            // too. It fails this comparison, so no second dialog opens.
            if(intent.getStringExtra("Message").equals("BLE/Bluetooth Disconnect")) {
                mNotFoundDeviceDialog = new TextDialogFragment.TextDialogBuilder()
                        .message(getString(R.string.common_disconnect_device))
                        .rightButtonText(getString(R.string.common_ok))
                        .leftButtonText(null)
                        .cancelable(false)
                        .onResultListener(new TextDialogFragment.OnResultListener() {
                            @Override
                            public void onClickRightButton() {
                                // The connect state is written before the "ReScan" broadcast goes
                                // out, so receivers of that broadcast can read the new state.
                                BleCacheUtil.setConnectState(App.getInstance().getApplicationContext(), 2);
                                Intent intent = new Intent();
                                intent.setAction("ACTION_COMMAND");
                                intent.putExtra("Message", "ReScan");
                                LocalBroadcastManager.getInstance(LicenseActivity.this).sendBroadcast(intent);
                                LogUtils.logDebug( TAG + "DisconnectReceiver: Send " + intent.getStringExtra("Message"));
                                finish();
                            }

                            @Override
                            public void onClickLeftButton() {

                            }

                            @Override
                            public void onCancel() {
                                // Dropping the reference lets the dialog be collected once it is
                                // cancelled.
                                mNotFoundDeviceDialog = null;
                            }

                        })
                        .build();
                mNotFoundDeviceDialog.show(getSupportFragmentManager());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager keeps the receiver, and through it this activity, until it is
        // removed here.
        mBroadcastReceiver.unregisterReceiver(mReceiver);
    }
}
