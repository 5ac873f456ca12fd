/*
 * Holds one preset's audio settings (music and mic levels, wind cut, a switch value, master
 * volume, six equalizer bands and several enum selections) and converts them to and from a JSON
 * string. The constructor fills the band defaults and picks a name from the preset type.
 * getJsonModel writes each stored field under its tag constant, and parseModel reads the same keys
 * back into an existing instance, changing only the keys that are present. Each nested enum except
 * MultiFunction_Function pairs a case-insensitive name-to-constant lookup, which falls back to a
 * default, with a constant-to-name method. parseModel writes into the band array the constructor
 * allocates.
 */
package simpleadapter.com.model;

import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import simpleadapter.com.App;
import simpleadapter.com.Constants;
import simpleadapter.com.R;
import simpleadapter.com.base.util.LogUtils;

public class PresetModel {
    /**
     * Prefix for the error messages logged when JSON building or parsing fails.
     */
    private final static String TAG = PresetModel.class.getCanonicalName();

    /**
     * These strings are the JSON keys. Renaming one means data saved under the old key is no
     * longer found: has() is false, so that field keeps its current value on parse.
     */
    private final static String PRESET_NAME_TAG = "preset_name";
    private final static String PRESET_TYPE_TAG = "preset_type";
    private final static String MUSIC_VOL_TAG = "music_vol";
    private final static String MUSIC_BALANCE_TAG = "music_balance";
    private final static String MUSIC_TYPE_TAG = "music_type";
    private final static String MIC_VOL_TAG = "mic_vol";
    private final static String MIC_BALANCE_TAG = "mic_balance";
    private final static String WIND_CUT_TAG = "wind_cut";
    private final static String MULTI_FUNCTION_TYPE_TAG = "multi_function";
    private final static String K2_TAG = "K2_switch";
    private final static String MASTER_VOL_TAG = "master_vol";

    private final static String EQUALIZER_BANDS_TAG = "equalizer_bands";
    private final static String EQUALIZER_PRESET_TYPE_TAG = "equalizer_preset";
    private final static String NOISE_CANCEL_MODE_TYPE_TAG = "noise_cancel_mode";
    private final static String NOISE_CANCEL_LEVEL_TYPE_TAG = "noise_cancel_level";

    public String presetName;
    public PresetType presetType;
    /**
     * Field initializers run during construction, so this reads App.musicVolK2Offset at that
     * moment and adds 10.
     */
    public int musicVol = App.musicVolK2Offset + 10;
    public int musicBalance = 10;
    public int musicType = 0;

    public int micVol = 10;
    public int micBalance = 10;
    public int windCut = 0;

    public int mk2switch = 0;
    public int masterVol = 20;
    /**
     * Neither this nor currentFirstMode is written by getJsonModel or read by parseModel, so both
     * return to their defaults after a save and load.
     */
    public int BoundaryProgress = 0;

    /**
     * The constructor always sets this to six entries. parseModel fills it in place and reads
     * exactly as many JSON entries as this array's length.
     */
    public int[] equalizerBandList;
    public EQPresetType eqPresetType = EQPresetType.FLAT;
    /**
     * These enum defaults are what a fresh preset serializes, e.g. "VOICE_DIAL_SIRI" and
     * "MODE_OFF".
     */
    public MultiFunctionType currentMultiFunction = MultiFunctionType.VOICE_DIAL_SIRI;
    public NoiseCancelMode currentNoiseCancelMode = NoiseCancelMode.MODE_OFF;
    public NoiseCancelLevel currentNoiseCancelLevel = NoiseCancelLevel.LEVEL_LOW;
    public FirstMode currentFirstMode = FirstMode.MODE_FIRST;

    /**
     * Each constant carries a string resource id for its title. NONE carries 0 instead of a
     * resource id, so code reading id must treat NONE separately.
     */
    public enum EQPresetType {
        NONE(0),
        CUSTOM(R.string.eq_preset_custom_title),
        SESSION(R.string.eq_preset_session_title),
        TALK(R.string.eq_preset_talk_title),
        TRAIN(R.string.eq_preset_train_title),
        WALK(R.string.eq_preset_walk_title),
        FLAT(R.string.eq_preset_falt_title),
        OTHER(R.string.eq_preset_other_title);

        public int id;

        EQPresetType(int id) {
            this.id = id;
        }

        /**
         * Compares constant names ignoring case, so "flat" gives FLAT. A null or unknown string
         * matches nothing and gives NONE.
         */
        public static EQPresetType getEQPresetTypeFromString(String eqPresetType) {
            for (EQPresetType functionType : EQPresetType.values()) {
                if (functionType.toString().equalsIgnoreCase(eqPresetType)) {
                    return functionType;
                }
            }

            return EQPresetType.NONE;
        }

        /**
         * The loop only matches the same constant, so any non-null argument returns its own name
         * and null returns "NONE".
         */
        public static String getStringFromEQPresetType(EQPresetType functionType) {
            for (EQPresetType type : values()) {
                if (type == functionType) {
                    return type.toString();
                }
            }

            return EQPresetType.NONE.toString();
        }
    }

    public enum PresetType {
        NONE,
        CUSTOM,
        PRESET_1,
        PRESET_2,
        PRESET_3,
        PRESET_4,
        PRESET_5,
        PRESET_6;

        /**
         * Unlike the other lookups, a null or unknown string falls back to CUSTOM, not NONE, so an
         * unrecognised saved type loads as CUSTOM.
         */
        public static PresetType getPresetTypeFromString(String presetType) {
            for (PresetType functionType : PresetType.values()) {
                if (functionType.toString().equalsIgnoreCase(presetType)) {
                    return functionType;
                }
            }

            return PresetType.CUSTOM;
        }

        /**
         * Maps by declaration position: 0 gives NONE, 1 gives CUSTOM and 2 gives PRESET_1. Any
         * value outside 0–7 returns null, so callers must check. Reordering the constants changes
         * this mapping.
         */
        public static PresetType valueOf(int value) {
            EnumSet<PresetType> enumSet = EnumSet.allOf(PresetType.class);
            for (PresetType s : enumSet) {
                if (s.ordinal() == value)
                    return s;
            }
            return null;
        }

        /**
         * Returns the argument's name, or "NONE" when the argument is null.
         */
        public static String getStringFromPresetType(PresetType functionType) {
            for (PresetType type : values()) {
                if (type == functionType) {
                    return type.toString();
                }
            }

            return PresetType.NONE.toString();
        }

    }

    public enum NoiseCancelMode {
        NONE,
        MODE_ON,
        MODE_OFF;

        /**
         * Case-insensitive name match. Null or unknown input gives NONE.
         */
        public static NoiseCancelMode getNoiseCancelModeFromString(String functionType) {
            for (NoiseCancelMode type : NoiseCancelMode.values()) {
                if (type.toString().equalsIgnoreCase(functionType)) {
                    return type;
                }
            }
            return NoiseCancelMode.NONE;
        }

        public static String getStringFromNoiseCancelMode(NoiseCancelMode functionType) {
            for (NoiseCancelMode type : values()) {
                if (type == functionType) {
                    return type.toString();
                }
            }

            return NoiseCancelMode.NONE.toString();
        }

    }

    public enum k2Mode {
        NONE,
        MODE_ON,
        MODE_OFF;

        /**
         * Same pattern as the other lookups: match the name ignoring case, else NONE.
         */
        public static k2Mode getK2ModeFromString(String functionType) {
            for (k2Mode type : k2Mode.values()) {
                if (type.toString().equalsIgnoreCase(functionType)) {
                    return type;
                }
            }
            return k2Mode.NONE;
        }

        public static String getStringFromK2Mode(k2Mode functionType) {
            for (k2Mode type : values()) {
                if (type == functionType) {
                    return type.toString();
                }
            }

            return k2Mode.NONE.toString();
        }

    }

    public enum FirstMode {
        NONE,
        MODE_FIRST,
        MODE_OTHER;

        /**
         * Case-insensitive name match, falling back to NONE.
         */
        public static FirstMode getFirstModeFromString(String functionType) {
            for (FirstMode type : FirstMode.values()) {
                if (type.toString().equalsIgnoreCase(functionType)) {
                    return type;
                }
            }
            return FirstMode.NONE;
        }

        public static String getStringFromFirstMode(FirstMode functionType) {
            for (FirstMode type : values()) {
                if (type == functionType) {
                    return type.toString();
                }
            }

            return FirstMode.NONE.toString();
        }

    }

    /**
     * Has the same names as MultiFunctionType, but there is no NONE and NOISE_CANCEL_LOW comes
     * before NOISE_CANCEL_HIGH. Their ordinals therefore differ, so convert between the two by
     * name, never by ordinal.
     */
    public enum MultiFunction_Function {
        VOICE_DIAL_SIRI,
        PRESET_1,
        PRESET_2,
        PRESET_3,
        PRESET_4,
        PRESET_5,
        PRESET_6,
        NOISE_CANCEL_LOW,
        NOISE_CANCEL_HIGH,
        MICONMUSICMUTE,
        PLAYBACKCONTROL
    }

    public enum NoiseCancelLevel {
        NONE,
        LEVEL_LOW,
        LEVEL_HIGH;

        /**
         * Null or unknown input gives NONE.
         */
        public static NoiseCancelLevel getNoiseCancelLevelFromString(String functionType) {
            for (NoiseCancelLevel type : NoiseCancelLevel.values()) {
                if (type.toString().equalsIgnoreCase(functionType)) {
                    return type;
                }
            }
            return NoiseCancelLevel.NONE;
        }

        public static String getStringFromNoiseCancelLevel(NoiseCancelLevel functionType) {
            for (NoiseCancelLevel type : values()) {
                if (type == functionType) {
                    return type.toString();
                }
            }

            return NoiseCancelLevel.NONE.toString();
        }

    }

    /**
     * The constant order here fixes the ordinals only; JSON stores these by name.
     */
    public enum MultiFunctionType {
        NONE,
        VOICE_DIAL_SIRI,
        PRESET_1,
        PRESET_2,
        PRESET_3,
        PRESET_4,
        PRESET_5,
        PRESET_6,
        NOISE_CANCEL_HIGH,
        NOISE_CANCEL_LOW,
        MICONMUSICMUTE,
        PLAYBACKCONTROL;

        /**
         * Matches names ignoring case, so "playbackcontrol" gives PLAYBACKCONTROL. Anything else
         * gives NONE.
         */
        public static MultiFunctionType getMultiFunctionFromString(String functionType) {
            for (MultiFunctionType type : MultiFunctionType.values()) {
                if (type.toString().equalsIgnoreCase(functionType)) {
                    return type;
                }
            }
            return MultiFunctionType.NONE;
        }

        public static String getStringFromMultiFunction(MultiFunctionType functionType) {
            for (MultiFunctionType type : values()) {
                if (type == functionType) {
                    return type.toString();
                }
            }

            return MultiFunctionType.NONE.toString();
        }
    }

    /**
     * type must not be null, because switching on a null enum throws NullPointerException. Every
     * band starts at 6. NONE and CUSTOM both reach the default branch and get the custom name.
     */
    public PresetModel(PresetType type) {
        this.equalizerBandList = new int[]{6, 6, 6, 6, 6, 6};
        this.presetType = type;

        switch (this.presetType) {
            case PRESET_1:
                presetName = Constants.UserPresetName.PRESET_1_NAME;
                break;

            case PRESET_2:
                presetName = Constants.UserPresetName.PRESET_2_NAME;
                break;

            case PRESET_3:
                presetName = Constants.UserPresetName.PRESET_3_NAME;
                break;

            case PRESET_4:
                presetName = Constants.UserPresetName.PRESET_4_NAME;
                break;

            case PRESET_5:
                presetName = Constants.UserPresetName.PRESET_5_NAME;
                break;

            case PRESET_6:
                presetName = Constants.UserPresetName.PRESET_6_NAME;
                break;

            default:
                presetName = Constants.UserPresetName.PRESET_CUSTOM_NAME;
                break;
        }
    }

    /**
     * presetType and the four enum fields must be non-null: calling toString on null throws
     * NullPointerException, which the JSONException catch does not handle. If a JSONException
     * occurs, the keys put before it are still returned.
     */
    public String getJsonModel() {

        JSONObject jsonObj = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so a null presetName is left out
            // and parseModel keeps whatever name the target instance already has.
            jsonObj.put(PRESET_NAME_TAG, this.presetName);
            jsonObj.put(PRESET_TYPE_TAG, this.presetType.toString());
            jsonObj.put(MUSIC_VOL_TAG, this.musicVol);
            jsonObj.put(MUSIC_BALANCE_TAG, this.musicBalance);
            jsonObj.put(MUSIC_TYPE_TAG, this.musicType);

            jsonObj.put(MIC_VOL_TAG, this.micVol);
            jsonObj.put(MIC_BALANCE_TAG, this.micBalance);

            jsonObj.put(WIND_CUT_TAG, this.windCut);
            jsonObj.put(K2_TAG, this.mk2switch);

            jsonObj.put(MASTER_VOL_TAG, this.masterVol);


            // A fresh preset produces "equalizer_bands":[6,6,6,6,6,6]. When the array is null the
            // key is left out entirely.
            if (this.equalizerBandList != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < this.equalizerBandList.length; i++) {
                    array.put(this.equalizerBandList[i]);
                }

                jsonObj.put(EQUALIZER_BANDS_TAG, array);
            }

            // Enums are stored by constant name, e.g. "FLAT", which the matching lookup methods
            // read back.
            jsonObj.put(EQUALIZER_PRESET_TYPE_TAG, this.eqPresetType.toString());
            jsonObj.put(MULTI_FUNCTION_TYPE_TAG, this.currentMultiFunction.toString());
            jsonObj.put(NOISE_CANCEL_MODE_TYPE_TAG, this.currentNoiseCancelMode.toString());
            jsonObj.put(NOISE_CANCEL_LEVEL_TYPE_TAG, this.currentNoiseCancelLevel.toString());

        } catch (JSONException e) {
            LogUtils.logError(TAG + " getJsonModel: " + e);
        }

        return jsonObj.toString();
    }

    /**
     * Updates this instance in place rather than building a new one. Malformed JSON, or a key
     * holding the wrong type, throws JSONException, which is caught and logged. Fields assigned
     * before the failure keep their new values, so the result can be a partial update.
     */
    public void parseModel(String jsonModel) {
        try {
            JSONObject jsonObj = new JSONObject(jsonModel);

            if (jsonObj.has(PRESET_NAME_TAG))
                this.presetName = jsonObj.getString(PRESET_NAME_TAG);

            if (jsonObj.has(PRESET_TYPE_TAG))
                this.presetType = PresetType.getPresetTypeFromString(jsonObj.getString(PRESET_TYPE_TAG));

            if (jsonObj.has(MUSIC_VOL_TAG))
                this.musicVol = jsonObj.getInt(MUSIC_VOL_TAG);

            if (jsonObj.has(MUSIC_BALANCE_TAG))
                this.musicBalance = jsonObj.getInt(MUSIC_BALANCE_TAG);

            if (jsonObj.has(MUSIC_TYPE_TAG))
                this.musicType = jsonObj.getInt(MUSIC_TYPE_TAG);

            if (jsonObj.has(MIC_VOL_TAG))
                this.micVol = jsonObj.getInt(MIC_VOL_TAG);

            if (jsonObj.has(MIC_BALANCE_TAG))
                this.micBalance = jsonObj.getInt(MIC_BALANCE_TAG);

            if (jsonObj.has(WIND_CUT_TAG))
                this.windCut = jsonObj.getInt(WIND_CUT_TAG);

            if (jsonObj.has(K2_TAG))
                this.mk2switch = jsonObj.getInt(K2_TAG);

            if (jsonObj.has(MASTER_VOL_TAG))
                this.masterVol = jsonObj.getInt(MASTER_VOL_TAG);

            // Reads equalizerBandList.length entries from the JSON array, and extra JSON entries
            // are ignored. A shorter array, such as 4 entries against 6 bands, overwrites bands
            // 0–3 and then throws at index 4. That ends the parse here, so the EQ preset,
            // multi-function and noise-cancel keys below are not read.
            if (jsonObj.has(EQUALIZER_BANDS_TAG)) {
                JSONArray array = jsonObj.getJSONArray(EQUALIZER_BANDS_TAG);
                if (array != null) {
                    for (int i = 0; i < this.equalizerBandList.length; i++) {
                        this.equalizerBandList[i] = array.getInt(i);
                    }
                }
            }

            // Unknown names become NONE here. Previously, presetType fell back to CUSTOM instead.
            if (jsonObj.has(EQUALIZER_PRESET_TYPE_TAG)) {
                this.eqPresetType = EQPresetType.getEQPresetTypeFromString(jsonObj.getString(EQUALIZER_PRESET_TYPE_TAG));
            }

            if (jsonObj.has(MULTI_FUNCTION_TYPE_TAG)) {
                this.currentMultiFunction = MultiFunctionType.getMultiFunctionFromString(jsonObj.getString(MULTI_FUNCTION_TYPE_TAG));
            }

            if (jsonObj.has(NOISE_CANCEL_MODE_TYPE_TAG)) {
                this.currentNoiseCancelMode = NoiseCancelMode.getNoiseCancelModeFromString(jsonObj.getString(NOISE_CANCEL_MODE_TYPE_TAG));
            }

            if (jsonObj.has(NOISE_CANCEL_LEVEL_TYPE_TAG)) {
                this.currentNoiseCancelLevel = NoiseCancelLevel.getNoiseCancelLevelFromString(jsonObj.getString(NOISE_CANCEL_LEVEL_TYPE_TAG));
            }
        } catch (JSONException e) {
            LogUtils.logError(TAG + " getJsonModel: " + e);
        }
    }
}
