/*
 * Holds the six cached presets and the selected row for one activity, and drives the screen
 * through the view and router the activity sets. initList loads PRESET_1 to PRESET_6 from
 * BleCacheUtil, gives them to the view and marks the row whose type matches App's current preset
 * type. In select mode a row click copies that preset into the CUSTOM slot, records its type and
 * exits. While the rename hint is visible, a click instead saves the old selection and opens the
 * rename dialog; saving or cancelling the rename restores that selection.
 */
package simpleadapter.com.preset;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import simpleadapter.com.App;
import simpleadapter.com.Constants;
import simpleadapter.com.base.presenter.PresenterImpl;
import simpleadapter.com.base.scope.PerActivity;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.model.PresetModel;

@PerActivity
public class PresetPresenterImpl extends PresenterImpl<PresetMVPView, PresetRouter> implements PresetPresenter {

    /**
     * -1 means no row matches the current preset; exitPresetScreen then passes null, and the
     * activity finishes without a result.
     */
    private int mPositionSelected = -1;
    private int mPositionSelectedSave; // 現在のカレント位置を保存する変数
    private List<PresetModel> mItems = new ArrayList<>();
    private List<String> mStringList;

    @Inject
    public PresetPresenterImpl(Context context) {
        super(context);
    }

    /**
     * Call this once: it appends to mItems without clearing, so each call adds six more rows.
     */
    public void initList() {
        mItems.add(BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_1));
        mItems.add(BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_2));
        mItems.add(BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_3));
        mItems.add(BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_4));
        mItems.add(BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_5));
        mItems.add(BleCacheUtil.getPresetModelCache(mContext, PresetModel.PresetType.PRESET_6));

        mViewer.makeMainSection(mItems);
        findPositionSelected();
    }

    /**
     * Takes the first row whose type equals App's current preset type; if none matches,
     * mPositionSelected keeps its old value, which starts at -1.
     */
    private void findPositionSelected() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).presetType == App.getInstance().getCurrentPresetType()) {
                mPositionSelected = i;
                break;
            }
        }
    }

    // item クリック
    public void clickItem(int position) {
        // INVISIBLE means select mode; VISIBLE, set by onRenameClicked, means rename mode.
        if (mViewer.isRenameInfo_Visible() == View.INVISIBLE) {
            // Copy the chosen preset into the custom slot
            PresetModel presetModel = BleCacheUtil.getPresetModelCache(mContext, mItems.get(position).presetType);
            presetModel.presetType = PresetModel.PresetType.CUSTOM;
            presetModel.presetName = Constants.UserPresetName.PRESET_CUSTOM_NAME;
            BleCacheUtil.setPresetModelCache(mContext, presetModel);

            // The selection is stored before selectItem, so isChecked marks the new row during the
            // refresh.
            mPositionSelected = position;
            mViewer.selectItem(position);
            // The current type is set before exitPresetScreen, which returns the type at
            // mPositionSelected, that is the clicked row.
            App.getInstance().setCurrentPresetType(mItems.get(position).presetType);
            exitPresetScreen();
        } else {
            mPositionSelectedSave = mPositionSelected;     // 現在のカレント位置を保存
            // mPositionSelected points at the row being renamed for now, so initDuplicatedList
            // leaves out its own name; renaming row 2 checks against rows 0, 1, 3, 4 and 5.
            mPositionSelected = position;
            mRouter.openRenamePresetPopup(mItems.get(mPositionSelected).presetName);
        }

    }

    @Override
    public boolean isChecked(int position) {
        return mPositionSelected == position;
    }

    @Override
    public void exitPresetScreen() {
        // A negative selection passes null to the router, which then finishes without a result.
        mRouter.exitScreen(mPositionSelected >= 0 ? mItems.get(mPositionSelected).presetType : null);

    }

    public List<String> initDuplicatedList() {

        mStringList = new ArrayList<>();

        // Skips the selected row, so keeping the same name is not rejected as a duplicate of
        // itself.
        for (int i = 0; i < mItems.size(); i++) {
            if (i != mPositionSelected) {
                mStringList.add(mItems.get(i).presetName);
            }
        }
        return mStringList;

    }

    @Override
    public void changePresetName(String name) {

        // Changes the model in mItems and writes it back to the cache, then restores the selection
        // saved in clickItem before the refresh.
        mItems.get(mPositionSelected).presetName = name;
        BleCacheUtil.setPresetModelCache(mContext, mItems.get(mPositionSelected));
        mPositionSelected = mPositionSelectedSave;
        mViewer.notifyDataChanged();

    }

    /**
     * Cancel path: only the saved selection comes back; the name and the cache stay as they were.
     */
    public void noChangePresetName() {
        mPositionSelected = mPositionSelectedSave;
    }

    @Override
    public void onRenameClicked() {

        // Only switches the screen into rename mode; nothing is renamed until a row is clicked.
        mViewer.setmRenameInfo_Visible();
    }

}
