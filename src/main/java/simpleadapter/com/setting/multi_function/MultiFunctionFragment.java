/*
 * Shows a cancelable dialog where the user picks one earphone multi-function mode: one of six EQ
 * presets, high or low noise cancelling, or voice dial. onViewCreated relies on mPresenter already
 * being filled by initializeInjector, passes the presenter a router and a viewer, and builds the
 * mode-to-row map that every highlight goes through. Each click records the preset type,
 * highlights the row through mViewer, sends values through the presenter and stores the mode
 * string in BleCacheUtil, which initMultiFunction reads back to restore the highlight. The
 * toolbar's left button saves mEqList and closes the dialog.
 */
package simpleadapter.com.setting.multi_function;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import simpleadapter.com.App;
import simpleadapter.com.R;
import simpleadapter.com.base.dialog.BaseDialogFragment;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.model.PresetModel;
import simpleadapter.com.model.PresetModel.MultiFunctionType;
import simpleadapter.com.widget.CustomToolBar;

import static simpleadapter.com.model.PresetModel.MultiFunctionType.getStringFromMultiFunction;

public class MultiFunctionFragment extends BaseDialogFragment implements CustomToolBar.ToolBarListener {

    private static final String TAG = "[MultiFunctionFragment]";

    /**
     * The six band values sent with each mode; after a preset click it refers to the preset
     * model's own array rather than a copy.
     */
    private int[] mEqList;
    /**
     * Starts as CUSTOM, and a preset-mode send does nothing while it is CUSTOM, so each preset
     * click sets its type before sending.
     */
    private PresetModel.PresetType mCurrentPresetMode = PresetModel.PresetType.CUSTOM;
    /**
     * Matches the six band arguments of sendMultiFunction; a preset's equalizerBandList needs at
     * least six entries, or indexing 0..5 throws.
     */
    private final int BAND_NUMBER = 6;

    @BindView(R.id.multi_function_toolbar)
    CustomToolBar mToolBar;

    @BindView(R.id.multi_function_preset_item_1)
    LinearLayout mFunctionItemView1;
    @BindView(R.id.multi_function_preset_item_2)
    LinearLayout mFunctionItemView2;
    @BindView(R.id.multi_function_preset_item_3)
    LinearLayout mFunctionItemView3;
    @BindView(R.id.multi_function_preset_item_4)
    LinearLayout mFunctionItemView4;
    @BindView(R.id.multi_function_preset_item_5)
    LinearLayout mFunctionItemView5;
    @BindView(R.id.multi_function_preset_item_6)
    LinearLayout mFunctionItemView6;
    @BindView(R.id.multi_function_noise_item_1)
    LinearLayout mFunctionItemView7;
    @BindView(R.id.multi_function_noise_item_2)
    LinearLayout mFunctionItemView8;

    @BindView(R.id.multi_function_voice_item)
    LinearLayout mFunctionItemView9;
    @BindView(R.id.multi_function_preset_item_1_textview)
    TextView mFunctionText1;
    @BindView(R.id.multi_function_preset_item_2_textview)
    TextView mFunctionText2;
    @BindView(R.id.multi_function_preset_item_3_textview)
    TextView mFunctionText3;
    @BindView(R.id.multi_function_preset_item_4_textview)
    TextView mFunctionText4;
    @BindView(R.id.multi_function_preset_item_5_textview)
    TextView mFunctionText5;
    @BindView(R.id.multi_function_preset_item_6_textview)
    TextView mFunctionText6;

    /**
     * Null until initMultiFunction runs, so calling setMultiFunction earlier would throw a
     * NullPointerException on values().
     */
    private Map<PresetModel.MultiFunctionType, View> mMultiFunctionViewMap;

    @Inject
    MultiFunctionPresenterImpl mPresenter;
    private MultiFunctionComponent mComponent;

    /**
     * Overrides nothing; it exists only so the presenter gets a non-null router.
     */
    private MultiFunctionRouter mRouter = new MultiFunctionRouter() {
    };
    private MultiFunctionView mViewer = new MultiFunctionView() {

        @Override
        public void setMultiFunction(PresetModel.MultiFunctionType functionType) {
            // Clears every row first, so at most one row shows as selected.
            for (View view : mMultiFunctionViewMap.values()) {
                view.setSelected(false);
            }

            View view = mMultiFunctionViewMap.get(functionType);
            // A type with no row in the map, such as NONE, leaves all rows unselected.
            if (view != null) {
                view.setSelected(true);
            }

        }
    };

    /**
     * Set in the constructor so the cancelable flag and transparent style are in place before the
     * dialog is created.
     */
    public MultiFunctionFragment() {
        setCancelable(true);
        setStyle(STYLE_NORMAL, R.style.FragmentTransparentDialog);
    }

    public static MultiFunctionFragment create() {
        MultiFunctionFragment fragment = new MultiFunctionFragment();
        return fragment;
    }

    @Override
    public int getParentLayoutId() {
        return R.id.frame_layout_root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_multi_function, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mPresenter must already be injected here, or this line throws a NullPointerException.
        mPresenter.setRouterAndViewer(mRouter, mViewer);
        mToolBar.setToolBarListener(this);
        initMultiFunction();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        // Each call builds a new component, and since the presenter is memoized per component, a
        // new component also yields a new presenter.
        mComponent = DaggerMultiFunctionComponent.builder()
                .applicationComponent(this.getApplication().getApplicationComponent())
                .build();
        mComponent.inject(this);
    }

    /**
     * Mode 1 means preset: the stored band, wind-cut, volume, balance and type values of PRESET_1
     * are sent, and then the choice is stored as a string so the highlight survives reopening.
     */
    @OnClick(R.id.multi_function_preset_item_1)
    public void onPreset1Click() {
        mCurrentPresetMode = PresetModel.PresetType.PRESET_1;
        mViewer.setMultiFunction(MultiFunctionType.PRESET_1);
        sendFunctionMode(1, MultiFunctionType.PRESET_1);

        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(), getStringFromMultiFunction(MultiFunctionType.PRESET_1));
    }

    @OnClick(R.id.multi_function_preset_item_2)
    public void onPreset2Click() {
        mCurrentPresetMode = PresetModel.PresetType.PRESET_2;
        mViewer.setMultiFunction(MultiFunctionType.PRESET_2);
        sendFunctionMode(1, MultiFunctionType.PRESET_2);
        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(), getStringFromMultiFunction(MultiFunctionType.PRESET_2));
    }

    @OnClick(R.id.multi_function_preset_item_3)
    public void onPreset3Click() {
        mCurrentPresetMode = PresetModel.PresetType.PRESET_3;
        mViewer.setMultiFunction(MultiFunctionType.PRESET_3);
        sendFunctionMode(1, MultiFunctionType.PRESET_3);
        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(), getStringFromMultiFunction(MultiFunctionType.PRESET_3));
    }

    @OnClick(R.id.multi_function_preset_item_4)
    public void onPreset4Click() {
        mCurrentPresetMode = PresetModel.PresetType.PRESET_4;
        mViewer.setMultiFunction(MultiFunctionType.PRESET_4);
        sendFunctionMode(1, MultiFunctionType.PRESET_4);
        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(), getStringFromMultiFunction(MultiFunctionType.PRESET_4));
    }

    @OnClick(R.id.multi_function_preset_item_5)
    public void onPreset5Click() {
        mCurrentPresetMode = PresetModel.PresetType.PRESET_5;
        mViewer.setMultiFunction(MultiFunctionType.PRESET_5);
        sendFunctionMode(1, MultiFunctionType.PRESET_5);
        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(), getStringFromMultiFunction(MultiFunctionType.PRESET_5));
    }

    @OnClick(R.id.multi_function_preset_item_6)
    public void onPreset6Click() {
        mCurrentPresetMode = PresetModel.PresetType.PRESET_6;
        mViewer.setMultiFunction(MultiFunctionType.PRESET_6);
        sendFunctionMode(1, MultiFunctionType.PRESET_6);
        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(), getStringFromMultiFunction(MultiFunctionType.PRESET_6));
    }

    /**
     * Setting CUSTOM here does not block this send, because mode 0 skips the preset check and
     * sends six zero bands plus seven zero settings.
     */
    @OnClick(R.id.multi_function_noise_item_1)
    public void onNoise1Click() {
        mCurrentPresetMode = PresetModel.PresetType.CUSTOM;
        mViewer.setMultiFunction(MultiFunctionType.NOISE_CANCEL_HIGH);
        sendFunctionMode(0, MultiFunctionType.NOISE_CANCEL_HIGH);
        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(), getStringFromMultiFunction(MultiFunctionType.NOISE_CANCEL_HIGH));
    }

    @OnClick(R.id.multi_function_noise_item_2)
    public void onNoise2Click() {
        mCurrentPresetMode = PresetModel.PresetType.CUSTOM;
        mViewer.setMultiFunction(MultiFunctionType.NOISE_CANCEL_LOW);
        sendFunctionMode(0, MultiFunctionType.NOISE_CANCEL_LOW);
        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(), getStringFromMultiFunction(MultiFunctionType.NOISE_CANCEL_LOW));
    }

    @OnClick(R.id.multi_function_voice_item)
    public void onVoiceClick() {
        mCurrentPresetMode = PresetModel.PresetType.CUSTOM;
        mViewer.setMultiFunction(MultiFunctionType.VOICE_DIAL_SIRI);
        sendFunctionMode(0, MultiFunctionType.VOICE_DIAL_SIRI);
        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(), getStringFromMultiFunction(MultiFunctionType.VOICE_DIAL_SIRI));
    }

    private void initMultiFunction() {
        // A fresh all-zero array, so saving before any click stores six zeros.
        mEqList = new int[BAND_NUMBER];

        // Both branches put the same nine type-to-row entries, so App.fwK2Support does not change
        // the resulting map.
        if (App.fwK2Support) {
            mMultiFunctionViewMap = new HashMap<>();
            mMultiFunctionViewMap.put(MultiFunctionType.VOICE_DIAL_SIRI, this.mFunctionItemView9);
            mMultiFunctionViewMap.put(MultiFunctionType.PRESET_1, this.mFunctionItemView1);
            mMultiFunctionViewMap.put(MultiFunctionType.PRESET_2, this.mFunctionItemView2);
            mMultiFunctionViewMap.put(MultiFunctionType.PRESET_3, this.mFunctionItemView3);
            mMultiFunctionViewMap.put(MultiFunctionType.PRESET_4, this.mFunctionItemView4);
            mMultiFunctionViewMap.put(MultiFunctionType.PRESET_5, this.mFunctionItemView5);
            mMultiFunctionViewMap.put(MultiFunctionType.PRESET_6, this.mFunctionItemView6);
            mMultiFunctionViewMap.put(MultiFunctionType.NOISE_CANCEL_HIGH, this.mFunctionItemView7);
            mMultiFunctionViewMap.put(MultiFunctionType.NOISE_CANCEL_LOW, this.mFunctionItemView8);
        } else {
            mMultiFunctionViewMap = new HashMap<>();
            mMultiFunctionViewMap.put(MultiFunctionType.VOICE_DIAL_SIRI, this.mFunctionItemView9);

            mMultiFunctionViewMap.put(MultiFunctionType.PRESET_1, this.mFunctionItemView1);
            mMultiFunctionViewMap.put(MultiFunctionType.PRESET_2, this.mFunctionItemView2);
            mMultiFunctionViewMap.put(MultiFunctionType.PRESET_3, this.mFunctionItemView3);
            mMultiFunctionViewMap.put(MultiFunctionType.PRESET_4, this.mFunctionItemView4);
            mMultiFunctionViewMap.put(MultiFunctionType.PRESET_5, this.mFunctionItemView5);
            mMultiFunctionViewMap.put(MultiFunctionType.PRESET_6, this.mFunctionItemView6);
            mMultiFunctionViewMap.put(MultiFunctionType.NOISE_CANCEL_HIGH, this.mFunctionItemView7);
            mMultiFunctionViewMap.put(MultiFunctionType.NOISE_CANCEL_LOW, this.mFunctionItemView8);
        }

        // Shows each preset's stored name; the cache must return a model for every preset type,
        // since presetName is read without a null check.
        mFunctionText1.setText(BleCacheUtil.getPresetModelCache(App.getInstance().getApplicationContext(), PresetModel.PresetType.PRESET_1).presetName);
        mFunctionText2.setText(BleCacheUtil.getPresetModelCache(App.getInstance().getApplicationContext(), PresetModel.PresetType.PRESET_2).presetName);
        mFunctionText3.setText(BleCacheUtil.getPresetModelCache(App.getInstance().getApplicationContext(), PresetModel.PresetType.PRESET_3).presetName);
        mFunctionText4.setText(BleCacheUtil.getPresetModelCache(App.getInstance().getApplicationContext(), PresetModel.PresetType.PRESET_4).presetName);
        mFunctionText5.setText(BleCacheUtil.getPresetModelCache(App.getInstance().getApplicationContext(), PresetModel.PresetType.PRESET_5).presetName);
        mFunctionText6.setText(BleCacheUtil.getPresetModelCache(App.getInstance().getApplicationContext(), PresetModel.PresetType.PRESET_6).presetName);

        // Restores the saved mode; if the stored string maps to NONE, voice dial is stored and
        // read back, so voice dial becomes the highlighted row and the saved value from then on.
        MultiFunctionType mfunc =PresetModel.MultiFunctionType.getMultiFunctionFromString(BleCacheUtil.getMultiFunction(App.getInstance().getApplicationContext()));
        if (mfunc == PresetModel.MultiFunctionType.NONE)
        {
            BleCacheUtil.setMultiFunction((App.getInstance().getApplicationContext()), getStringFromMultiFunction(MultiFunctionType.VOICE_DIAL_SIRI));
            mfunc=PresetModel.MultiFunctionType.getMultiFunctionFromString(BleCacheUtil.getMultiFunction(App.getInstance().getApplicationContext()));
        }
        mViewer.setMultiFunction(mfunc);
    }

    /**
     * functionMode 0 sends zeros, and 1 sends the current preset's stored values when it is not
     * CUSTOM; any other mode, or mode 1 while CUSTOM, sends nothing. For example, onPreset3Click
     * sets PRESET_3 first, so mode 1 loads and sends that model.
     */
    private void sendFunctionMode(int functionMode, MultiFunctionType functionType) {

        if (functionMode == 0) {
            // Writes into whatever array mEqList refers to at this point, which after a preset
            // click is the array taken from that preset's model.
            for (int i = 0; i < BAND_NUMBER; i++) {
                mEqList[i] = 0;
            }
            mPresenter.sendMultiFunction(
                    functionType,
                    mEqList[0],
                    mEqList[1],
                    mEqList[2],
                    mEqList[3],
                    mEqList[4],
                    mEqList[5],
                    0, 0, 0, 0, 0, 0, 0
            );
        } else if (functionMode == 1) {
            // CUSTOM has no stored preset model here, so nothing is loaded or sent for it.
            if (mCurrentPresetMode != PresetModel.PresetType.CUSTOM) {
                PresetModel currentModel = BleCacheUtil.getPresetModelCache(getActivity(), mCurrentPresetMode);
                // Keeps the preset's bands in mEqList so a later save through the left button
                // stores them.
                mEqList = currentModel.equalizerBandList;
                mPresenter.sendMultiFunction(
                        functionType,
                        mEqList[0],
                        mEqList[1],
                        mEqList[2],
                        mEqList[3],
                        mEqList[4],
                        mEqList[5],
                        currentModel.windCut,
                        currentModel.musicVol,
                        currentModel.musicBalance,
                        currentModel.musicType,
                        currentModel.micVol,
                        currentModel.micBalance,
                        currentModel.masterVol
                );
            }
        }
    }

    @Override
    public void onLeftButtonClicked() {
        // Saves whatever mEqList last held: six zeros after a noise or voice choice or with no
        // click at all, or the chosen preset's bands after a preset click.
        mPresenter.saveConfig(mEqList);
        // Dismissing while allowing state loss avoids an IllegalStateException if the activity has
        // already saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * The right toolbar buttons have no action on this screen.
     */
    @Override
    public void onRightButtonIconClicked() {
    }

    @Override
    public void onRightButtonTextClicked() {
    }
}
