/*
 * Runs the home screen that shows and changes earphone settings: three volume seek bars, the
 * wind-cut, K2, noise-cancel mode and noise-cancel level switches, and the EQ preset label and
 * image. User input goes from the seek bar and switch listeners to the injected presenter, which
 * sends commands to the device. The presenter calls back through mViewer to update widgets and
 * through mRouter to open dialogs and screens. A local receiver for "ACTION_COMMAND" handles
 * disconnect, rescan, factory reset, the K2 wait progress dialog and the "ApSetFin" signal; the K2
 * and mode switches do nothing until that signal arrives. Settings are saved on every pause.
 */
package simpleadapter.com.home;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import simpleadapter.com.App;
import simpleadapter.com.Constants;
import simpleadapter.com.R;
import simpleadapter.com.base.activity.BaseBleActivity;
import simpleadapter.com.base.dialog.TextDialogFragment;
import simpleadapter.com.base.dialog.TextDialogFragment.OnResultListener;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.ble.api.ApiCommand.NoiseCancelValue;
import simpleadapter.com.ble.api.ApiCommand.WinCutValue;
import simpleadapter.com.blescan.ApplySettingEarphoneApiImpl;
import simpleadapter.com.home.equalizer.EqualizerDialogFragment;
import simpleadapter.com.home.mic_balance.MicBalanceDialogFragment;
import simpleadapter.com.home.music_balance.MusicBalanceDialogFragment;
import simpleadapter.com.home.preset_popup.PresetDialogFragment;
import simpleadapter.com.home.preset_popup.PresetDialogFragment.PresetListener;
import simpleadapter.com.home.warning_message.WarningDialogFragment;
import simpleadapter.com.model.PresetModel;
import simpleadapter.com.model.PresetModel.EQPresetType;
import simpleadapter.com.model.PresetModel.PresetType;
import simpleadapter.com.preset.PresetActivity;
import simpleadapter.com.setting.SettingActivity;
import simpleadapter.com.widget.CustomToolBar;
import simpleadapter.com.widget.CustomToolBar.ToolBarListener;
import simpleadapter.com.widget.HomeSeekBar;

/**
 * Home screen activity that overrides the BaseBleActivity hooks initPresenter, getMainLayoutId,
 * initializeInjector and reScanDevice. It receives the preset picked in the preset popup through
 * PresetListener and toolbar button clicks through ToolBarListener.
 */
public class HomeActivity extends BaseBleActivity implements PresetListener,
        ToolBarListener {
    /**
     * Prefixed to every log message with no separator after it.
     */
    private static final String TAG = HomeActivity.class.getCanonicalName();

    private HomeComponent mHomeComponent;
    /**
     * Filled by mHomeComponent.inject(this). Every listener, receiver branch and lifecycle method
     * in this class goes through it.
     */
    @Inject
    HomePresenterImpl mHomePresenter;
    @Inject
    ApplySettingEarphoneApiImpl mApplySettingEarPhoneApi;

    /**
     * Non-null only while a volume warning is open. showWarningDialog checks it so warnings never
     * stack, and the dismiss listener sets it back to null.
     */
    private WarningDialogFragment mWarningDialog = null;

    @BindView(R.id.home_toolbar)
    CustomToolBar mToolBar;
    @BindView(R.id.home_music_volume_seekbar)
    HomeSeekBar mMusicVolumeSeekbar;
    @BindView(R.id.home_mic_volume_seekbar)
    HomeSeekBar mMicVolumeSeekbar;
    @BindView(R.id.home_master_seekbar)
    HomeSeekBar mMasterSeekbar;
    @BindView(R.id.home_wind_cut_switch)
    ToggleButton mWindCutSwitch;
    @BindView(R.id.home_k2_switch)
    ToggleButton mK2Switch;
    @BindView(R.id.home_noise_cancel_mode_switch)
    ToggleButton mNoiseCancelModeSwitch;
    @BindView(R.id.home_noise_cancel_switch)
    ToggleButton mNoiseCancelSwitch;
    @BindView(R.id.home_eq_preset_text_view)
    public TextView mEQPresetTextView;
    @BindView(R.id.home_mic_eq__preset_image_button)
    ImageButton mPresetImage;
    @BindView(R.id.home_rl_valance_textview)
    TextView mRLValanceTextView;
    @BindView(R.id.home_rl_valance_eq_text_view)
    TextView mEQTextView;
    @BindView(R.id.home_mic_container_layout)
    LinearLayout mMicLayout;
    @BindView(R.id.home_k2_layout)
    RelativeLayout mK2Layout;
    @BindView(R.id.home_horizontal_line_4)
    View mK2Line;
    @BindView(R.id.home_horizontal_line_4_transparent)
    View mK2Linetransparent;

    @BindView(R.id.home_wind_cut_layout)
    RelativeLayout mWindCutLayout;
    @BindView(R.id.home_wind_cut_layout_transparent)
    View mWindCutTransparentLayout;

    @BindView(R.id.home_master_layout)
    View mMasterLayout;

    /**
     * Each solid divider has a transparent twin. openNoiseCancelMode and closeNoiseCancelMode set
     * the two separately, and the result depends on App.fwK2Support.
     */
    @BindView(R.id.home_horizontal_line_1)
    View mLineView1;
    @BindView(R.id.home_horizontal_line_2)
    View mLineView2;
    @BindView(R.id.home_horizontal_line_3)
    View mLineView3;

    @BindView(R.id.home_horizontal_line_1_transparent)
    View mLineTransparentView1;
    @BindView(R.id.home_horizontal_line_2_transparent)
    View mLineTransparentView2;
    @BindView(R.id.home_horizontal_line_3_transparent)
    View mLineTransparentView3;
    @BindView(R.id.home_noise_level_layout)
    LinearLayout mNoiseLevelLayout;
    @BindView(R.id.home_switch_layout)
    LinearLayout mSwitchLayout;


    /**
     * Last title accepted by updateTitleScreen. openNoiseCancelMode replaces the toolbar title
     * without touching this field, so closeNoiseCancelMode can put it back. It stays null until
     * the first update.
     */
    private String mCurrentTitle;

    private Handler handler;

    /**
     * Disconnect dialog built either in onResume or by the receiver's disconnect branch. Its
     * onCancel callback clears this field.
     */
    private TextDialogFragment mNotFoundDeviceDialog;

    /**
     * Registered for "ACTION_COMMAND" in onCreate and unregistered in onDestroy, so the receiver
     * lives for the whole activity.
     */
    private LocalBroadcastManager mBroadcastReceiver;
    private BroadcastReceiver mReceiver;
    /**
     * Each "K2Wait" broadcast creates a new dialog and stores it here. The K2WaitEnd branches and
     * the disconnect paths dismiss it only after checking that it exists and is showing.
     */
    private ProgressDialog m_ProgressDialog;
    /**
     * startTime is set on "K2Wait" and stopTime on each "K2WaitEnd_*" message. Their difference
     * decides how long the wait dialog stays up.
     */
    private long startTime;
    private long stopTime;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if a home instance is already in the task, the activities
     * above it are finished instead of a second home being stacked.
     */
    public static Intent intent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Navigation callbacks. initPresenter hands them to the presenter, and the click handlers and
     * toolbar callbacks below also call them directly.
     */
    private HomeRouter mRouter = new HomeRouter() {
        @Override
        public void openEqualizerScreen() {
            EqualizerDialogFragment dialog = EqualizerDialogFragment
                    .create();
            // All three settings dialogs and the preset popup share mDismissListener, so closing
            // any of them re-syncs the current preset and refreshes the EQ label.
            dialog.setOnDismissListener(mDismissListener);
            dialog.show(getSupportFragmentManager());
        }

        @Override
        public void openMicBalanceScreen() {
            MicBalanceDialogFragment dialog = MicBalanceDialogFragment
                    .create();
            dialog.setOnDismissListener(mDismissListener);
            dialog.show(getSupportFragmentManager());
        }

        @Override
        public void openMusicLRBalanceScreen() {
            MusicBalanceDialogFragment dialog = MusicBalanceDialogFragment
                    .newInstance();
            dialog.setOnDismissListener(mDismissListener);
            dialog.show(getSupportFragmentManager());

        }

        @Override
        public void openPresetScreen() {
            // PRESET_SCREEN is handled in onActivityResult. SETTING_SCREEN has no case there.
            startActivityForResult(PresetActivity.intent(getApplicationContext()),
                    Constants.RequestCode.PRESET_SCREEN);
        }

        @Override
        public void openSettingScreen() {
            startActivityForResult(SettingActivity.intent(getApplicationContext()),
                    Constants.RequestCode.SETTING_SCREEN);
        }

        @Override
        public void openPresetPopup() {
            // The popup reports the user's choice back through onPresetSelected on this activity.
            PresetDialogFragment fragment = PresetDialogFragment.create();
            fragment.setPresetListener(HomeActivity.this);
            fragment.setOnDismissListener(mDismissListener);
            fragment.show(getSupportFragmentManager());
        }

        @Override
        public void openScanScreen() {
            // Calling finish() right after starting the scan screen makes onPause see
            // isFinishing(), so the device is disconnected on the way out.
            startActivity(App.ScanIntent);
            finish();
        }

        @Override
        public void showMusicVolumeWarningDialog() {
            // Each warning passes the seek bar that triggered it, so showWarningDialog knows which
            // bar the message is about.
            showWarningDialog(getString(R.string.music_volume_warning_message),
                    mMusicVolumeSeekbar);
        }

        @Override
        public void showMicVolumeWarningDialog() {
            showWarningDialog(getString(R.string.mic_volume_warning_message),
                    mMicVolumeSeekbar);
        }

        @Override
        public void showMasterVolumeWarningDialog() {
            showWarningDialog(getString(R.string.master_volume_warning_message),
                    mMasterSeekbar);
        }

        @Override
        public void hideVolumeWarningDialog() {
            // Does nothing when no warning is open. The listener set in showWarningDialog is what
            // clears mWarningDialog and re-enables the bars.
            if (mWarningDialog != null)
                mWarningDialog.dismissAllowingStateLoss();
        }

        @Override
        public void showWarningDialog(String message, HomeSeekBar seekBar) {
            // Only one warning can be open at a time. A second request while one is showing is
            // dropped, and the first message stays on screen.
            if (mWarningDialog == null) {
                // The seek bars are locked while the warning is up. The dismiss listener below
                // unlocks all three and resets mWarningDialog so the next warning can open.
                seekBar.disableSeekBar(true);
                mMasterSeekbar.disableSeekBar(false);
                mMicVolumeSeekbar.disableSeekBar(false);
                mMusicVolumeSeekbar.disableSeekBar(false);
                mWarningDialog = WarningDialogFragment.newInstance(message);
                mWarningDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mMasterSeekbar.enableSeekBar();
                        mMicVolumeSeekbar.enableSeekBar();
                        mMusicVolumeSeekbar.enableSeekBar();
                        mWarningDialog = null;
                    }
                });
                mWarningDialog.show(getSupportFragmentManager());
            }
        }
    };

    /**
     * View callbacks the presenter uses to push device state into the widgets. None of them sends
     * anything back to the device by itself.
     */
    private HomeMVPView mViewer = new HomeMVPView() {
        @Override
        public void setMusicVolume(int value) {
            // The shared seek bar listener ignores any change whose fromUser flag is false, and
            // only user changes cause a volume to be sent.
            mMusicVolumeSeekbar.setProgress(value);
        }

        @Override
        public void setMicVolume(int value) {
            mMicVolumeSeekbar.setProgress(value);
        }

        @Override
        public void setMasterMusic(int value) {
            mMasterSeekbar.setProgress(value);
        }

        @Override
        public void setWinCutValue(boolean value) {
            // The listeners are detached first so that setting the switch from code does not fire
            // onCheckedChanged and send the same value back to the device. setSwitchListener then
            // attaches new listeners to all four switches.
            removeSwitchListener();
            mWindCutSwitch.setChecked(value);
            setSwitchListener();

        }

        @Override
        public void setK2Value(boolean value) {
            removeSwitchListener();
            mK2Switch.setChecked(value);
            setSwitchListener();

        }

        @Override
        public void setBoundaryProgress(int tag, int value) {
            // Tag 0 selects the music bar and tag 1 the mic bar. Any other tag is ignored, so the
            // master bar never gets a boundary here.
            if (tag == 0) {
                mMusicVolumeSeekbar.mBoundaryProgress = value;
            } else if (tag == 1) {
                mMicVolumeSeekbar.mBoundaryProgress = value;
            }
        }

        @Override
        public void setmIsBounded(int tag, boolean value) {
            if (tag == 0) {
                mMusicVolumeSeekbar.mIsBounded = value;
            } else if (tag == 1) {
                mMicVolumeSeekbar.mIsBounded = value;
            }
        }

        @Override
        public void setNoiseCancelModeValue(boolean value) {
            removeSwitchListener();
            mNoiseCancelModeSwitch.setChecked(value);
            setSwitchListener();
        }

        @Override
        public void updateTitleScreen(String title) {

            // While noise-cancel mode is on, new titles are dropped and mCurrentTitle is not
            // updated, so closing the mode restores the title from before it opened.
            if (!mNoiseCancelModeSwitch.isChecked()) {
                mCurrentTitle = title;
                mToolBar.setTitle(title);
            }
        }

        @Override
        public void updateEQPresetType(EQPresetType eqPresetType) {
            // A positive id is used as a string resource. For example, an id of 0 shows the custom
            // preset title instead.
            if (eqPresetType.id > 0) {
                mEQPresetTextView.setText(getString(eqPresetType.id));
            } else {
                mEQPresetTextView.setText(getString(R.string.eq_preset_custom_title));
            }
            mPresetImage.setImageDrawable(getPresetImageDrawable(eqPresetType));
        }

        @Override
        public void openNoiseCancelMode() {
            // If the switch is still unchecked, checking it here runs its listener when one is
            // attached. With applySettingFin set, that listener re-enters this method and sends
            // the noise-cancel command; the nested call skips this step because the switch is
            // already checked.
            if (!mNoiseCancelModeSwitch.isChecked()) {
                mNoiseCancelModeSwitch.setChecked(true);
            }
            // A cached level equal to LEVEL_LOW's string turns the level switch off, and any other
            // string turns it on. Because the level switch's listener has no applySettingFin
            // check, a change of state here also sends the matching command and caches the level
            // again.
            String ncl = BleCacheUtil.getNoiseCancelLevel(App.getInstance()
                    .getApplicationContext());
            if (ncl.equals(PresetModel.NoiseCancelLevel.getStringFromNoiseCancelLevel(PresetModel.NoiseCancelLevel.LEVEL_LOW))) {
                mNoiseCancelSwitch.setChecked(false);
            } else {
                mNoiseCancelSwitch.setChecked(true);
            }
            // Without K2 firmware support, the mic, master, K2 and wind-cut rows are removed
            // (GONE), the noise level row is shown, and the solid dividers are swapped for
            // transparent ones. With K2 support, most rows become INVISIBLE, which keeps their
            // space, and the noise level row is removed.
            if (!App.fwK2Support) {

                mMicLayout.setVisibility(View.GONE);
                mNoiseLevelLayout.setVisibility(View.VISIBLE);
                mK2Layout.setVisibility(View.GONE);
                mK2Line.setVisibility(View.INVISIBLE);
                mK2Linetransparent.setVisibility(View.GONE);
                mK2Layout.setVisibility(View.GONE);
                mMasterLayout.setVisibility(View.GONE);
                mWindCutLayout.setVisibility(View.GONE);
                mWindCutTransparentLayout.setVisibility(View.VISIBLE);
                mLineView1.setVisibility(View.GONE);
                mLineView2.setVisibility(View.GONE);
                mLineView3.setVisibility(View.GONE);
                mLineTransparentView1.setVisibility(View.VISIBLE);
                mLineTransparentView2.setVisibility(View.VISIBLE);
                mLineTransparentView3.setVisibility(View.VISIBLE);
            } else {
                mMasterLayout.setVisibility(View.GONE);
                mNoiseLevelLayout.setVisibility(View.GONE);
                mMicLayout.setVisibility(View.INVISIBLE);
                mK2Layout.setVisibility(View.INVISIBLE);
                mK2Line.setVisibility(View.INVISIBLE);
                mK2Linetransparent.setVisibility(View.INVISIBLE);
                mWindCutLayout.setVisibility(View.INVISIBLE);
                mWindCutTransparentLayout.setVisibility(View.GONE);
                mLineView1.setVisibility(View.INVISIBLE);
                mLineView2.setVisibility(View.INVISIBLE);
                mLineView3.setVisibility(View.INVISIBLE);
                mLineTransparentView1.setVisibility(View.GONE);
                mLineTransparentView2.setVisibility(View.GONE);
                mLineTransparentView3.setVisibility(View.GONE);
                mSwitchLayout.setGravity(Gravity.TOP);
            }
            // Both toolbar buttons are hidden and the title is replaced, while mCurrentTitle stays
            // as it was so closeNoiseCancelMode can restore it.
            mToolBar.setShowLeftButton(false);
            mToolBar.setShowRightButton(false);
            mToolBar.setTextRightButton("");
            mToolBar.setTitle(getString(R.string.home_noise_cancel_title));
        }

        @Override
        public void closeNoiseCancelMode() {
            // Unchecks the mode switch with its listeners detached, so calling this from code
            // sends no extra OFF command.
            setNoiseCancelModeValue(false);
            mMicLayout.setVisibility(View.VISIBLE);
            // With K2 support, the K2 row and its dividers are shown and the master row is hidden.
            // Without it, the master row is shown and the K2 row is hidden.
            if (App.fwK2Support) {
                mMasterLayout.setVisibility(View.GONE);
                mSwitchLayout.setGravity(Gravity.TOP);
                mK2Line.setVisibility(View.VISIBLE);
                mK2Linetransparent.setVisibility(View.VISIBLE);
                mK2Layout.setVisibility(View.VISIBLE);
            } else {
                mMasterLayout.setVisibility(View.VISIBLE);
                mK2Line.setVisibility(View.GONE);
                mK2Linetransparent.setVisibility(View.GONE);
                mK2Layout.setVisibility(View.GONE);
            }

            mNoiseLevelLayout.setVisibility(View.GONE);
            mWindCutLayout.setVisibility(View.VISIBLE);
            mWindCutTransparentLayout.setVisibility(View.GONE);
            mLineView1.setVisibility(View.VISIBLE);
            mLineView2.setVisibility(View.VISIBLE);
            mLineView3.setVisibility(View.VISIBLE);
            mLineTransparentView1.setVisibility(View.GONE);
            mLineTransparentView2.setVisibility(View.GONE);
            mLineTransparentView3.setVisibility(View.GONE);

            // Brings back the normal toolbar: the right button shows the save text and the title
            // returns to mCurrentTitle, which may still be null if no title was ever accepted.
            mToolBar.setShowLeftButton(false);
            mToolBar.setShowRightButton(true);
            mToolBar.setDrawableLeftButton(ContextCompat.getDrawable(HomeActivity.this,
                    R.drawable.home_preset_btn_selector));
            mToolBar.setTextRightButton(getString(R.string.home_save_btn_text));
            mToolBar.setTitle(mCurrentTitle);
        }
    };

    /**
     * One listener serves all three bars and tells them apart by view id. The touch start and stop
     * callbacks do nothing.
     */
    private HomeSeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new HomeSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(HomeSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(HomeSeekBar seekBar, int lastProgress) {
        }

        @Override
        public void onProgressChanged(HomeSeekBar seekBar, int i, boolean fromUser) {
            // Only changes made by the user are acted on, so progress set from code through
            // mViewer is never echoed back to the device.
            if (fromUser) {
                LogUtils.logDebug(TAG + "onProgressChanged: " + seekBar.getProgress());
                switch (seekBar.getId()) {
                    case R.id.home_music_volume_seekbar:
                        // The new volume is sent first. Then the bar's isNotVolumeBounded result
                        // is passed to the presenter's matching warning check, which can lead to
                        // showMusicVolumeWarningDialog.
                        mHomePresenter.sendMusicVolume(seekBar.getProgress());
                        mHomePresenter
                                .checkShowMusicVolumeWarningMessage(mMusicVolumeSeekbar
                                        .isNotVolumeBounded());
                        break;
                    case R.id.home_mic_volume_seekbar:
                        mHomePresenter.sendMicVolume(seekBar.getProgress());
                        mHomePresenter
                                .checkShowMicVolumeWarningMessage(mMicVolumeSeekbar
                                        .isNotVolumeBounded());
                        break;
                    case R.id.home_master_seekbar:
                        mHomePresenter.sendMasterVolume(seekBar.getProgress());
                        mHomePresenter
                                .checkShowMasterVolumeWarningMessage(mMasterSeekbar
                                        .isNotVolumeBounded());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Runs after any settings dialog or the preset popup closes. It compares the app-wide current
     * preset with the cached one and, if they differ, moves the presenter to the app's value. It
     * always refreshes the EQ label afterwards.
     */
    private DialogInterface.OnDismissListener mDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            PresetType presetType = BleCacheUtil.getCurrentPresetType(getApplicationContext());
            if (App.getInstance().getCurrentPresetType() != presetType) {
                mHomePresenter.changeCurrentPreset(App.getInstance().getCurrentPresetType());
            }
            mHomePresenter.updateEQPresetType();
        }
    };

    /**
     * Maps the five named EQ presets to their selector images. Any other value, including null,
     * gets the default mic EQ selector.
     */
    private Drawable getPresetImageDrawable(EQPresetType presetType) {
        Drawable drawable;
        if (presetType == EQPresetType.FLAT) {
            drawable = ContextCompat.getDrawable(this,
                    R.drawable.eq_preset_flat_selector);
        } else if (presetType == EQPresetType.SESSION) {
            drawable = ContextCompat.getDrawable(this,
                    R.drawable.eq_preset_session_selector);
        } else if (presetType == EQPresetType.TALK) {
            drawable = ContextCompat.getDrawable(this,
                    R.drawable.eq_preset_talk_selector);
        } else if (presetType == EQPresetType.TRAIN) {
            drawable = ContextCompat.getDrawable(this,
                    R.drawable.eq_preset_train_selector);
        } else if (presetType == EQPresetType.WALK) {
            drawable = ContextCompat.getDrawable(this,
                    R.drawable.eq_preset_wali_selector);
        } else {
            drawable = ContextCompat.getDrawable(this,
                    R.drawable.btn_home_mic_eq_selector);
        }
        return drawable;
    }

    // The back key is swallowed on this screen.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back is consumed, so the key-up still goes through the superclass.
        // onKeyDown therefore never sees a back press.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initPresenter() {
        // Gives the presenter both callback objects and stores it in the base class's mPresenter
        // field.
        mHomePresenter.setRouterAndViewer(mRouter, mViewer);
        this.mPresenter = mHomePresenter;
    }

    @Override
    protected int getMainLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: views are bound before any listener is attached, and the switch
        // listeners are attached before the receiver starts delivering messages.
        super.onCreate(savedInstanceState);
        // Must come before initListener and setSwitchListener, because both use the bound views.
        ButterKnife.bind(this);
        mHomePresenter.setupNotifyChange();
        initListener();
        setSwitchListener();
        mBroadcastReceiver = LocalBroadcastManager.getInstance(getApplicationContext());
        mReceiver = new DisconnectReceiverHome();
        IntentFilter filter = new IntentFilter();
        // This class both sends and receives this action. The "K2Wait" and "ReScan" broadcasts it
        // sends come back to DisconnectReceiverHome.
        filter.addAction("ACTION_COMMAND");
        mBroadcastReceiver.registerReceiver(mReceiver, filter);
        // Both this activity and the BLE manager start locked. The "ApSetFin" message unlocks
        // them.
        applySettingFin=false;
        mHomePresenter.mBleManager.setApplySettingFin(false);

    }

    @Override
    protected void initializeInjector() {
        // Builds the Dagger component on top of the application component and injects this
        // activity's @Inject fields.
        super.initializeInjector();
        mHomeComponent = DaggerHomeComponent
                .builder()
                .applicationComponent(getApplicationComponent())
                .build();
        mHomeComponent.inject(this);
    }

    // Set once the "ApSetFin" broadcast arrives; switch changes are ignored until then.
    private boolean applySettingFin;

    @Override
    protected void onResume() {
        // The connect state is read before super.onResume. restoreConfig runs on every resume,
        // whatever the state.
        int ct = BleCacheUtil.getConnectState(App.getInstance().getApplicationContext());
        super.onResume();
        mHomePresenter.restoreConfig();
        LogUtils.logDebug(TAG + "Resume");
        // State 2 starts a rescan and state 0 shows the disconnect dialog. Any other state changes
        // nothing more here.
        if (ct == 2) {
            reScanDevice();
        } else if (ct == 0) {
            if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
                m_ProgressDialog.dismiss();
            }
            // A dialog with one OK button that cannot be cancelled. OK sets the state to 2,
            // broadcasts "ReScan" and finishes. If this activity's receiver is still registered
            // when the broadcast arrives, its ReScan branch sees state 2, sets 3 and opens the
            // scan screen.
            mNotFoundDeviceDialog = new TextDialogFragment.TextDialogBuilder()
                    .message(getString(R.string.common_disconnect_device))
                    .rightButtonText(getString(R.string.common_ok))
                    .leftButtonText(null)
                    .cancelable(false)
                    .onResultListener(new OnResultListener() {
                        @Override
                        public void onClickLeftButton() {
                        }

                        @Override
                        public void onClickRightButton() {
                            BleCacheUtil.setConnectState(App.getInstance().getApplicationContext(), 2);
                            Intent intent = new Intent();
                            intent.setAction("ACTION_COMMAND");
                            intent.putExtra("Message", "ReScan");
                            LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(intent);
                            LogUtils.logDebug(TAG + "DisconnectReceiver: Send " + intent.getStringExtra("Message"));
                            HomeActivity.this.finish();
                        }

                        @Override
                        public void onCancel() {
                            // Clears the reference so that a later disconnect builds a new dialog.
                            mNotFoundDeviceDialog = null;
                        }
                    })
                    .build();
            mNotFoundDeviceDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only when leaving, so the device settings are saved each time
        // the screen goes to the background.
        saveConfig();
        if (isFinishing()) {
            mHomePresenter.disconnectDevice();
        }
    }


    private void saveConfig() {
        // The switch state is turned into the device's wind-cut byte, the same mapping used by the
        // wind-cut listener and onPresetSelected.
        byte winCutValue = mWindCutSwitch.isChecked() ? WinCutValue.ON.value
                : WinCutValue.OFF.value;
        mHomePresenter.saveConfig(mMusicVolumeSeekbar.getProgress(),
                mMicVolumeSeekbar.getProgress(), mMasterSeekbar.getProgress(),
                winCutValue);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no broadcasts reach the activity after it is
        // destroyed.
        mBroadcastReceiver.unregisterReceiver(mReceiver);
    }

    /**
     * All three bars share mOnSeekBarChangeListener, and toolbar clicks are routed to this
     * activity's ToolBarListener methods.
     */
    private void initListener() {
        mMusicVolumeSeekbar
                .setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mMicVolumeSeekbar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mMasterSeekbar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mToolBar.setToolBarListener(this);
    }

    private void setSwitchListener() {
        // Creates new listener objects on each call. It runs once in onCreate and again after
        // every change made through mViewer's switch setters.
        mWindCutSwitch
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Wind-cut has no applySettingFin check and is sent as soon as the user
                        // toggles it.
                        mHomePresenter
                                .sendWindCut(isChecked ? WinCutValue.ON.value
                                        : WinCutValue.OFF.value);
                    }
                });
        mK2Switch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Until "ApSetFin" arrives, toggling K2 changes only the switch: nothing is sent
                // or cached.
                if(applySettingFin) {
                    // Both branches do the same three steps with ON or OFF: broadcast "K2Wait",
                    // which comes back to the receiver and opens the wait dialog; send the K2
                    // mode; and cache the mode string.
                    if (isChecked) {
                        LogUtils.logDebug(TAG + "K2Wait for K2 Switch ON");
                        Intent intent = new Intent();
                        intent.setAction("ACTION_COMMAND");
                        intent.putExtra("Message", "K2Wait");
                        LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(intent);
                        mHomePresenter.sendK2Mode(ApiCommand.K2ModeValue.K2_ON.value);
                        BleCacheUtil.setK2Mode(App.getInstance()
                                        .getApplicationContext(),
                                PresetModel.k2Mode.getStringFromK2Mode(PresetModel.k2Mode.MODE_ON));
                    } else {
                        LogUtils.logDebug(TAG + "K2Wait for K2 Switch OFF");
                        Intent intent = new Intent();
                        intent.setAction("ACTION_COMMAND");
                        intent.putExtra("Message", "K2Wait");
                        LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(intent);
                        mHomePresenter.sendK2Mode(ApiCommand.K2ModeValue.OFF.value);
                        BleCacheUtil.setK2Mode(App.getInstance()
                                        .getApplicationContext(),
                                PresetModel.k2Mode.getStringFromK2Mode(PresetModel.k2Mode.MODE_OFF));
                    }
                }
            }
        });
        mNoiseCancelModeSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(applySettingFin){
                    if (isChecked) {
                        mViewer.openNoiseCancelMode();
                        // When the firmware supports K2 and the cached K2 mode is ON, turning
                        // noise-cancel mode on also triggers the wait dialog.
                        if (App.fwK2Support) {
                            String k2m = BleCacheUtil.getK2Mode(App.getInstance()
                                    .getApplicationContext());

                            if (k2m.equals(PresetModel.k2Mode
                                    .getStringFromK2Mode(PresetModel.k2Mode.MODE_ON))) {
                                LogUtils.logDebug(TAG + "K2Wait for K2 Switch ON -> ANC OFF->ON");
                                Intent intent = new Intent();
                                intent.setAction("ACTION_COMMAND");
                                intent.putExtra("Message", "K2Wait");
                                LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(intent);
                            }
                        }
                        // The level switch chooses the mode: checked sends Mode2_ON and unchecked
                        // sends Mode1_ON, matching the level switch's own listener.
                        if (mNoiseCancelSwitch.isChecked()) {
                            mHomePresenter.sendNoiseCancel(NoiseCancelValue.Mode2_ON.value);
                        } else {
                            mHomePresenter.sendNoiseCancel(NoiseCancelValue.Mode1_ON.value);
                        }
                        BleCacheUtil.setNoiseCancelMode(App.getInstance()
                                        .getApplicationContext(),
                                PresetModel.NoiseCancelMode
                                        .getStringFromNoiseCancelMode(PresetModel.NoiseCancelMode.MODE_ON));
                    } else {
                        // Restores the normal layout, sends OFF and caches MODE_OFF.
                        mViewer.closeNoiseCancelMode();
                        mHomePresenter.sendNoiseCancel(NoiseCancelValue.OFF.value);
                        BleCacheUtil.setNoiseCancelMode(App.getInstance()
                                        .getApplicationContext(),
                                PresetModel.NoiseCancelMode
                                        .getStringFromNoiseCancelMode(PresetModel.NoiseCancelMode.MODE_OFF));

                    }
                }
            }
        });

        // The level switch has no applySettingFin check. Each change sends the matching mode and
        // caches the level, including changes made by openNoiseCancelMode.
        mNoiseCancelSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mHomePresenter.sendNoiseCancel(NoiseCancelValue.Mode2_ON.value);
                    BleCacheUtil.setNoiseCancelLevel(App.getInstance()
                                    .getApplicationContext(),
                            PresetModel.NoiseCancelLevel
                                    .getStringFromNoiseCancelLevel(PresetModel.NoiseCancelLevel.LEVEL_HIGH));
                } else {
                    mHomePresenter.sendNoiseCancel(NoiseCancelValue.Mode1_ON.value);
                    BleCacheUtil.setNoiseCancelLevel(App.getInstance()
                                    .getApplicationContext(),
                            PresetModel.NoiseCancelLevel
                                    .getStringFromNoiseCancelLevel(PresetModel.NoiseCancelLevel.LEVEL_LOW));
                }
            }
        });
    }

    /**
     * Detaches the listeners from all four switches. Every caller in mViewer calls
     * setSwitchListener right after its setChecked.
     */
    private void removeSwitchListener() {
        mWindCutSwitch.setOnCheckedChangeListener(null);
        mK2Switch.setOnCheckedChangeListener(null);
        mNoiseCancelModeSwitch.setOnCheckedChangeListener(null);
        mNoiseCancelSwitch.setOnCheckedChangeListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the preset screen's result is handled, and only when it is RESULT_OK. A missing
        // preset extra leaves the current preset unchanged, but applySettingToDevice still runs.
        switch (requestCode) {
            case Constants.RequestCode.PRESET_SCREEN:
                if (resultCode == RESULT_OK) {
                    PresetType presetType = (PresetType) data
                            .getSerializableExtra(Constants.Extra.PRESET_TYPE);
                    BleCacheUtil
                            .getCurrentPresetType(getApplicationContext());
                    if (presetType != null) {
                        mHomePresenter.changeCurrentPreset(presetType);
                    }
                    mHomePresenter.applySettingToDevice(null, 0);
                }
                break;
            default:
                break;
        }
        // The superclass is called after the switch, so results for other request codes still
        // reach it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The click bindings below are wired by ButterKnife.bind in onCreate, and each one just
     * forwards to mRouter.
     */
    @OnClick(R.id.home_rl_valance_eq_text_view)
    public void openMicBalanceScreen() {
        mRouter.openMicBalanceScreen();
    }

    @OnClick(R.id.home_setting_button)
    public void onSaveButton() {
        mRouter.openSettingScreen();

    }

    @OnClick(R.id.home_rl_valance_textview)
    public void onRLValanceClick() {
        mRouter.openMusicLRBalanceScreen();
    }

    @OnClick(R.id.home_mic_eq_button)
    public void onMicEqualizerClick() {
        mRouter.openEqualizerScreen();
    }

    /**
     * Saves the chosen preset with the current three volumes and the wind-cut byte, the same
     * values that saveConfig uses.
     */
    @Override
    public void onPresetSelected(PresetType value) {
        byte winCutValue = mWindCutSwitch.isChecked() ? WinCutValue.ON.value
                : WinCutValue.OFF.value;
        mHomePresenter.savePreset(value, mMusicVolumeSeekbar.getProgress(),
                mMicVolumeSeekbar.getProgress(),
                mMasterSeekbar.getProgress(), winCutValue);
    }

    /**
     * The left toolbar button is hidden by both the open and close noise-cancel methods, so its
     * clicks do nothing.
     */
    @Override
    public void onLeftButtonClicked() {
    }

    /**
     * Opens the preset screen, and its result returns through onActivityResult.
     */
    @Override
    public void onRightButtonIconClicked() {
        mRouter.openPresetScreen();

    }

    /**
     * The text button, which closeNoiseCancelMode labels with the save text, opens the preset
     * popup.
     */
    @Override
    public void onRightButtonTextClicked() {
        mRouter.openPresetPopup();
    }

    /**
     * Back key-downs never reach this method, because dispatchKeyEvent consumes them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void reScanDevice() {
        // Broadcasts "ReScan" to every "ACTION_COMMAND" receiver, including this activity's own,
        // then opens the scan screen, which also finishes this activity.
        Intent intent = new Intent();
        intent.setAction("ACTION_COMMAND");
        intent.putExtra("Message", "ReScan");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        LogUtils.logDebug(TAG + "DisconnectReceiver: Send " + intent.getStringExtra("Message"));
        mRouter.openScanScreen();
    }

    /**
     * Dispatches on the "Message" extra of each "ACTION_COMMAND" broadcast. The connect state is
     * read again for every message.
     */
    private class DisconnectReceiverHome extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.logDebug(TAG + "DisconnectReceiver: " + intent.getStringExtra("Message"));
            int ct = BleCacheUtil.getConnectState(App.getInstance()
                    .getApplicationContext());
            // A disconnect message shows the dialog only when the connect state is 0. In any other
            // state it is ignored.
            if (intent.getStringExtra("Message").equals("BLE/Bluetooth Disconnect")) {
                if (ct == 0) {
                    if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
                        m_ProgressDialog.dismiss();
                    }

                    mNotFoundDeviceDialog = new TextDialogFragment.TextDialogBuilder()
                            .message(getString(R.string.common_disconnect_device))
                            .rightButtonText(getString(R.string.common_ok))
                            .leftButtonText(null)
                            .cancelable(false)
                            .onResultListener(new OnResultListener() {
                                @Override
                                public void onClickLeftButton() {
                                }

                                @Override
                                public void onClickRightButton() {
                                    BleCacheUtil.setConnectState(App.getInstance()
                                            .getApplicationContext(), 2);
                                    Intent intent = new Intent();
                                    intent.setAction("ACTION_COMMAND");
                                    intent.putExtra("Message", "ReScan");
                                    LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(intent);
                                    LogUtils.logDebug(TAG + "DisconnectReceiver: Send " + intent.getStringExtra("Message"));
                                    HomeActivity.this.finish();
                                }

                                @Override
                                public void onCancel() {
                                    mNotFoundDeviceDialog = null;
                                }

                            })
                            .build();

                    mNotFoundDeviceDialog.show(getSupportFragmentManager());
                }
            } else if (intent.getStringExtra("Message").equals("ReScan")) {
                // Acts only when the state is 2. Setting it to 3 means the "ReScan" that
                // reScanDevice broadcasts next finds state 3 and is skipped, so the loop stops
                // after one round.
                if (ct == 2) {
                    BleCacheUtil.setConnectState(App.getInstance().getApplicationContext(), 3);
                    HomeActivity.this.finish();
                    HomeActivity.this.reScanDevice();
                }

            } else if (intent.getStringExtra("Message").equals("FactoryReset")) {
                // After a factory reset, both the music and mic bars get a boundary of 16. The
                // master bar is left as it was.
                mMusicVolumeSeekbar.mBoundaryProgress = 16;
                mMicVolumeSeekbar.mBoundaryProgress = 16;
            } else if (intent.getStringExtra("Message").equals("K2Wait")) {
                // The wait dialog cannot be closed by touching outside it. startTime marks when
                // the wait began.
                m_ProgressDialog = new ProgressDialog(HomeActivity.this);
                m_ProgressDialog.setMessage(getString(R.string.common_connection_is_connecting));
                m_ProgressDialog.setCanceledOnTouchOutside(false);
                m_ProgressDialog.show();
                startTime = System.currentTimeMillis();
            } else if (intent.getStringExtra("Message").equals("K2WaitEnd_ACK")) {
                // Keep the wait dialog up until about 3 seconds have passed since "K2Wait".
                stopTime = System.currentTimeMillis();
                // Elapsed seconds with their fraction. For example, 2900 ms gives 2.9, so the
                // dismissal is posted 100 ms later and the wait lasts 3 s in total.
                float calctime = ((stopTime - startTime) / 1000f);
                // An elapsed time of 3 s or more, or a negative one from the clock going back,
                // ends the wait at once. For example, 3500 ms gives 3.5, so the dialog closes
                // immediately.
                if (calctime < 0 || calctime >= 3) {
                    LogUtils.logDebug(TAG + "K2WaitEnd immediately " + startTime + " " + stopTime + " " + calctime);
                    if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
                        m_ProgressDialog.dismiss();
                    }
                    // The result is reported to the BLE manager before writeNextCommand, so the
                    // next queued command is written only after the current one is settled.
                    mHomePresenter.mBleManager.CurrentSubscriber_ACK();
                    mHomePresenter.mBleManager.writeNextCommand();
                } else {
                    LogUtils.logDebug(TAG + "K2WaitEnd " + (stopTime - startTime) + " " + (long) ((4 - calctime) * 1000));
                    // LocalBroadcastManager delivers on the main thread, so this Handler posts to
                    // the main looper. The runnable checks the dialog again because it may have
                    // been dismissed during the delay.
                    new android.os.Handler()
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
                                        m_ProgressDialog.dismiss();
                                    }
                                    mHomePresenter.mBleManager.CurrentSubscriber_ACK();
                                    mHomePresenter.mBleManager.writeNextCommand();
                                }
                            }, (long) ((3 - calctime) * 1000));

                }


            } else if (intent.getStringExtra("Message").equals("K2WaitEnd_NAK")) {
                stopTime = System.currentTimeMillis();
                // Same timing as the ACK branch. Only the result reported to the BLE manager
                // differs.
                float calctime = ((stopTime - startTime) / 1000f);
                if (calctime < 0 || calctime >= 3) {
                    LogUtils.logDebug(TAG + "K2WaitEnd immediately " + startTime + " " + stopTime + " " + calctime);
                    if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
                        m_ProgressDialog.dismiss();
                    }
                    // Reports NAK to the BLE manager before asking for the next command.
                    mHomePresenter.mBleManager.CurrentSubscriber_NAK();
                    mHomePresenter.mBleManager.writeNextCommand();
                } else {
                    LogUtils.logDebug(TAG + "K2WaitEnd " + (stopTime - startTime) + " " + (long) ((4 - calctime) * 1000));
                    new android.os.Handler()
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
                                        m_ProgressDialog.dismiss();
                                    }
                                    mHomePresenter.mBleManager.CurrentSubscriber_NAK();
                                    mHomePresenter.mBleManager.writeNextCommand();
                                }
                            }, (long) ((3 - calctime) * 1000));

                }


            } else if (intent.getStringExtra("Message").equals("K2WaitEnd_TIMEOUT")) {
                stopTime = System.currentTimeMillis();
                // Same timing as the ACK branch, reporting TIMEOUT instead.
                float calctime = ((stopTime - startTime) / 1000f);
                if (calctime < 0 || calctime >= 3) {
                    LogUtils.logDebug(TAG + "K2WaitEnd immediately " + startTime + " " + stopTime + " " + calctime);
                    if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
                        m_ProgressDialog.dismiss();
                    }
                    // Reports TIMEOUT to the BLE manager before asking for the next command.
                    mHomePresenter.mBleManager.CurrentSubscriber_TIMEOUT();
                    mHomePresenter.mBleManager.writeNextCommand();
                } else {
                    LogUtils.logDebug(TAG + "K2WaitEnd " + (stopTime - startTime) + " " + (long) ((4 - calctime) * 1000));
                    new android.os.Handler()
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
                                        m_ProgressDialog.dismiss();
                                    }
                                    mHomePresenter.mBleManager.CurrentSubscriber_TIMEOUT();
                                    mHomePresenter.mBleManager.writeNextCommand();
                                }
                            }, (long) ((3 - calctime) * 1000));

                }


            } else if (intent.getStringExtra("Message").equals("K2_ON_SEND_REQ")) {
                // Opens the wait dialog through its own "K2Wait" broadcast and sends K2 ON. Unlike
                // the K2 switch, it does not check applySettingFin and does not cache the K2 mode.
                Intent xintent = new Intent();
                xintent.setAction("ACTION_COMMAND");
                xintent.putExtra("Message", "K2Wait");
                LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(xintent);
                mHomePresenter.sendK2Mode(ApiCommand.K2ModeValue.K2_ON.value);

            } else if (intent.getStringExtra("Message").equals("ApSetFin")) {
                // Unlocks the K2 and noise-cancel mode switch listeners and tells the BLE manager
                // that the settings have been applied.
                applySettingFin = true;
                mHomePresenter.mBleManager.setApplySettingFin(true);

            }


        }
    }

}
