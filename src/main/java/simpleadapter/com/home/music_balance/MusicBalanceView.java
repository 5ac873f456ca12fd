/*
 * Callbacks through which the music balance screen receives a balance value and a music type.
 */
package simpleadapter.com.home.music_balance;

import simpleadapter.com.ble.api.ApiCommand;

public interface MusicBalanceView {

    void setMusicBalance(int balance);

    void setMusicType(ApiCommand.MusicTypeValue musicType);

}
