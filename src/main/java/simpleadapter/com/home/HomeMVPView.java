/*
 * Lists the callbacks a home screen implements so that a presenter can push EQ text, preset type,
 * switch states and seek bar values to it.
 */
package simpleadapter.com.home;

import simpleadapter.com.model.PresetModel;

public interface HomeMVPView {
    /**
     * The abstract modifier on these methods is redundant, because interface methods are
     * implicitly abstract.
     */
    abstract void updateTitleScreen(String EQText);

    abstract void updateEQPresetType(PresetModel.EQPresetType eqPresetType);

    /**
     * 设置K2的显示值
     */
    abstract void setK2Value(boolean enabled);

    /**
     * 设置防风值
     */
    abstract void setWinCutValue(boolean enabled);

    /**
     * 降噪开->关
     */
    abstract void closeNoiseCancelMode();

    /**
     * 降噪关->开
     */
    abstract void openNoiseCancelMode();

    /**
     * 设置降噪模式
     */
    abstract void setNoiseCancelModeValue(boolean enabled);

    /**
     * The progress values are plain ints; this interface sets no range for them.
     */
    abstract void setMasterMusic(int progress);

    abstract void setMusicVolume(int progress);

    abstract void setMicVolume(int progress);

    /**
     * 设置拖动条接边状态
     */
    abstract void setmIsBounded(int position, boolean isBounded);

    /**
     * 设置拖动条最大边界值
     * @param boundary 最大值
     * @param progress 最小值
     */
    abstract void setBoundaryProgress(int boundary, int progress);
}
