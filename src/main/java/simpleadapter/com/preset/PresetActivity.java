/*
 * Runs the preset selection screen. onCreate binds the views, sets up a vertical list backed by a
 * PresetAdapter, gives the presenter an anonymous router and view, and then asks it to load the
 * list. The presenter calls back through mViewer to add the single section, refresh rows and
 * toggle the rename hint. It calls back through mRouter to finish the screen or open the rename
 * dialog. Toolbar buttons and the back key go to the presenter. A local receiver for
 * "ACTION_COMMAND" and a check in onResume can both show a non-cancelable dialog whose OK button
 * sets the connect state to 2, broadcasts "ReScan" and closes the screen.
 */
package simpleadapter.com.preset;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

import simpleadapter.com.App;
import simpleadapter.com.Constants;
import simpleadapter.com.R;
import simpleadapter.com.base.activity.BaseActivity;
import simpleadapter.com.base.adapter.BaseSectionAdapter;
import simpleadapter.com.base.dialog.EditTextDialogFragment;
import simpleadapter.com.base.dialog.TextDialogFragment;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.base.util.StaticMethods;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.model.PresetModel;
import simpleadapter.com.widget.CustomToolBar;

public class PresetActivity extends BaseActivity implements CustomToolBar.ToolBarListener {
    /**
     * Prefix for every debug log line this screen writes.
     */
    private static final String TAG = "[PresetActivity]";
    /**
     * Built in initializeInjector; it injects this activity's fields.
     */
    private PresetComponent mPresetComponent;
    /**
     * The LocalBroadcastManager that mReceiver is registered with in onCreate and unregistered
     * from in onDestroy.
     */
    private LocalBroadcastManager mBroadcastReceiver;
    /**
     * The same DisconnectReceiverPreset instance must be passed to unregisterReceiver, so it is
     * kept here.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Assigned when mPresetComponent.inject(this) runs in initializeInjector; onCreate uses it
     * right after super.onCreate.
     */
    @Inject
    PresetPresenterImpl mPresetPresenter;

    /**
     * The left button and the right text button reach the presenter through this activity's
     * ToolBarListener methods.
     */
    @BindView(R.id.preset_toolbar)
    CustomToolBar mToolBar;

    @BindView(R.id.user_preset_recycle_view)
    RecyclerView mRecyclerView;

    /**
     * Its visibility doubles as a mode flag: the presenter treats INVISIBLE as select mode and
     * anything else as rename mode.
     */
    @BindView(R.id.renameInfo)
    EditText mRenameInfo;

    /**
     * The disconnect dialog that was built last; its onCancel callback sets this back to null.
     */
    private TextDialogFragment mNotFoundDeviceDialog;

    /**
     * Created in initAdapter; the presenter's list becomes its one section through
     * makeMainSection.
     */
    private BaseSectionAdapter mAdapter;

    /**
     * Navigation callbacks the presenter uses to leave the screen or to open the rename dialog.
     */
    private PresetRouter mRouter = new PresetRouter() {
        // A null type finishes without setting a result. Otherwise the type goes back under
        // Constants.Extra.PRESET_TYPE with RESULT_OK.
        @Override
        public void exitScreen(PresetModel.PresetType presetType) {
            if (presetType == null) {
                PresetActivity.this.finish();
            } else {
                // The result is set before finish so the caller can read the chosen type from the
                // result intent.
                Intent intent = new Intent();
                intent.putExtra(Constants.Extra.PRESET_TYPE, presetType);
                PresetActivity.this.setResult(RESULT_OK, intent);
                PresetActivity.this.finish();
            }
        }

        @Override
        public void openRenamePresetPopup(String presetName) {
            // The dialog is non-cancelable and opens with the current name filled in;
            // initDuplicatedList supplies the other presets' names as values the dialog will not
            // accept.
            EditTextDialogFragment.TextDialogBuilder builder = new EditTextDialogFragment.TextDialogBuilder()
                    .message(PresetActivity.this.getString(R.string.preset_rename_popup_title))
                    .leftButtonText(PresetActivity.this.getString(R.string.common_cancel_dialog))
                    .rightButtonText(PresetActivity.this.getString(R.string.common_save))
                    .cancelable(false)
                    .editText(presetName)
                    .addNotValidList(mPresetPresenter.initDuplicatedList())
                    .onResultListener(new EditTextDialogFragment.OnResultListener() {
                        @Override
                        public void onClickLeftButton(String editText) {
                            // Cancel brings back the selection the presenter saved in clickItem
                            // before this dialog opened.
                            mPresetPresenter.noChangePresetName();
                        }

                        @Override
                        public void onClickRightButton(String editText) {
                            // trimText is used only for the blank check below; a valid name is
                            // saved as typed, so " A " keeps its spaces.
                            String trimText = trimSpace(editText);
                            // Names containing surrogate pairs (e.g. emoji) are rejected
                            if (editText.length() != editText.codePointCount(0, editText.length())) {
                                // For example, a name made of one emoji has length 2 but
                                // codePointCount 1, so it is refused with an alert that has only
                                // an OK button.
                                AlertDialog.Builder alertDlg = new AlertDialog.Builder(PresetActivity.this, R.style.RenameAlertDialog);

                                alertDlg.setMessage(PresetActivity.this.getString(R.string.common_connection_not_bank));

                                alertDlg.setPositiveButton(
                                        PresetActivity.this.getString(R.string.setting_reset_dialog_ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // OKボタンクリック処理
                                            }
                                        });
                                // Null text and a null listener leave the alert without a negative
                                // button.
                                alertDlg.setNegativeButton(
                                        null,
                                        null);
                                alertDlg.show();

                            } else if (trimText.length() == 0) {
                                AlertDialog.Builder alertDlg = new AlertDialog.Builder(PresetActivity.this, R.style.RenameAlertDialog);

                                alertDlg.setMessage(getResources().getString(R.string.common_connection_not_bank));

                                alertDlg.setPositiveButton(
                                        PresetActivity.this.getString(R.string.setting_reset_dialog_ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // OKボタンクリック処理
                                            }
                                        });
                                alertDlg.setNegativeButton(
                                        null,
                                        null);
                                alertDlg.show();

                            } else {
                                // Hiding the hint before saving puts the presenter back in select
                                // mode, because clickItem checks this view's visibility.
                                mRenameInfo.setVisibility(View.INVISIBLE);
                                mPresetPresenter.changePresetName(editText);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            builder.build().show(PresetActivity.this.getSupportFragmentManager());
        }
    };

    /**
     * View callbacks the presenter drives; each one goes to the adapter, the list, the toolbar or
     * the rename hint.
     */
    private PresetMVPView mViewer = new PresetMVPView() {
        @Override
        public void selectItem(int position) {
            // A full refresh makes every row ask isChecked again, so the highlight moves; the
            // right toolbar button is enabled once a row is selected.
            PresetActivity.this.mAdapter.notifyDataSetChanged();
            PresetActivity.this.mRecyclerView.scrollToPosition(position);
            PresetActivity.this.mToolBar.setDisableRightButton(false);
        }

        @Override
        public void makeMainSection(List items) {
            // Wraps the presenter's items in one PresetSection, which asks the presenter on each
            // bind whether a row is checked.
            PresetActivity.this.mAdapter.addSection(PresetSection.newInstance(getApplicationContext(), items, mPresetPresenter));
        }

        @Override
        public void showMessage(String msg) {
            App.showMessage(msg);
        }

        @Override
        public void notifyDataChanged() {
            PresetActivity.this.mAdapter.notifyDataSetChanged();
        }

        @Override
        public void setmRenameInfo_Visible() {
            PresetActivity.this.mRenameInfo.setVisibility(View.VISIBLE);
        }

        @Override
        public void setmRenameInfo_inVisible() {
            PresetActivity.this.mRenameInfo.setVisibility(View.INVISIBLE);
        }

        @Override
        public int isRenameInfo_Visible() {
            // Returns the raw View visibility constant (VISIBLE, INVISIBLE or GONE); the presenter
            // compares it with INVISIBLE.
            return PresetActivity.this.mRenameInfo.getVisibility();
        }

    };

    /**
     * Intent that starts this screen; on RESULT_OK the chosen PresetType is in the extra
     * Constants.Extra.PRESET_TYPE.
     */
    public static Intent intent(Context context) {
        return new Intent(context, PresetActivity.class);
    }

    // Trims ASCII whitespace/control characters and full-width spaces (U+3000)
    private String trimSpace(String orgStr) {
        int st = 0;
        char[] val = orgStr.toCharArray();
        int len = val.length;

        while ((st < len) && ((val[st] <= 0x20) || (val[st]) == 0x3000)) {
            st++;
        }
        while ((st < len) && ((val[len - 1] <= 0x20) || (val[len - 1]) == 0x3000)) {
            len--;
        }
        // When nothing was trimmed the same string is returned; all-blank input gives "", because
        // st reaches len and the second loop never runs.
        return (st > 0 || len < val.length) ? orgStr.substring(st, len) : orgStr;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preset);
        ButterKnife.bind(this);
        // The adapter must exist before initList, because initList at once calls makeMainSection,
        // which adds a section to mAdapter.
        setupRecyclerView();
        // The router and the view are set before initList, since initList calls straight back into
        // mViewer.
        mPresetPresenter.setRouterAndViewer(mRouter, mViewer);
        mPresetPresenter.initList();
        mToolBar.setToolBarListener(this);

        // Disconnect処理 ブロードキャストreceiverの実装
        mBroadcastReceiver = LocalBroadcastManager.getInstance(getApplicationContext());
        mReceiver = new DisconnectReceiverPreset();
        IntentFilter filter = new IntentFilter();
        // Only intents with the action "ACTION_COMMAND" reach DisconnectReceiverPreset, which then
        // switches on the "Message" extra.
        filter.addAction("ACTION_COMMAND");
        mBroadcastReceiver.registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.logDebug(TAG+"Resume");

        // The cached connect state is read again each time the screen comes back to the front.
        int ct = BleCacheUtil.getConnectState(App.getInstance().getApplicationContext());

        // A state of 0 shows the same disconnect dialog that the receiver shows, so the dialog can
        // also appear on resume and not only on a live broadcast.
        if (ct == 0) {
            mNotFoundDeviceDialog = new TextDialogFragment.TextDialogBuilder()
                    .message(this.getString(R.string.common_disconnect_device))
                    .rightButtonText(this.getString(R.string.common_ok))
                    .leftButtonText(null)
                    .cancelable(false)
                    .onResultListener(new TextDialogFragment.OnResultListener() {
                        @Override
                        public void onClickLeftButton() {
                        }

                        @Override
                        public void onClickRightButton() {
                            // Stores state 2 before broadcasting "ReScan" on the action this
                            // screen listens to; its own receiver has no case for that message and
                            // ignores it.
                            BleCacheUtil.setConnectState(App.getInstance().getApplicationContext(), 2);
                            Intent intent = new Intent();
                            intent.setAction("ACTION_COMMAND");
                            intent.putExtra("Message", "ReScan");
                            LocalBroadcastManager.getInstance(PresetActivity.this).sendBroadcast(intent);
                            LogUtils.logDebug(TAG+"DisconnectReceiver: Send " + intent.getStringExtra("Message"));
                            PresetActivity.this.finish();
                        }

                        @Override
                        public void onCancel() {
                            PresetActivity.this.mNotFoundDeviceDialog = null;
                        }
                    }).build();
            mNotFoundDeviceDialog.show(PresetActivity.this.getSupportFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate, so it listens for exactly the activity's
        // lifetime.
        mBroadcastReceiver.unregisterReceiver(mReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the presenter, so the current selection is returned as the result
        // instead of a plain finish.
        mPresetPresenter.exitPresetScreen();
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        // Builds the per-activity component on top of the application component, then injects
        // mPresetPresenter.
        mPresetComponent = DaggerPresetComponent.builder()
                .applicationComponent(getApplicationComponent())
                .presetModule(new PresetModule())
                .build();
        mPresetComponent.inject(this);
    }

    private void setupRecyclerView() {
        // Order: the layout manager first, then the adapter, then the row spacing.
        setupLayoutManager();
        initAdapter();
        setupItemDecoration();
    }

    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void initAdapter() {
        mAdapter = new PresetAdapter(getApplicationContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    protected void setupItemDecoration() {
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1dp gap below every row; getPixelFromDip converts the dp value for the
                // screen's density.
                outRect.bottom = StaticMethods.getPixelFromDip(getResources(), 1);
            }
        });
    }

    @Override
    public void onLeftButtonClicked() {
        // The toolbar's left button acts the same as the back key.
        mPresetPresenter.exitPresetScreen();
    }

    @Override
    public void onRightButtonIconClicked() {
        //NOP
    }

    @Override
    public void onRightButtonTextClicked() {
        // This only shows the rename hint; the next row click then opens the rename dialog instead
        // of selecting the row.
        mPresetPresenter.onRenameClicked();
    }

    /**
     * Only the message "BLE/Bluetooth Disconnect" leads to an action: the same non-cancelable
     * dialog that onResume shows. Every other message is ignored.
     */
    private class DisconnectReceiverPreset extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtils.logDebug(TAG+"DisconnectReceiver: " + intent.getStringExtra("Message"));

            switch (intent.getStringExtra("Message")) {
                case "BLE/Bluetooth Disconnect":
                    mNotFoundDeviceDialog = new TextDialogFragment.TextDialogBuilder()
                            .message(PresetActivity.this.getString(R.string.common_disconnect_device))
                            .rightButtonText(PresetActivity.this.getString(R.string.common_ok))
                            .leftButtonText(null)
                            .cancelable(false)
                            .onResultListener(new TextDialogFragment.OnResultListener() {
                                @Override
                                public void onClickLeftButton() {
                                    //NOP
                                }

                                @Override
                                public void onClickRightButton() {
                                    // Same OK path as in onResume: set state 2, broadcast
                                    // "ReScan", then finish.
                                    BleCacheUtil.setConnectState(App.getInstance().getApplicationContext(), 2);
                                    Intent intent = new Intent();
                                    intent.setAction("ACTION_COMMAND");
                                    intent.putExtra("Message", "ReScan");
                                    LocalBroadcastManager.getInstance(PresetActivity.this).sendBroadcast(intent);
                                    LogUtils.logDebug(TAG+"DisconnectReceiver: Send " + intent.getStringExtra("Message"));
                                    PresetActivity.this.finish();
                                }

                                @Override
                                public void onCancel() {
                                    PresetActivity.this.mNotFoundDeviceDialog = null;
                                }
                            }).build();
                    mNotFoundDeviceDialog.show(PresetActivity.this.getSupportFragmentManager());
                    break;
            }
        }
    }

}
