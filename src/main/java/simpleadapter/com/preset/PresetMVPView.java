/*
 * Callbacks the presenter uses to update the screen: the list section, the selection, a refresh,
 * messages and the rename hint.
 */
package simpleadapter.com.preset;

import java.util.List;

public interface PresetMVPView {
    void selectItem(int position);

    void makeMainSection(List items);

    void showMessage(String msg);

    void notifyDataChanged();

    void setmRenameInfo_Visible();

    void setmRenameInfo_inVisible();

    int isRenameInfo_Visible();
}
