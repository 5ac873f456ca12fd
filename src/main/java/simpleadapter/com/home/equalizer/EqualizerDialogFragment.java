/*
 * Shows a dialog with six equalizer band sliders and five preset buttons, and forwards user
 * actions to the injected EqualizerPresenterImpl. initializeInjector fills mPresenter, which must
 * happen before onViewCreated, because that method hands the presenter mRouter and mViewer.
 * Through mViewer the presenter pushes band values, the selected preset and the title back into
 * the views. Dragging any slider sends all six values and resets the preset. The toolbar's right
 * text button saves the bands, writes them into the cached PresetModel and updates HomeActivity's
 * preset label. Every dismissal passes the current band values to cancelPresetChangedIfNecessary.
 */
package simpleadapter.com.home.equalizer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import simpleadapter.com.App;
import simpleadapter.com.R;
import simpleadapter.com.base.dialog.BaseDialogFragment;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.home.HomeActivity;
import simpleadapter.com.model.PresetModel;
import simpleadapter.com.widget.CustomSeekBar;
import simpleadapter.com.widget.CustomToolBar;
import simpleadapter.com.widget.VerticalSeekBar;

public class EqualizerDialogFragment
        extends BaseDialogFragment implements CustomToolBar.ToolBarListener {

    /**
     * Used only as a prefix for debug log lines.
     */
    private static final String TAG = EqualizerDialogFragment.class.getCanonicalName();

    @BindView(R.id.layout_equalizer_title_text_view) TextView mTitleTextView;
    @BindView(R.id.layout_equalizer_band1_seekbar) CustomSeekBar mBand1Seekbar;
    @BindView(R.id.layout_equalizer_band2_seekbar) CustomSeekBar mBand2Seekbar;
    @BindView(R.id.layout_equalizer_band3_seekbar) CustomSeekBar mBand3Seekbar;
    @BindView(R.id.layout_equalizer_band4_seekbar) CustomSeekBar mBand4Seekbar;
    @BindView(R.id.layout_equalizer_band5_seekbar) CustomSeekBar mBand5Seekbar;
    @BindView(R.id.layout_equalizer_band6_seekbar) CustomSeekBar mBand6Seekbar;
    @BindView(R.id.equalizer_toolbar) CustomToolBar mToolBar;

    @BindView(R.id.eq_preset_session_ln) View mSessionView;
    @BindView(R.id.eq_preset_talk_ln) View mTalkView;
    @BindView(R.id.eq_preset_train_ln) View mTrainView;
    @BindView(R.id.eq_preset_walk_ln) View mWalkView;
    @BindView(R.id.eq_preset_flat_ln) View mFlatView;

    /**
     * Handed to the presenter in onViewCreated; this instance overrides nothing.
     */
    private EqualizerRouter mRouter = new EqualizerRouter() {
    };

    /**
     * Links each preset type that has a button to that button, so setEQPreset can highlight it.
     * Only SESSION, TALK, TRAIN, WALK and FLAT get entries, so CUSTOM and NONE have none.
     */
    private Map<PresetModel.EQPresetType, View> mEQPresetViewMap;

    /**
     * Optional outside listener, called last in onDismiss and only when it has been set.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    private EqualizerComponent mComponent;

    /**
     * Set by EqualizerDialogFragment_MembersInjector, which writes the field directly, so it must
     * stay non-private.
     */
    @Inject EqualizerPresenterImpl mPresenter;

    public static EqualizerDialogFragment create() {
        EqualizerDialogFragment fragment = new EqualizerDialogFragment();
        return fragment;
    }

    public EqualizerDialogFragment() {
        super();

        // Lets the back button dismiss the dialog, which still goes through onDismiss.
        setCancelable(true);
        setStyle(STYLE_NORMAL, R.style.FragmentTransparentDialog);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public int getParentLayoutId() {
        return R.id.eq_dialog_root_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_equalizer_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Gives the presenter its callbacks before onResume calls restoreConfig, which updates the
        // sliders and title through mViewer.
        mPresenter.setRouterAndViewer(mRouter, mViewer);
        initListener();
        initEQ();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the presenter reloads the stored configuration each time the
        // dialog comes back to the foreground.
        mPresenter.restoreConfig();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * All six bars share one listener, which tells them apart by view id.
     */
    private void initListener() {
        mBand1Seekbar.setOnCustomSeekBarChangeListener(mOnSeekBarChangeListener);
        mBand2Seekbar.setOnCustomSeekBarChangeListener(mOnSeekBarChangeListener);
        mBand3Seekbar.setOnCustomSeekBarChangeListener(mOnSeekBarChangeListener);
        mBand4Seekbar.setOnCustomSeekBarChangeListener(mOnSeekBarChangeListener);
        mBand5Seekbar.setOnCustomSeekBarChangeListener(mOnSeekBarChangeListener);
        mBand6Seekbar.setOnCustomSeekBarChangeListener(mOnSeekBarChangeListener);

        // The fragment itself receives the toolbar's left, right-icon and right-text clicks.
        mToolBar.setToolBarListener(this);
    }

    private void initEQ() {
        mEQPresetViewMap = new HashMap<>();

        mEQPresetViewMap.put(PresetModel.EQPresetType.SESSION, mSessionView);
        mEQPresetViewMap.put(PresetModel.EQPresetType.TALK, mTalkView);
        mEQPresetViewMap.put(PresetModel.EQPresetType.TRAIN, mTrainView);
        mEQPresetViewMap.put(PresetModel.EQPresetType.WALK, mWalkView);
        mEQPresetViewMap.put(PresetModel.EQPresetType.FLAT, mFlatView);
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();

        // The equalizerModule call only null-checks its argument; the application component is the
        // builder's one required input.
        mComponent = DaggerEqualizerComponent.builder()
                                             .applicationComponent(
                                                     getApplication().getApplicationComponent())
                                             .equalizerModule(new EqualizerModule())
                                             .build();

        mComponent.inject(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Cancel EQ preset change if necessary
        int[] presetBandArray = new int[]{
                mBand1Seekbar.getCustomProgress(),
                mBand2Seekbar.getCustomProgress(),
                mBand3Seekbar.getCustomProgress(),
                mBand4Seekbar.getCustomProgress(),
                mBand5Seekbar.getCustomProgress(),
                mBand6Seekbar.getCustomProgress()
        };
        // The slider values read above are passed to the presenter, which decides whether to undo
        // a preset change. This also runs after a save, because onRightButtonTextClicked ends by
        // dismissing, so the presenter then sees the same array that saveConfig received.
        mPresenter.cancelPresetChangedIfNecessary(presetBandArray);

        // Invoke onDismiss listener if necessary
        if (mOnDismissListener != null) mOnDismissListener.onDismiss(dialog);
    }

    @Override
    public void onLeftButtonClicked() {
        // Closes without saving; onDismiss still runs and hands the current bands to the
        // presenter.
        dismissAllowingStateLoss();
    }

    /**
     * The right icon has no action on this screen.
     */
    @Override
    public void onRightButtonIconClicked() {
    }

    @Override
    public void onRightButtonTextClicked() {
        // Save user configured EQ preset
        int[] presetBandArray = new int[]{
                mBand1Seekbar.getCustomProgress(),
                mBand2Seekbar.getCustomProgress(),
                mBand3Seekbar.getCustomProgress(),
                mBand4Seekbar.getCustomProgress(),
                mBand5Seekbar.getCustomProgress(),
                mBand6Seekbar.getCustomProgress()
        };
        // The presenter saves first, and the cached PresetModel is updated afterwards with the
        // same six values.
        mPresenter.saveConfig(presetBandArray);

        // Save cache
        PresetModel cachedPresetModel = BleCacheUtil
                .getPresetModelCache(getApplication(), App.getInstance().getCurrentPresetType());
        // The cached model is marked CUSTOM whichever EQ preset is active. Only eqPresetType
        // differs between the two branches below.
        cachedPresetModel.presetType = PresetModel.PresetType.CUSTOM;
        // If the presenter's current preset is CUSTOM, the cache and the label record CUSTOM.
        // Otherwise they record the active named preset: after tapping Talk and saving,
        // eqPresetType is TALK and the label shows TALK's toString().
        if (mPresenter.mCurrentEQPresetType == PresetModel.EQPresetType.CUSTOM) {
            cachedPresetModel.eqPresetType = PresetModel.EQPresetType.CUSTOM;
            cachedPresetModel.equalizerBandList = presetBandArray;
            BleCacheUtil.setPresetModelCache(getApplication(), cachedPresetModel);

            // Set EQ preset text
            HomeActivity homeActivity = (HomeActivity)getActivity();
            homeActivity.mEQPresetTextView.setText(PresetModel.EQPresetType.CUSTOM.toString());
        } else {
            cachedPresetModel.equalizerBandList = presetBandArray;
            cachedPresetModel.eqPresetType = mPresenter.mCurrentEQPresetType;
            BleCacheUtil.setPresetModelCache(getApplication(), cachedPresetModel);

            // Set EQ preset text
            HomeActivity homeActivity = (HomeActivity)getActivity();
            homeActivity.mEQPresetTextView.setText(cachedPresetModel.eqPresetType.toString());
        }

        // Dismiss dialog
        dismissAllowingStateLoss();
    }

    /**
     * Each preset button only asks the presenter to apply its preset; the presenter then updates
     * the sliders and the selection through mViewer.
     */
    @OnClick(R.id.eq_preset_session_ln)
    public void onSessionClick() {
        mPresenter.setSessionEQPreset();
    }

    @OnClick(R.id.eq_preset_talk_ln)
    public void onTalkClick() {
        mPresenter.setTalkEQPreset();
    }

    @OnClick(R.id.eq_preset_train_ln)
    public void onTrainClick() {
        mPresenter.setTrainEQPreset();
    }

    @OnClick(R.id.eq_preset_walk_ln)
    public void onWalkClick() {
        mPresenter.setWalkEQPreset();
    }

    @OnClick(R.id.eq_preset_flat_ln)
    public void onFlatClick() {
        mPresenter.setFlatEQPreset();
    }


    /**
     * Callbacks through which the presenter drives the UI. setMicEqualizer casts each band bar to
     * VerticalSeekBar, so the layout must use that type for all six bars.
     */
    private EqualizerView mViewer = new EqualizerView() {
        @Override
        public void setMicEqualizer(int band1, int band2, int band3, int band4, int band5,
                                    int band6) {
            ((VerticalSeekBar)mBand1Seekbar).setProgressAndThumb(band1);
            ((VerticalSeekBar)mBand2Seekbar).setProgressAndThumb(band2);
            ((VerticalSeekBar)mBand3Seekbar).setProgressAndThumb(band3);
            ((VerticalSeekBar)mBand4Seekbar).setProgressAndThumb(band4);
            ((VerticalSeekBar)mBand5Seekbar).setProgressAndThumb(band5);
            ((VerticalSeekBar)mBand6Seekbar).setProgressAndThumb(band6);
        }

        // Clears the highlight on all five preset buttons and then highlights only the one mapped
        // to eqPresetType. A type with no entry, such as CUSTOM, leaves all five unselected.
        @Override
        public void setEQPreset(PresetModel.EQPresetType eqPresetType) {
            // Turn all to normal
            for (View view : mEQPresetViewMap.values()) {
                view.setSelected(false);
            }

            // Selected view
            View selectedView = mEQPresetViewMap.get(eqPresetType);
            if (selectedView != null) selectedView.setSelected(true);

            // Set EQ type text
            if (eqPresetType != PresetModel.EQPresetType.NONE) {
                int textId = eqPresetType.id;
                mTitleTextView.setText(getString(textId));
            }
        }

        @Override
        public void setTitle(String title) {
            mTitleTextView.setText(title);
        }
    };


    private CustomSeekBar.OnCustomSeekBarChangeListener mOnSeekBarChangeListener
            = new CustomSeekBar.OnCustomSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(CustomSeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromUser) {
            // Only changes made by the user are forwarded; progress set from code is ignored here.
            if (fromUser) {
                LogUtils.logDebug(TAG + " onProgressChanged: " + progress);

                // All six band ids share one branch, and any other id falls through to default,
                // which does nothing.
                switch (seekBar.getId()) {
                    case R.id.layout_equalizer_band1_seekbar:
                    case R.id.layout_equalizer_band2_seekbar:
                    case R.id.layout_equalizer_band3_seekbar:
                    case R.id.layout_equalizer_band4_seekbar:
                    case R.id.layout_equalizer_band5_seekbar:
                    case R.id.layout_equalizer_band6_seekbar:
                        // Changing equalizer
                        mPresenter.sendMicEqualizer(
                                mBand1Seekbar.getCustomProgress(),
                                mBand2Seekbar.getCustomProgress(),
                                mBand3Seekbar.getCustomProgress(),
                                mBand4Seekbar.getCustomProgress(),
                                mBand5Seekbar.getCustomProgress(),
                                mBand6Seekbar.getCustomProgress());

                        // Reset EQ preset
                        mPresenter.resetEQPreset();
                        break;

                    default:
                        break;
                }
            }
        }

        @Override
        public void onStopTrackingTouch(CustomSeekBar seekBar, int lastProgress) {
        }
    };
}
