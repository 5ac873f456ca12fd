/*
 * Declares the operations the equalizer screen asks of its presenter: setting or sending six band
 * values, choosing one of the named presets, a custom or other preset, and saving, restoring or
 * cancelling a configuration. The fragment passes band arrays in slider order, band1 to band6.
 */
package simpleadapter.com.home.equalizer;

public interface EqualizerPresenter {
    void setMicEqualizer(int mic1, int mic2, int mic3, int mic4, int mic5, int mic6);

    void sendMicEqualizer(int mic1, int mic2, int mic3, int mic4, int mic5, int mic6);

    void sendMicEqualizerPreset(int mic1, int mic2, int mic3, int mic4, int mic5, int mic6);

    void setMicEqualizerPreset(int mic1, int mic2, int mic3, int mic4, int mic5, int mic6);

    void setSessionEQPreset();

    void setTalkEQPreset();

    void setTrainEQPreset();

    void setWalkEQPreset();

    void setFlatEQPreset();

    void setCustomPreset();

    void setOtherEQPreset();

    void saveConfig(int[] presetBandArray);

    void resetEQPreset();

    void restoreConfig();

    void cancelPresetChangedIfNecessary(int[] presetBandArray);
}
