/*
 * Reads and writes single preference values, each kept in its own SharedPreferences file whose
 * name is also its entry key: the package name, an underscore, then the caller's key. Setters save
 * with apply, so the disk write runs in the background while later reads in the same process
 * already see the new value. Getters return fixed defaults when nothing is stored. The clear
 * methods wipe whole files, and emptyAllShareReference also resets the app's current preset type
 * and every cached preset through BleCacheUtil.
 */
package simpleadapter.com.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import simpleadapter.com.App;
import simpleadapter.com.Constants;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.model.PresetModel;

public class ShareReferencesUtil {

    /**
     * Static copy of the last first-mode value written or read through the FirstMode methods; it
     * is not persisted and starts at 0 in each process.
     */
    private static int FirstModeSave = 0;

    /**
     * Same storage as the Integer setShareReferences, plus updating FirstModeSave; a null value
     * throws when putInt unboxes it, so nothing is saved.
     */
    public static void setShareReferencesFirstMode(final Context activity, final String key, final Integer value) {
        String mKey = getKey(activity, key);
        // Mode 0 is MODE_PRIVATE, the mode the String overload names outright.
        SharedPreferences settings = activity.getSharedPreferences(mKey, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(mKey, value);
        editor.apply();
        FirstModeSave = value;
    }

    /**
     * Returns -1 when nothing is stored and also copies the result into FirstModeSave.
     */
    public static Integer getShareReferencesFirstModeInt(Context activity, String key) {
        String mKey = getKey(activity, key);
        SharedPreferences settings = activity.getSharedPreferences(mKey, 0);
        FirstModeSave = settings.getInt(mKey, -1);
        return FirstModeSave;
    }

    /**
     * A null Integer throws NullPointerException when putInt unboxes it; the Long and Float
     * overloads behave the same way.
     */
    public static void setShareReferences(final Context activity, final String key, final Integer value) {
        String mKey = getKey(activity, key);
        SharedPreferences settings = activity.getSharedPreferences(mKey, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(mKey, value);
        editor.apply();
    }

    public static void setShareReferences(final Context activity, final String key, final Long value) {
        String mKey = getKey(activity, key);
        SharedPreferences settings = activity.getSharedPreferences(mKey, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(mKey, value);
        editor.apply();
    }

    public static void setShareReferences(final Context activity, final String key, final String value) {
        String mKey = getKey(activity, key);
        SharedPreferences settings = activity.getSharedPreferences(mKey, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(mKey, value);
        editor.apply();

    }

    public static void setShareReferences(final Context activity, final String key, final Float value) {
        String mKey = getKey(activity, key);
        SharedPreferences settings = activity.getSharedPreferences(mKey, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(mKey, value);
        editor.apply();

    }

    public static void setShareReferences(final Context activity, final String key, final boolean value) {
        String mKey = getKey(activity, key);
        SharedPreferences settings = activity.getSharedPreferences(mKey, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(mKey, value);
        editor.apply();

    }

    /**
     * Returns an empty string when nothing is stored under the key.
     */
    public static String getString(final Context context, final String key) {
        String mKey = getKey(context, key);
        SharedPreferences settings = context.getSharedPreferences(mKey, 0);
        return settings.getString(mKey, "");
    }

    /**
     * Defaults to 0 when unset, so a stored 0 looks the same as a missing value.
     */
    public static Long getShareReferencesLong(Context activity, String key) {
        String mKey = getKey(activity, key);
        SharedPreferences settings = activity.getSharedPreferences(mKey, 0);
        return settings.getLong(mKey, 0);
    }

    /**
     * Defaults to -1 when unset.
     */
    public static Integer getShareReferencesInt(final Context context, final String key) {
        String mKey = getKey(context, key);
        SharedPreferences settings = context.getSharedPreferences(mKey, 0);
        return settings.getInt(mKey, -1);
    }

    private static String getKey(final Context context, final String key) {
        return context.getPackageName() + "_" + key;
    }

    /**
     * Clears every entry in that key's file; since each file holds one entry, only this value is
     * removed.
     */
    public static void emptyShareReference(Context context, String key) {
        String mKey = getKey(context, key);
        SharedPreferences settings = context.getSharedPreferences(mKey, android.content.Context.MODE_PRIVATE);
        settings.edit().clear().apply();
    }

    /**
     * Resets the in-memory current preset to NONE first, then clears the preset caches and
     * preset-type keys through BleCacheUtil, then the four keys listed here.
     */
    public static void emptyAllShareReference(Context context) {
        App.getInstance().setCurrentPresetType(PresetModel.PresetType.NONE);
        BleCacheUtil.clearAllBleModel(context);
        emptyShareReference(context, Constants.ShareReferencesKey.CURRENT_DEVICE_KEY);
        emptyShareReference(context, Constants.ShareReferencesKey.MODEL_PRESET_KEY);
        emptyShareReference(context, Constants.ShareReferencesKey.PARAMS_COMMAND_KEY);
        emptyShareReference(context, Constants.ShareReferencesKey.SKIN_ID_KEY);
    }
}
