/*
 * Holds the app's constants in nested holder classes that cannot be instantiated: activity request
 * codes, default preset names, shared-preference keys, volume limits, skin ids, intent extras, BLE
 * UUIDs, command retry and timeout values, and dialog and seekbar limits. EQPreset is the only
 * holder with logic. It maps an EQ preset type to a six-entry band table and picks the K2 set or
 * the plain set from App.fwK2Support when it is called.
 */
package simpleadapter.com;

import java.util.UUID;

import simpleadapter.com.model.PresetModel;

public final class Constants {
    private Constants() {
    }

    /**
     * These codes are distinct (1 to 6), so onActivityResult and onRequestPermissionsResult in
     * BaseBleActivity can tell apart the results they receive.
     */
    public static final class RequestCode {
        public static final int LOCATION_PERMISSIONS = 1;
        public static final int REQUEST_ENABLE_BT = 2;
        public static final int PRESET_SCREEN = 3;
        public static final int SETTING_SCREEN = 4;
        public static final int REQUEST_ENABLE_GPS = 5;
        public static final int REQUEST_LICENSE = 6;
        private RequestCode() {
        }
    }

    public static final class UserPresetName {
        public static final String PRESET_1_NAME = "Preset 1";
        public static final String PRESET_2_NAME = "Preset 2";
        public static final String PRESET_3_NAME = "Preset 3";
        public static final String PRESET_4_NAME = "Preset 4";
        public static final String PRESET_5_NAME = "Preset 5";
        public static final String PRESET_6_NAME = "Preset 6";
        public static final String PRESET_CUSTOM_NAME = "Custom";

        private UserPresetName() {
        }
    }

    /**
     * Keys into shared preferences; SKIN_ID_KEY is read in BaseActivity.onResume to choose the
     * window background.
     */
    public static final class ShareReferencesKey {
        public static final String CURRENT_PRESET_KEY = "current_preset_key";
        public static final String PREVIOUS_PRESET_KEY = "previous_preset_key";
        public static final String CURRENT_DEVICE_KEY = "current_device_key";
        public static final String MODEL_PRESET_KEY = "model_preset_key_";
        public static final String SKIN_ID_KEY = "skin_id_key";
        public static final String CURRENT_EQ_PRESET_KEY = "current_eq_preset_key";
        public static final String PARAMS_COMMAND_KEY = "params_command_key";

        private ShareReferencesKey() {
        }
    }

    public static final class VolumeValue {
        public static final int MAX_10 = 10;
        public static final int MAX_20 = 20;
        public static final int MUTE = 0;

        private VolumeValue() {
        }
    }

    public static final class Value {
        public static final int VALUE_0 = 0;

        private Value() {
        }
    }

    /**
     * These ids match the cases in BaseActivity.changeSkin; any other stored value falls through
     * to the black skin there.
     */
    public static final class SkinType {
        public static final int BLACK = 0;
        public static final int BROWN = 1;
        public static final int BLUE = 2;

        private SkinType() {
        }
    }

    public static final class Extra {
        public static final String PRESET_TYPE = "preset_type";
        public static final String MESSAGE_DIALOG = "message_dialog";

        private Extra() {
        }
    }

    public static final class ItemType {
        public static final int PRESET_ITEM = 1;

        private ItemType() {
        }
    }

    public static final class EQPreset {
        /**
         * Each table has six entries, matching the six bands. FLAT, SESSION and OTHER are
         * identical in both sets, so the K2 flag changes the result only for TRAIN, WALK and TALK.
         */
        private static final int[] FLAT = {0x06, 0x06, 0x06, 0x06, 0x06, 0x06};
        private static final int[] TRAIN = {0x00, 0x06, 0x06, 0x04, 0x05, 0x02};
        private static final int[] WALK = {0x02, 0x06, 0x06, 0x06, 0x06, 0x04};
        private static final int[] SESSION = {0x08, 0x06, 0x06, 0x06, 0x08, 0x08};
        private static final int[] TALK = {0x04, 0x0A, 0x09, 0x07, 0x02, 0x00};
        private static final int[] OTHER = {0x0F, 0x15, 0x17, 0x18, 0x11, 0x12};
        private static final int[] FLATK2 = {0x06, 0x06, 0x06, 0x06, 0x06, 0x06};
        private static final int[] TRAINK2 = {0x00, 0x06, 0x06, 0x08, 0x08, 0x06};
        private static final int[] WALKK2 = {0x03, 0x08, 0x0A, 0x0A, 0x0A, 0x07};
        private static final int[] SESSIONK2 = {0x08, 0x06, 0x06, 0x06, 0x08, 0x08};
        private static final int[] TALKK2 = {0x01, 0x04, 0x09, 0x0B, 0x09, 0x04};
        private static final int[] OTHERK2 = {0x0F, 0x15, 0x17, 0x18, 0x11, 0x12};

        /**
         * Returns the static table itself rather than a copy, so callers must not write into it or
         * they change the preset for every later call. The result stays null for a type outside
         * the six cases, and a null eqPresetType throws NullPointerException at the switch.
         */
        public static int[] getEQPresetValue(PresetModel.EQPresetType eqPresetType) {
            int[] equal = null;
            // The flag is read on each call, so setting App.fwK2Support changes which tables later
            // calls return.
            if (App.fwK2Support) {
                switch (eqPresetType) {
                    case FLAT:
                        equal = FLATK2;
                        break;
                    case TRAIN:
                        equal = TRAINK2;
                        break;
                    case WALK:
                        equal = WALKK2;
                        break;
                    case SESSION:
                        equal = SESSIONK2;
                        break;
                    case TALK:
                        equal = TALKK2;
                        break;
                    case OTHER:
                        equal = OTHERK2;
                        break;
                }
            } else {
                switch (eqPresetType) {
                    case FLAT:
                        equal = FLAT;
                        break;
                    case TRAIN:
                        equal = TRAIN;
                        break;
                    case WALK:
                        equal = WALK;
                        break;
                    case SESSION:
                        equal = SESSION;
                        break;
                    case TALK:
                        equal = TALK;
                        break;
                    case OTHER:
                        equal = OTHER;
                        break;
                }
            }
            return equal;
        }

        private EQPreset() {
        }
    }

    public static final class BleConfig {
        public static final UUID SERVICE_REVERSAL_UUID = UUID.fromString("65786365-6c70-6f69-6e74-2e636f6d0555");
        public static final UUID SERVICE_UUID = UUID.fromString("55056d6f-632e-746e-696f-706c65637865");
        public static final UUID CHARACTERISTIC_UUID = UUID.fromString("65786365-6c70-6f69-6e74-2e636f6d0553");
        public static final UUID CHARACTERISTIC_REVERSAL_UUID = UUID.fromString("53056d6f-632e-746e-696f-706c65637865");

        private BleConfig() {
        }
    }

    /**
     * K2_SEND_COMMAND_TIMEOUT is nine times SEND_COMMAND_TIMEOUT (4500 against 500).
     */
    public static final class Command {
        public static final int MAX_RETRY = 3;
        public static final int SEND_COMMAND_TIMEOUT = 500;
        public static final int K2_SEND_COMMAND_TIMEOUT = 4500;
        public static final int EQUALIZER_BAND_MAX = 12;

        private Command() {
        }
    }

    public static final class Bundle {
        public static final String MAC_ADDRESS = "mac_address";

        private Bundle() {
        }
    }

    public static final class Seekbar {
        public static final int SMOOTH_RATIO_CONSTANT = 100;

        private Seekbar() {
        }
    }

    public static final class MaxTextLength {
        public static final int EDIT_TEXT_DIALOG = 16;

        private MaxTextLength() {
        }
    }

    public static final class MultiFunctionMode {
        public static final int VOICE_RECOGNITION_MODE = 0;
        public static final int LIVE_MIX_MODE = 1;

        private MultiFunctionMode() {
        }
    }

    public static final class Timer {
        public static final long WARNING_MESSAGE_DIALOG_TIME = 10000;

        private Timer() {
        }
    }
}
