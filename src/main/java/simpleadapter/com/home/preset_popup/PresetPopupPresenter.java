package simpleadapter.com.home.preset_popup;

import java.util.List;

import simpleadapter.com.model.PresetModel;

public interface PresetPopupPresenter {

    void showRenameDialogIfNecessary();

    void onItemClicked(PresetModel.PresetType presetType);

    void onPresetTypeChanged(String presetName); // Preset 이름 팝업에서 입력받기

    void getListTitle(); // 사용자 프리셋 제목가져오기

    /**
     * Names returned here are passed to the save dialog as invalid entries.
     */
    List<String> initDuplicated(); // 저장 팝업에서 쓸 수 없는 이름 목록
}
