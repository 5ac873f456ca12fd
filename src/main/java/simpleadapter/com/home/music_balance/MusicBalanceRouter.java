/*
 * Empty interface that names the router role for the music balance screen.
 */
package simpleadapter.com.home.music_balance;

public interface MusicBalanceRouter {



}
