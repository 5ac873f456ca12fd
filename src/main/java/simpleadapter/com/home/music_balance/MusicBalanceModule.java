/*
 * Module with no bindings; the component lists it but provides nothing from it.
 */
package simpleadapter.com.home.music_balance;

import dagger.Module;

@Module
public class MusicBalanceModule {
}
