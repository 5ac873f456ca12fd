/*
 * Dialog fragment that lets the user pick one of six MultiFunctionType options and pushes the
 * choice both to the presenter and to the BleCacheUtil cache. mPresenter must be injected by
 * initializeInjector before onViewCreated gives it the router and viewer. initMultiFunction then
 * maps each option to its row, shows the cached preset names and highlights the cached option,
 * falling back to MICONMUSICMUTE. Each click handler sets mCurrentPresetMode, highlights the row
 * through mViewer, sends settings through sendFunctionMode and caches the option. The toolbar's
 * left button saves mEqList through the presenter and closes the dialog.
 */
package simpleadapter.com.setting.multi_functionm10;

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
import simpleadapter.com.Constants;
import simpleadapter.com.R;
import simpleadapter.com.base.dialog.BaseDialogFragment;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.model.PresetModel;
import simpleadapter.com.widget.CustomToolBar;

public class MultiFunctionM10Fragment extends BaseDialogFragment
        implements CustomToolBar.ToolBarListener {

    @BindView(R.id.multi_functionm10_toolbar)
    CustomToolBar mToolBar;
    @BindView(R.id.multi_functionm10_surround_item)
    LinearLayout mFunctionItemView1;
    @BindView(R.id.multi_functionm10_musicplay_item)
    LinearLayout mFunctionItemView2;
    @BindView(R.id.multi_functionm10_noise_item_1)
    LinearLayout mFunctionItemView3;
    @BindView(R.id.multi_functionm10_voice_item)
    LinearLayout mFunctionItemView4;
    @BindView(R.id.multi_functionm10_preset_item_1)
    LinearLayout mFunctionItemView5;
    @BindView(R.id.multi_functionm10_preset_item_2)
    LinearLayout mFunctionItemView6;

    @BindView(R.id.multi_functionm10_preset_item_1_textview)
    TextView mFunctionText1;
    @BindView(R.id.multi_functionm10_preset_item_2_textview)
    TextView mFunctionText2;

    @Inject
    MultiFunctionM10PresenterImpl mPresenter;

    /**
     * Holds the six band levels last sent. After a non-preset option it is all zeros; after a
     * preset option it is that preset's band list. onLeftButtonClicked saves it.
     */
    private int[] mEqList;
    /**
     * Maps each option to its row and is built in initMultiFunction. mViewer walks every entry, so
     * the map must be filled before any setMultiFunction call.
     */
    private Map<PresetModel.MultiFunctionType, View> mMultiFunctionViewMap;

    private static final String TAG = "[MultiFunctionFragment]";

    /**
     * Records which preset a preset click chose. sendFunctionMode reads it, and while it is CUSTOM
     * a mode-1 send does nothing.
     */
    private PresetModel.PresetType mCurrentPresetMode = PresetModel.PresetType.CUSTOM;
    /**
     * Sets both the length of mEqList and how many band values go to sendMultiFunction.
     */
    private final int BAND_NUMBER = 6;

    private MultiFunctionM10Component mComponent;

    public MultiFunctionM10Fragment() {
        // The dialog can be closed by back or outside touch and uses the transparent dialog style.
        setCancelable(true);
        setStyle(STYLE_NORMAL, R.style.FragmentTransparentDialog);
    }

    public static MultiFunctionM10Fragment create() {
        MultiFunctionM10Fragment fragment = new MultiFunctionM10Fragment();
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
        View v = inflater.inflate(R.layout.fragment_multi_functionm10, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on mPresenter already being injected; if it is null, this call fails.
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
        // Each call builds a fresh component, and the presenter it injects is the one that
        // component caches.
        mComponent = DaggerMultiFunctionM10Component
                .builder().applicationComponent(getApplication().getApplicationComponent())
                .build();
        mComponent.inject(this);
    }

    @OnClick(R.id.multi_functionm10_surround_item)
    public void onSurroundClick() {
        mCurrentPresetMode = PresetModel.PresetType.CUSTOM;  // 从预设1或者预设2之后，切流场景，需要把预设的状态置位
        // Every handler follows the same order: highlight the row, send through the presenter,
        // then store the option's string form so initMultiFunction can restore it next time.
        mViewer.setMultiFunction(PresetModel.MultiFunctionType.MICONMUSICMUTE);
        // Mode 0 sends zero bands and zero for every other setting, whatever preset was chosen
        // before.
        sendFunctionMode(0, PresetModel.MultiFunctionType.MICONMUSICMUTE);
        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(),
                PresetModel.MultiFunctionType.getStringFromMultiFunction(PresetModel.MultiFunctionType.MICONMUSICMUTE));
    }

    @OnClick(R.id.multi_functionm10_musicplay_item)
    public void onMusicPlayClick() {
        mCurrentPresetMode = PresetModel.PresetType.CUSTOM;
        mViewer.setMultiFunction(PresetModel.MultiFunctionType.PLAYBACKCONTROL);
        sendFunctionMode(0, PresetModel.MultiFunctionType.PLAYBACKCONTROL);
        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(),
                PresetModel.MultiFunctionType.getStringFromMultiFunction(PresetModel.MultiFunctionType.PLAYBACKCONTROL));
    }

    @OnClick(R.id.multi_functionm10_noise_item_1)
    public void onNoise1Click() {
        mCurrentPresetMode = PresetModel.PresetType.CUSTOM;
        mViewer.setMultiFunction(PresetModel.MultiFunctionType.NOISE_CANCEL_HIGH);
        sendFunctionMode(0, PresetModel.MultiFunctionType.NOISE_CANCEL_HIGH);
        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(),
                PresetModel.MultiFunctionType.getStringFromMultiFunction(PresetModel.MultiFunctionType.NOISE_CANCEL_HIGH));
    }

    @OnClick(R.id.multi_functionm10_voice_item)
    public void onVoiceClick() {
        mCurrentPresetMode = PresetModel.PresetType.CUSTOM;
        mViewer.setMultiFunction(PresetModel.MultiFunctionType.VOICE_DIAL_SIRI);
        sendFunctionMode(0, PresetModel.MultiFunctionType.VOICE_DIAL_SIRI);
        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(),
                PresetModel.MultiFunctionType.getStringFromMultiFunction(PresetModel.MultiFunctionType.VOICE_DIAL_SIRI));
    }

    @OnClick(R.id.multi_functionm10_preset_item_1)
    public void onPreset1Click() {
        // This must be set before sendFunctionMode, which loads the preset this field names. If it
        // were left as CUSTOM, the mode-1 branch would send nothing.
        mCurrentPresetMode = PresetModel.PresetType.PRESET_1;
        mViewer.setMultiFunction(PresetModel.MultiFunctionType.PRESET_1);
        sendFunctionMode(1, PresetModel.MultiFunctionType.PRESET_1);
        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(),
                PresetModel.MultiFunctionType.getStringFromMultiFunction(PresetModel.MultiFunctionType.PRESET_1));
    }

    @OnClick(R.id.multi_functionm10_preset_item_2)
    public void onPreset2Click() {
        mCurrentPresetMode = PresetModel.PresetType.PRESET_2;
        mViewer.setMultiFunction(PresetModel.MultiFunctionType.PRESET_2);
        sendFunctionMode(1, PresetModel.MultiFunctionType.PRESET_2);
        BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(),
                PresetModel.MultiFunctionType.getStringFromMultiFunction(PresetModel.MultiFunctionType.PRESET_2));
    }

    private void initMultiFunction() {
        mEqList = new int[BAND_NUMBER];
        mMultiFunctionViewMap = new HashMap<>();
        mMultiFunctionViewMap.put(PresetModel.MultiFunctionType.MICONMUSICMUTE, mFunctionItemView1);
        mMultiFunctionViewMap.put(PresetModel.MultiFunctionType.PLAYBACKCONTROL, mFunctionItemView2);
        mMultiFunctionViewMap.put(PresetModel.MultiFunctionType.NOISE_CANCEL_HIGH, mFunctionItemView3);
        mMultiFunctionViewMap.put(PresetModel.MultiFunctionType.VOICE_DIAL_SIRI, mFunctionItemView4);
        mMultiFunctionViewMap.put(PresetModel.MultiFunctionType.PRESET_1, mFunctionItemView5);
        mMultiFunctionViewMap.put(PresetModel.MultiFunctionType.PRESET_2, mFunctionItemView6);

        // Row labels show the name stored with each cached preset.
        mFunctionText1.setText(BleCacheUtil.getPresetModelCache(App.getInstance().getApplicationContext(),
                PresetModel.PresetType.PRESET_1).presetName);

        mFunctionText2.setText(BleCacheUtil.getPresetModelCache(App.getInstance().getApplicationContext(),
                PresetModel.PresetType.PRESET_2).presetName);

        PresetModel.MultiFunctionType mfunc = PresetModel.MultiFunctionType.getMultiFunctionFromString(
                BleCacheUtil.getMultiFunction(App.getInstance().getApplicationContext()));
        // NONE means no usable option is cached. The code stores MICONMUSICMUTE and reads it back,
        // so on a first open the first row is highlighted and the highlight matches what is
        // stored.
        if (mfunc == PresetModel.MultiFunctionType.NONE) {
            BleCacheUtil.setMultiFunction(App.getInstance().getApplicationContext(),
                    PresetModel.MultiFunctionType.getStringFromMultiFunction(PresetModel.MultiFunctionType.MICONMUSICMUTE));
            mfunc = PresetModel.MultiFunctionType.getMultiFunctionFromString(
                    BleCacheUtil.getMultiFunction(App.getInstance().getApplicationContext()));
        }
        mViewer.setMultiFunction(mfunc);
    }

    private void sendFunctionMode(int functionMode, PresetModel.MultiFunctionType functionType) {
        // Callers pass 0 for non-preset options and 1 for presets; any other value sends nothing.
        if (functionMode == 0) {
            // Resets all six bands to zero before sending.
            for (int i = 0; i < BAND_NUMBER; i++) {
                mEqList[i] = 0;
            }
            mPresenter.sendMultiFunction(functionType,
                    mEqList[0], mEqList[1], mEqList[2], mEqList[3], mEqList[4], mEqList[5],
                    0, /*风激噪*/
                    0, 0, 0, /*MIC MUSIC*/
                    0, 0, 0);

        }
        /*多重功能预设1和2的切换*/
        else if (functionMode == 1) {
            // Skips sending when no preset is selected.
            if(mCurrentPresetMode != PresetModel.PresetType.CUSTOM) {
                PresetModel currentModel =
                        BleCacheUtil.getPresetModelCache(getActivity(), mCurrentPresetMode);
                // mEqList now refers to the preset's own band array, and onLeftButtonClicked later
                // passes that array to saveConfig.
                mEqList = currentModel.equalizerBandList;
                // Sends the preset's six bands, wind cut, music settings and mic settings, with
                // the last argument fixed at Constants.VolumeValue.MAX_20.
                mPresenter.sendMultiFunction(functionType,
                        mEqList[0], mEqList[1], mEqList[2], mEqList[3], mEqList[4], mEqList[5],
                        currentModel.windCut, /*风激噪*/
                        currentModel.musicVol, currentModel.musicBalance, currentModel.musicType, /*MIC MUSIC*/
                        currentModel.micVol, currentModel.micBalance, Constants.VolumeValue.MAX_20);
            }
        }

    }

    /**
     * Overrides nothing; the presenter receives it together with mViewer.
     */
    private MultiFunctionM10Router mRouter = new MultiFunctionM10Router(){

    };

    private MultiFunctionM10View mViewer = new MultiFunctionM10View(){

        @Override
        public void setMultiFunction(PresetModel.MultiFunctionType functionType) {
            // Every row is deselected first so that at most one stays highlighted. An option with
            // no entry in the map, such as NONE, leaves all rows unselected.
            for (View view : mMultiFunctionViewMap.values()) {
                view.setSelected(false);
            }

            View view = mMultiFunctionViewMap.get(functionType);
            if (view != null) {
                view.setSelected(true);
            }
        }
    };

    @Override
    public void onLeftButtonClicked() {
        // Saves whatever mEqList holds at close, then dismisses. For example, it saves six zeros
        // after a non-preset choice and the preset's bands after a preset choice.
        // dismissAllowingStateLoss does not throw if the state was already saved.
        mPresenter.saveConfig(mEqList);
        dismissAllowingStateLoss();
    }

    /**
     * The right toolbar buttons have no action on this screen.
     */
    @Override
    public void onRightButtonTextClicked() {

    }

    @Override
    public void onRightButtonIconClicked() {

    }
}
