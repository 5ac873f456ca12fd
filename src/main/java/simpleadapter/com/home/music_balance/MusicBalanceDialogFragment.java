/*
 * Shows a dialog with a music balance slider and a Stereo / LR-mix toggle and forwards user
 * changes to MusicBalancePresenterImpl. initializeInjector builds a new component and injects the
 * presenter. onViewCreated attaches the view callbacks and widget listeners, onResume asks the
 * presenter to restore cached values, and onPause saves the slider and toggle state back. The
 * mIsFirstInit flag separates toggle changes caused by restoring from changes the user makes, so
 * only user changes send a music type command.
 */
package simpleadapter.com.home.music_balance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.BindView;

import javax.inject.Inject;

import simpleadapter.com.R;
import simpleadapter.com.base.dialog.BaseDialogFragment;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.widget.CustomSeekBar;
import simpleadapter.com.widget.CustomToolBar;

public class MusicBalanceDialogFragment extends BaseDialogFragment implements CustomToolBar.ToolBarListener {

    private static final String TAG = MusicBalanceDialogFragment.class.getCanonicalName();

    private MusicBalanceComponent mMusicBalanceComponent;

    @BindView(R.id.dialog_music_balance_seekbar)
    CustomSeekBar mMusicBalanceSeekBar;

    @BindView(R.id.music_balance_toolbar)
    CustomToolBar mToolBar;

    @BindView(R.id.dialog_music_balance_music_type_switch)
    ToggleButton mMusicTypeSwitch;
    @Inject
    MusicBalancePresenterImpl mMusicBalancePresenter;

    private DialogInterface.OnDismissListener mOnDismissListener;

    // Skips the next switch change so that restoring the state does not send a command
    private boolean mIsFirstInit = true;

    private MusicBalanceRouter mRouter = new MusicBalanceRouter() {
    };


    /**
     * Callbacks the presenter calls during restoreConfig to write cached values into the widgets.
     */
    private MusicBalanceView mViewer = new MusicBalanceView() {
        @Override
        public void setMusicBalance(int progress) {
            mMusicBalanceSeekBar.setCustomProgress(progress);
        }

        @Override
        public void setMusicType(ApiCommand.MusicTypeValue musicType) {
            // With LR_Mix cached and the toggle unchecked on the first resume, the flag is set,
            // setChecked(true) fires the listener, and the listener clears the flag without
            // sending. With Stereo cached, the flag is cleared first, so a setChecked(false) that
            // really changes the toggle does send Stereo.
            switch (musicType) {
                case Stereo:
                    mIsFirstInit = false;
                    mMusicTypeSwitch.setChecked(false);
                    break;
                case LR_Mix:
                    // Armed only when setChecked below fires a change, i.e. not after a resume.
                    mIsFirstInit = !mMusicTypeSwitch.isChecked();
                    mMusicTypeSwitch.setChecked(true);
                    break;
            }
        }
    };

    public MusicBalanceDialogFragment() {
        setCancelable(true);
        setStyle(STYLE_NORMAL, R.style.FragmentTransparentDialog);
    }

    public static MusicBalanceDialogFragment newInstance() {
        return new MusicBalanceDialogFragment();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    @Override
    public int getParentLayoutId() {
        return R.id.music_balance_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_music_balance, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The viewer must be attached here, before onResume calls restoreConfig, because restoring
        // writes through mViewer.
        mMusicBalancePresenter.setRouterAndViewer(mRouter, mViewer);
        // The listeners are registered before onResume, so the toggle changes made during restore
        // also reach the checked listener; that is why the mIsFirstInit guard is needed.
        setSeekbarListener();
        mToolBar.setToolBarListener(this);
    }

    private void setSeekbarListener() {
        mMusicBalanceSeekBar.setOnCustomSeekBarChangeListener(new CustomSeekBar.OnCustomSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromuser) {
                // Changes not reported as coming from the user are ignored, so only user input
                // sends a balance command.
                if (fromuser) {
                    LogUtils.logDebug(TAG + "onProgressChanged: " + seekBar.getCustomProgress());
                    mMusicBalancePresenter.sendMusicBalance(seekBar.getCustomProgress());
                }

            }

            @Override
            public void onStartTrackingTouch(CustomSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(CustomSeekBar seekBar, int end) {
            }
        });
        mMusicTypeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Consumes a single armed flag, so only the one change caused by restore is
                // skipped.
                if (mIsFirstInit) {
                    mIsFirstInit = false;
                } else {
                    if (isChecked) {
                        mMusicBalancePresenter.sendMusicType(ApiCommand.MusicTypeValue.LR_Mix.value);
                    } else {
                        mMusicBalancePresenter.sendMusicType(ApiCommand.MusicTypeValue.Stereo.value);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, always after onViewCreated has attached the viewer and listeners.
        mMusicBalancePresenter.restoreConfig();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checked maps to LR_Mix and unchecked to Stereo, the same mapping the checked listener
        // uses when sending.
        byte musicTypeValue = mMusicTypeSwitch.isChecked() ? ApiCommand.MusicTypeValue.LR_Mix.value : ApiCommand.MusicTypeValue.Stereo.value;
        mMusicBalancePresenter.saveConfig(mMusicBalanceSeekBar.getCustomProgress(), musicTypeValue);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initializeInjector() {

        super.initializeInjector();
        // Each call builds a new component and therefore a new presenter. mMusicBalancePresenter
        // must be injected here before onViewCreated uses it.
        mMusicBalanceComponent = DaggerMusicBalanceComponent.builder()
                .applicationComponent(getApplication().getApplicationComponent())
                .musicBalanceModule(new MusicBalanceModule())
                .build();
        mMusicBalanceComponent.inject(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; without one, dismissal only runs the base class behaviour.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onLeftButtonClicked() {
        // dismissAllowingStateLoss lets the dialog close even after the fragment's state has been
        // saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onRightButtonTextClicked() {

    }

    @Override
    public void onRightButtonIconClicked() {

    }
}
