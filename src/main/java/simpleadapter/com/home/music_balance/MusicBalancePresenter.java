/*
 * Operations the music balance dialog calls: send the type or balance to the device, save and
 * restore the cached preset values, and switch to the custom preset.
 */
package simpleadapter.com.home.music_balance;

public interface MusicBalancePresenter {
    void sendMusicType(int musicType);

    void sendMusicBalance(int progress);

    void saveConfig(int progress, byte musicType);

    void restoreConfig();

    void setCustomPreset();
}
