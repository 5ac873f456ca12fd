/*
 * Defines the byte vocabulary of the device protocol. Each Command carries an id, a default byte
 * and a length, and small value enums give named single-byte settings. Static checks validate
 * incoming ACK, NACK and version replies. Subclasses turn a Command into a frame through makeData,
 * and every checksum is the low eight bits of the sum of id, length and payload bytes, with the
 * markers left out.
 */
package simpleadapter.com.ble.api;

public abstract class ApiCommand {

    protected static final byte START_FRAME = (byte) 0xA2;
    protected static final byte END_FRAME = (byte) 0xA3;
    protected Command command;
    /**
     * Checksum of the most recently built frame; it stays zero until a subclass's makeData assigns
     * it.
     */
    protected byte cs;

    public ApiCommand(Command command) {
        this.command = command;
    }

    public Command getCommand() {
        return command;
    }

    public boolean hasParam(){
        return true;
    }

    public enum MusicTypeValue {
        Stereo((byte) 0x00), LR_Mix((byte) 0x01);
        public byte value;
        MusicTypeValue(byte value) {
            this.value = value;
        }
    }

    /**
     * Enum order does not follow id order (Wind_Cut 0x32 comes after K2_Mode 0x33), so commandId,
     * not ordinal(), is what goes into a frame. In every BleApiImpl sender, len is one more than
     * the number of parameter bytes: 1 byte gives 0x02 and 14 bytes give 0x0F.
     */
    public enum Command {
        ACK((byte) 0x01, (byte) 0x00, (byte) 0x02),
        NACK((byte) 0x02, (byte) 0x00, (byte) 0x03),
        Music_Vol((byte) 0x10, (byte) 0x0A, (byte) 0x02),
        Music_Balance((byte) 0x11, (byte) 0x05, (byte) 0x02),
        Music_Type((byte) 0x12, MusicTypeValue.Stereo.value, (byte) 0x02),
        Mic_Vol((byte) 0x20, (byte) 0x0A, (byte) 0x02),
        Mic_Balance((byte) 0x21, (byte) 0x05, (byte) 0x02),
        Mic_Equalizer((byte) 0x22, (byte) 0x0C, (byte) 0x07),
        Master_Vol((byte) 0x30, (byte) 0x0A, (byte) 0x02),
        Noise_Cancel((byte) 0x31, NoiseCancelValue.OFF.value, (byte) 0x02),
        K2_Mode((byte) 0x33, K2ModeValue.OFF.value, (byte) 0x02),
        Wind_Cut((byte) 0x32, WinCutValue.OFF.value, (byte) 0x02),
        Version((byte) 0x40, (byte) 0x00, (byte) 0x09),
        Factory_Reset((byte) 0x41, (byte) 0xAA, (byte) 0x04),
        Multi_Function_Setting((byte) 0x42, MultiFunctionSettingValue.VoiceDial_Siri.value, (byte) 0x0F),
        Preset_Start((byte) 0x43, (byte) 0x00, (byte) 0x02),
        Mic_EqualizerPreset((byte) 0x23, (byte) 0x0C, (byte) 0x07),
        AptX_Select((byte) 0x44, AptX_PrioritizeValue.Sound.value, (byte) 0x02);

        public byte commandId;
        /**
         * sendFactoryReset repeats this byte three times as its parameters; several entries take
         * theirs from the value enums below.
         */
        public byte initDefault;
        public byte len;

        Command(byte commandId, byte initDefault, byte len) {
            this.commandId = commandId;
            this.initDefault = initDefault;
            this.len = len;
        }

    }

    /**
     * Expects exactly six bytes, with id 0x01 at index 1 and length 0x02 at index 2; indexes 0 and
     * 5 are not checked. Example: {A2, 01, 02, 10, 13, A3} passes because 0x01 + 0x02 + 0x10 =
     * 0x13.
     */
    public static boolean checkACKCommandValid(byte[] receiveData) {
        boolean isValid = false;
        if (receiveData != null && receiveData.length == ACK_BYTE_SIZE) {
            if (receiveData[1] == Command.ACK.commandId && receiveData[2] == Command.ACK.len) {
                // Bytes are signed, so the sum can go negative; masking and the byte cast keep
                // only the low eight bits, e.g. 0x01 + 0x02 + 0xA2 sums to -91, which masks to
                // 0xA5.
                int checkSumResult = receiveData[1] + receiveData[2] + receiveData[3];
                checkSumResult &= 0xFF;
                isValid = (receiveData[4] == (byte) checkSumResult);
            }
        }
        return isValid;
    }

    /**
     * Same rule for seven-byte NACKs: id 0x02, length 0x03, checksum over indexes 1 to 4 compared
     * with index 5.
     */
    public static boolean checkNACKCommandValid(byte[] receiveData) {
        boolean isValid = false;
        if (receiveData != null && receiveData.length == NACK_BYTE_SIZE) {
            if (receiveData[1] == Command.NACK.commandId && receiveData[2] == Command.NACK.len) {
                int checkSumResult = receiveData[1] + receiveData[2] + receiveData[3] + receiveData[4];
                checkSumResult &= 0xFF;
                isValid = (receiveData[5] == (byte) checkSumResult);
            }
        }
        return isValid;
    }

    /**
     * Checks only the id at index 1, with no length or checksum test; an array shorter than two
     * bytes throws ArrayIndexOutOfBoundsException.
     */
    public static boolean checkVersionValid(byte[] receiveData){
        return receiveData != null && receiveData[1] == Command.Version.commandId;
    }

    private static final int ACK_BYTE_SIZE = 6;
    private static final int NACK_BYTE_SIZE = 7;

    public enum MasterVolume {
        MUTE((byte) 0x00);

        public byte value;

        MasterVolume(byte value) {
            this.value = value;
        }
    }

    public enum WinCutValue {
        OFF((byte) 0x00), ON((byte) 0x01);

        public byte value;

        WinCutValue(byte value) {
            this.value = value;
        }
    }

    public enum K2ModeValue {
        OFF((byte) 0x00), K2_ON((byte) 0x01);

        public byte value;

        K2ModeValue(byte value) {
            this.value = value;
        }
    }

    public enum NoiseCancelValue {
        OFF((byte) 0x00), Mode1_ON((byte) 0x01), Mode2_ON((byte) 0x02), Mode3_ON((byte) 0x03);

        public byte value;

        NoiseCancelValue(byte value) {
            this.value = value;
        }
    }


    public enum MultiFunctionSettingValue{
        /**
         * Declaration order differs from value order here: NoiseCancel_Low is 0x07 and
         * NoiseCancel_High is 0x08.
         */
        VoiceDial_Siri((byte) 0x00), Preset1((byte) 0x01), Preset2((byte) 0x02), Preset3((byte) 0x03), Preset4((byte) 0x04), Preset5((byte) 0x05),
        Preset6((byte) 0x06), NoiseCancel_High((byte) 0x08), NoiseCancel_Low((byte) 0x07), MicOnMusicMute((byte) 0x09), PlayBackControl((byte) 0x0A);

        public byte value;

        MultiFunctionSettingValue(byte value){
            this.value = value;
        }
    }

    public enum AptX_PrioritizeValue {
        Sound((byte) 0x00), Connection((byte) 0x01);
        public byte value;
        AptX_PrioritizeValue(byte value) {
            this.value = value;
        }
    }

    public abstract byte[] makeData();
}
