/*
 * Persists BLE device settings through ShareReferencesUtil: preset models as JSON under a key for
 * each type, the current, previous and EQ preset types as their toString text, and several string
 * and int modes under fixed "@" keys. Two boundary values are kept only in static fields and go
 * back to 0 when the process restarts. Each preset-type setter first writes 0 as the first-mode
 * value, so choosing a preset always resets it. Getters turn missing data into defaults: NONE or
 * null for preset types, an empty string for string modes and -1 for int modes.
 */
package simpleadapter.com.ble;

import android.content.Context;

import simpleadapter.com.Constants;
import simpleadapter.com.base.util.ShareReferencesUtil;
import simpleadapter.com.base.util.StringUtil;
import simpleadapter.com.model.PresetModel;

/**
 * Ble cache util
 */
public class BleCacheUtil {

    /**
     * Kept in memory only and never written to preferences; the same holds for micBoundary.
     */
    private static int musicBoundary = 0;

    private static int micBoundary = 0;

    public static int getMusicBoundaryCache() {
        return musicBoundary;
    }

    public static void setMusicBoundaryCache(int boundary) {
        musicBoundary = boundary;
    }

    public static int getMicBoundaryCache() {
        return micBoundary;
    }

    public static void setMicBoundaryCache(int boundary) {
        micBoundary = boundary;
    }

    /**
     * Stores the model's JSON under MODEL_PRESET_KEY plus the type name; a later
     * getPresetModelCache for the same type parses it back.
     */
    public static void setPresetModelCache(Context context, PresetModel presetModel) {
        String key = makePresetKey(presetModel.presetType);
        ShareReferencesUtil.setShareReferences(context, key, presetModel.getJsonModel());
    }

    /**
     * Writes first mode 0 before saving the type name, so getFirstMode returns 0 afterwards; the
     * previous and EQ setters do the same.
     */
    public static void setCurrentPresetType(Context context, PresetModel.PresetType presetType) {
        ShareReferencesUtil.setShareReferencesFirstMode(context, "@FirstMode", 0);
        ShareReferencesUtil.setShareReferences(context, Constants.ShareReferencesKey.CURRENT_PRESET_KEY, presetType.toString());
    }
    public static void setPreviousPresetType(Context context, PresetModel.PresetType presetType) {
        ShareReferencesUtil.setShareReferencesFirstMode(context, "@FirstMode", 0);
        ShareReferencesUtil.setShareReferences(context, Constants.ShareReferencesKey.PREVIOUS_PRESET_KEY, presetType.toString());
    }

    public static void setCurrentEQPresetType(Context context, PresetModel.EQPresetType presetType) {
        ShareReferencesUtil.setShareReferencesFirstMode(context, "@FirstMode", 0);
        ShareReferencesUtil.setShareReferences(context, Constants.ShareReferencesKey.CURRENT_EQ_PRESET_KEY, presetType.toString());
    }

    /**
     * Always returns a new model; when nothing is cached and the string is empty, the model is
     * returned as the PresetModel constructor left it, without parsing.
     */
    public static PresetModel getPresetModelCache(Context context, PresetModel.PresetType presetType) {
        PresetModel presetModel = new PresetModel(presetType);
        String key = makePresetKey(presetType);
        String json = ShareReferencesUtil.getString(context, key);
        if (!StringUtil.isEmpty(json)) {
            presetModel.parseModel(json);
        }
        return presetModel;
    }

    /**
     * A missing value becomes NONE here, but getPreviousPresetType returns null instead, so only
     * the previous type needs a null check.
     */
    public static PresetModel.PresetType getCurrentPresetType(Context context) {
        String presetType = ShareReferencesUtil.getString(context, Constants.ShareReferencesKey.CURRENT_PRESET_KEY);
        return StringUtil.isEmpty(presetType) ? PresetModel.PresetType.NONE
                : PresetModel.PresetType.getPresetTypeFromString(presetType);
    }

    public static PresetModel.PresetType getPreviousPresetType(Context context) {
        String previousPresetType = ShareReferencesUtil.getString(context, Constants.ShareReferencesKey.PREVIOUS_PRESET_KEY);
        return StringUtil.isEmpty(previousPresetType)? null
                : PresetModel.PresetType.getPresetTypeFromString(previousPresetType);
    }

    /**
     * Example: for a type whose toString is X, the key is MODEL_PRESET_KEY followed directly by X,
     * with no separator.
     */
    private static String makePresetKey(PresetModel.PresetType presetType) {
        return Constants.ShareReferencesKey.MODEL_PRESET_KEY + presetType.toString();
    }

    /**
     * Walks every PresetType value so each per-type cache is cleared, then the three type keys;
     * the string and int modes below are left as they are.
     */
    public static void clearAllBleModel(Context context) {
        PresetModel.PresetType[] presetType = PresetModel.PresetType.values();
        for (PresetModel.PresetType type : presetType) {
            String key = makePresetKey(type);
            ShareReferencesUtil.emptyShareReference(context, key);
        }
        ShareReferencesUtil.emptyShareReference(context, Constants.ShareReferencesKey.CURRENT_PRESET_KEY);
        ShareReferencesUtil.emptyShareReference(context, Constants.ShareReferencesKey.PREVIOUS_PRESET_KEY);
        ShareReferencesUtil.emptyShareReference(context, Constants.ShareReferencesKey.CURRENT_EQ_PRESET_KEY);
    }

    /**
     * The string modes store the caller's text unchanged, and each getter returns an empty string
     * when the mode is unset.
     */
    public static void setMultiFunction(Context context, String type) {
        ShareReferencesUtil.setShareReferences(context, "@MultiFunction", type);
    }

    public static String getMultiFunction(Context context) {
        return ShareReferencesUtil.getString(context, "@MultiFunction");
    }



    public static void setK2Mode(Context context, String type) {
        ShareReferencesUtil.setShareReferences(context, "@K2Mode", type);
    }

    public static String getK2Mode(Context context) {
        return ShareReferencesUtil.getString(context, "@K2Mode");
    }


    public static void setNoiseCancelMode(Context context, String type) {
        ShareReferencesUtil.setShareReferences(context, "@NoiseCancelMode", type);
    }

    public static String getNoiseCancelMode(Context context) {
        return ShareReferencesUtil.getString(context, "@NoiseCancelMode");
    }



    public static void setNoiseCancelLevel(Context context, String type) {
        ShareReferencesUtil.setShareReferences(context, "@NoiseCancelLevel", type);
    }

    public static String getNoiseCancelLevel(Context context) {
        return ShareReferencesUtil.getString(context, "@NoiseCancelLevel");
    }


    /**
     * Returns -1 when never set; the preset-type setters store 0 here.
     */
    public static int getFirstMode(Context context) {
        return ShareReferencesUtil.getShareReferencesFirstModeInt(context, "@FirstMode");
    }

    public static void setFirstMode(Context context, int firstMode) {
        ShareReferencesUtil.setShareReferencesFirstMode(context, "@FirstMode", firstMode);
    }

    /**
     * Returns -1 when unset; the Integer from storage is unboxed to int.
     */
    public static int getAptxMode(Context context) {
        return ShareReferencesUtil.getShareReferencesInt(context, "@AptxMode");
    }

    public static void setAptxMode(Context context, int aptxMode) {
        ShareReferencesUtil.setShareReferences(context, "@AptxMode", aptxMode);
    }

    /**
     * Returns -1 when no state has been stored.
     */
    public static int getConnectState(Context context) {
        return ShareReferencesUtil.getShareReferencesInt(context, "@ConnectState");
    }

    public static void setConnectState(Context context, int state) {
        ShareReferencesUtil.setShareReferences(context, "@ConnectState", state);
    }

}
