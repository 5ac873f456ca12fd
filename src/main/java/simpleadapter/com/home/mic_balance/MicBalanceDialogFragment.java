/*
 * Shows a dialog with one seek bar that sets mic balance through MicBalancePresenterImpl.
 * initializeInjector builds a MicBalanceComponent and injects the presenter. onViewCreated then
 * hands the presenter this fragment's router and viewer and attaches the listeners. Each user drag
 * sends the new value at once, onResume asks the presenter to restore its config, and onPause
 * passes the bar's current value to saveConfig. The toolbar's left button dismisses the dialog,
 * and the dismissal is forwarded to an optional listener.
 */
package simpleadapter.com.home.mic_balance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import javax.inject.Inject;

import simpleadapter.com.R;
import simpleadapter.com.base.dialog.BaseDialogFragment;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.widget.CustomSeekBar;
import simpleadapter.com.widget.CustomToolBar;

public class MicBalanceDialogFragment extends BaseDialogFragment implements CustomToolBar.ToolBarListener {
    private static final String TAG = MicBalanceDialogFragment.class.getCanonicalName();

    private MicBalanceComponent mComponent;

    @Inject
    MicBalancePresenterImpl mPresenter;

    @BindView(R.id.layout_miclr_balance)
    View mMicLRValanceView;

    @BindView(R.id.layout_miclr_valance_seekbar)
    CustomSeekBar mMicRLSeekbar;

    @BindView(R.id.mic_balance_toolbar)
    CustomToolBar mToolBar;

    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Declares no behaviour; it is handed to the presenter in onViewCreated.
     */
    private MicBalanceRouter mRouter = new MicBalanceRouter() {
    };

    /**
     * The presenter writes a balance here to move the seek bar; nothing is sent to the device from
     * this path.
     */
    private MicBalanceView mViewer = new MicBalanceView(){
        @Override
        public void setMicBalance(int balance) {
            mMicRLSeekbar.setCustomProgress(balance);
        }
    };

    private CustomSeekBar.OnCustomSeekBarChangeListener mOnSeekBarChangeListener = new CustomSeekBar.OnCustomSeekBarChangeListener() {
        @Override
        public void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromUser) {
            // Only user-driven changes are sent. The value sent is getCustomProgress, not the raw
            // progress argument.
            if(fromUser) {
                LogUtils.logDebug(TAG + "onProgressChanged: " + seekBar.getCustomProgress());
                // Ids other than the balance bar are ignored.
                switch (seekBar.getId()) {
                    case R.id.layout_miclr_valance_seekbar:
                        mPresenter.sendMicBalance(seekBar.getCustomProgress());
                        break;
                }
            }
        }

        @Override
        public void onStartTrackingTouch(CustomSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(CustomSeekBar seekBar, int progress) {

        }
    };

    public static MicBalanceDialogFragment create() {
        MicBalanceDialogFragment fragment = new MicBalanceDialogFragment();
        return fragment;
    }

    /**
     * Makes the dialog cancelable and applies the transparent dialog style at construction, before
     * any view exists.
     */
    public MicBalanceDialogFragment() {
        setCancelable(true);
        setStyle(STYLE_NORMAL, R.style.FragmentTransparentDialog);
    }

    @Override
    public int getParentLayoutId() {
        return R.id.layout_miclr_balance;
    }


    /**
     * May be left null, because onDismiss checks before forwarding.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mic_balance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Connects the presenter to this fragment's router and viewer before the listeners start
        // reporting seek bar changes.
        mPresenter.setRouterAndViewer(mRouter, mViewer);
        initListener();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.restoreConfig();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The value on screen is what gets saved, whether or not the user moved the bar.
        mPresenter.saveConfig(mMicRLSeekbar.getCustomProgress());

    }

    private void initListener() {
        mMicRLSeekbar.setOnCustomSeekBarChangeListener(mOnSeekBarChangeListener);
        mToolBar.setToolBarListener(this);
    }

    /**
     * Builds the component from the application's ApplicationComponent and injects mPresenter.
     * This must have run before onViewCreated, which already uses mPresenter.
     */
    @Override
    protected void initializeInjector() {
        super.initializeInjector();

        // The MicBalanceModule passed here is only null-checked by the builder.
        mComponent = DaggerMicBalanceComponent.builder()
                .applicationComponent(getApplication().getApplicationComponent())
                .micBalanceModule(new MicBalanceModule())
                .build();

        mComponent.inject(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Dismisses even if state was already saved, so a tap after onSaveInstanceState does not
     * throw.
     */
    @Override
    public void onLeftButtonClicked() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onRightButtonTextClicked() {

    }

    @Override
    public void onRightButtonIconClicked() {

    }
}
