/*
 * Shows a dialog with six preset titles. A tap on a title passes the matching PresetType to the
 * injected presenter, which calls back through the anonymous mRouter and mViewer objects.
 * initializeInjector must fill mPresetPopupPresenter before onViewCreated dereferences it.
 * onViewCreated then hands the presenter the router and viewer, requests the titles and registers
 * the click listeners. The router runs the save flow: a confirm dialog, then an edit-text dialog
 * whose input is checked before the presenter gets the name and this dialog closes. Selection and
 * dismissal go to optional listeners set by the caller.
 */
package simpleadapter.com.home.preset_popup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import javax.inject.Inject;

import simpleadapter.com.R;
import simpleadapter.com.base.dialog.BaseDialogFragment;
import simpleadapter.com.base.dialog.EditTextDialogFragment;
import simpleadapter.com.base.dialog.VerticalTextDialogFragment;
import simpleadapter.com.model.PresetModel;
import simpleadapter.com.widget.CustomToolBar;

public class PresetDialogFragment extends BaseDialogFragment
        implements CustomToolBar.ToolBarListener, View.OnClickListener {

    /**
     * Returns a new instance with no arguments. Callers attach listeners afterwards through the
     * setters.
     */
    public static PresetDialogFragment create(){

        PresetDialogFragment userPresetDialogFragment = new PresetDialogFragment();
        return userPresetDialogFragment;
    }

    /**
     * One view per preset slot. onTitleResult fills them in slot order, and onClick maps each id
     * back to its PresetType.
     */
    @BindView(R.id.dialog_preset_title_1_textview) TextView mPreset1TextView;
    @BindView(R.id.dialog_preset_title_2_textview) TextView mPreset2TextView;
    @BindView(R.id.dialog_preset_title_3_textview) TextView mPreset3TextView;
    @BindView(R.id.dialog_preset_title_4_textview) TextView mPreset4TextView;
    @BindView(R.id.dialog_preset_title_5_textview) TextView mPreset5TextView;
    @BindView(R.id.dialog_preset_title_6_textview) TextView mPreset6TextView;

    @BindView(R.id.preset_save_toolbar) CustomToolBar mToolBar;

    /**
     * Built once per fragment in initializeInjector, so its cached presenter is tied to this
     * fragment instance.
     */
    PresetPopupComponent mPresetPopupComponent;

    /**
     * Optional. When it is null, onDismiss runs only the base behaviour.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    public interface PresetListener {
        void onPresetSelected(PresetModel.PresetType type);
    }

    /**
     * Reached only through mRouter.onPresetTypeChanged. A selection is dropped while this is null.
     */
    private PresetListener mPresetListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    public void setPresetListener(PresetListener presetListener) {
        this.mPresetListener = presetListener;
    }

    /**
     * Package-private so that PresetDialogFragment_MembersInjector can assign it directly.
     */
    @Inject PresetPopupPresenterImpl mPresetPopupPresenter;

    public PresetDialogFragment() {
        setCancelable(true);
        // The style must be set before the dialog is created, so it is set in the constructor.
        setStyle(STYLE_NORMAL, R.style.FragmentTransparentDialog);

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the dialog adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_user_preset, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Router and viewer are handed over before getListTitle, so titles the presenter sends
        // through mViewer.onTitleResult have somewhere to go.
        mPresetPopupPresenter.setRouterAndViewer(mRouter, mViewer);
        mPresetPopupPresenter.getListTitle();

        mPreset1TextView.setOnClickListener(this);
        mPreset2TextView.setOnClickListener(this);
        mPreset3TextView.setOnClickListener(this);
        mPreset4TextView.setOnClickListener(this);
        mPreset5TextView.setOnClickListener(this);
        mPreset6TextView.setOnClickListener(this);
        // Of the toolbar buttons only the left one acts: it dismisses. The two right-button
        // callbacks are empty.
        mToolBar.setToolBarListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();

        // presetPopupModule is only null-checked by the builder. applicationComponent is required,
        // and build throws IllegalStateException without it.
        mPresetPopupComponent = DaggerPresetPopupComponent.builder()
                .applicationComponent(getApplication().getApplicationComponent())
                .presetPopupModule(new PresetPopupModule())
                .build();

        mPresetPopupComponent.inject(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onClick(View v) {
        // Ids other than the six title views reach default and are ignored.
        switch (v.getId()) {
            case R.id.dialog_preset_title_1_textview:
                mPresetPopupPresenter.onItemClicked(PresetModel.PresetType.PRESET_1);
                break;
            case R.id.dialog_preset_title_2_textview:
                mPresetPopupPresenter.onItemClicked(PresetModel.PresetType.PRESET_2);
                break;
            case R.id.dialog_preset_title_3_textview:
                mPresetPopupPresenter.onItemClicked(PresetModel.PresetType.PRESET_3);
                break;
            case R.id.dialog_preset_title_4_textview:
                mPresetPopupPresenter.onItemClicked(PresetModel.PresetType.PRESET_4);
                break;
            case R.id.dialog_preset_title_5_textview:
                mPresetPopupPresenter.onItemClicked(PresetModel.PresetType.PRESET_5);
                break;
            case R.id.dialog_preset_title_6_textview:
                mPresetPopupPresenter.onItemClicked(PresetModel.PresetType.PRESET_6);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Base handling runs first, then the caller's listener if one was set.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onLeftButtonClicked() {
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws after the
        // fragment's state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onRightButtonTextClicked() {

    }

    @Override
    public void onRightButtonIconClicked() {

    }

    /**
     * Actions the presenter asks the fragment to perform: report a selection, open the save
     * confirmation, or open the name editor.
     */
    private PresetPopupRouter mRouter = new PresetPopupRouter() {

        @Override
        public void onPresetTypeChanged(PresetModel.PresetType presetType) {
            if(mPresetListener != null) {
                mPresetListener.onPresetSelected(presetType);
            }
        }

        @Override
        public void openConfirmPresetPopup(String presetName) {

            // Because the dialog is not cancelable, only its buttons close it. Only the top (save)
            // button continues, passing the same name to showSavePresetPopup.
            final VerticalTextDialogFragment.TextDialogBuilder builder
                    = new VerticalTextDialogFragment.TextDialogBuilder()
                    .message(getString(R.string.save_preset_confirm))
                    .bottomButtonText(getString(R.string.common_cancel_dialog))
                    .topButtonText(getString(R.string.common_save))
                    .cancelable(false)
                    .onResultListener(new VerticalTextDialogFragment.OnResultListener() {
                        @Override
                        public void onClickTopButton() {
                            mRouter.showSavePresetPopup(presetName);
                        }

                        @Override
                        public void onClickBottomButton() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            // Shown through the child fragment manager, so it is nested under this dialog.
            builder.build().show(getChildFragmentManager());

        }

        @Override
        public void showSavePresetPopup(String presetName) {
            // Pre-fills the editor with presetName. The names from presenter.initDuplicated are
            // passed to addNotValidList, which the presenter interface describes as names unusable
            // in the save popup.
            final EditTextDialogFragment.TextDialogBuilder builder
                    = new EditTextDialogFragment.TextDialogBuilder()
                    .message(getString(R.string.save_preset_second_confirm))
                    .rightButtonText(getString(R.string.common_save))
                    .leftButtonText(getString(R.string.common_cancel_dialog))
                    .cancelable(false)
                    .editText(presetName)
                    .addNotValidList(mPresetPopupPresenter.initDuplicated())
                    .onResultListener(new EditTextDialogFragment.OnResultListener() {
                        @Override
                        public void onClickLeftButton(String text) {

                        }

                        @Override
                        public void onClickRightButton(String text) {

                            // The trimmed copy is only used for the blank check below.
                            String trimText = trimSpace(text);

                            // length and codePointCount differ only when the text holds surrogate
                            // pairs, which encode characters above U+FFFF. For example, "a"
                            // followed by an emoji has length 3 but 2 code points, so it takes
                            // this branch and shows the alert.
                            if (text.length() != text.codePointCount(0, text.length())) {
                                AlertDialog.Builder alertDlg = new AlertDialog.Builder(getContext(), R.style.RenameAlertDialog);

                                alertDlg.setMessage(getString(R.string.common_connection_not_bank));

                                // OK 버튼 생성
                                alertDlg.setPositiveButton(getString(R.string.setting_reset_dialog_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                // The alert has only an OK button, and its handler does nothing
                                // beyond closing it.
                                alertDlg.setNegativeButton(null, null);

                                // 메시지 출력
                                alertDlg.show();
                            } else if (trimText.length() == 0) {
                                AlertDialog.Builder alertDlg = new AlertDialog.Builder(getContext(), R.style.RenameAlertDialog);

                                alertDlg.setMessage(getString(R.string.common_connection_not_bank));

                                // OK 버튼 생성
                                alertDlg.setPositiveButton(getString(R.string.setting_reset_dialog_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDlg.setNegativeButton(null, null);

                                // 메시지 출력
                                alertDlg.show();
                            }
                            else {
                                // Valid input: the presenter gets the untrimmed text, and then
                                // this dialog closes.
                                mPresetPopupPresenter.onPresetTypeChanged(text);

                                dismissAllowingStateLoss();

                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

            builder.build().show(getChildFragmentManager());

        }

        // Works like String.trim, which strips characters up to ' ', but also strips the
        // ideographic space U+3000 at both ends. For example, U+3000 + "ab" + " " gives st 1 and
        // len 3, so it returns "ab". All-blank input drives st to len and returns "".
        private String trimSpace(String orgStr) {
            char[] value = orgStr.toCharArray();
            int len = value.length;
            int st = 0;
            while ((st < len) && ((value[st] <= ' ') || (value[st] == '　'))) {
                st++;
            }
            while ((st < len) && ((value[len - 1] <= ' ') || (value[len - 1] == '　'))) {
                len--;
            }

            // Returns the original instance when nothing was stripped.
            return ((st > 0) || (len < value.length)) ? orgStr.substring(st, len) : orgStr;
        }
    };

    /**
     * Receives the presenter's results for this dialog.
     */
    private PresetPopupView mViewer = new PresetPopupView() {
        @Override
        public void onPresetSelected() {
        }

        @Override
        public void onTitleResult(String[] finalTitles) {
            // finalTitles must hold at least six entries or ArrayIndexOutOfBoundsException is
            // thrown. Extra entries are ignored.
            mPreset1TextView.setText(finalTitles[0]);
            mPreset2TextView.setText(finalTitles[1]);
            mPreset3TextView.setText(finalTitles[2]);
            mPreset4TextView.setText(finalTitles[3]);
            mPreset5TextView.setText(finalTitles[4]);
            mPreset6TextView.setText(finalTitles[5]);
        }
    };
}
