/*
 * Actions the list rows and the activity ask of the presenter: load, select, check mark, rename
 * and leave.
 */
package simpleadapter.com.preset;

import java.util.List;

public interface PresetPresenter {
    void initList();
    void clickItem(int position);
    boolean isChecked(int position);
    void exitPresetScreen();
    List<String> initDuplicatedList();
    void changePresetName(String name);
    void onRenameClicked();

}
