/*
 * Creates MusicBalancePresenterImpl: each get builds a new presenter with the Context from the
 * provider, then passes it through the members injector so mBleApi is set before it is returned.
 * DaggerMusicBalanceComponent wraps this factory in DoubleCheck, and that wrapper is where
 * single-instance reuse comes from.
 */
package simpleadapter.com.home.music_balance;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MusicBalancePresenterImpl_Factory implements Factory<MusicBalancePresenterImpl> {
  private final MembersInjector<MusicBalancePresenterImpl> musicBalancePresenterImplMembersInjector;
  private final Provider<Context> contextProvider;

  public MusicBalancePresenterImpl_Factory(
      MembersInjector<MusicBalancePresenterImpl> musicBalancePresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument surfaces
    // later, in get.
    assert musicBalancePresenterImplMembersInjector != null;
    this.musicBalancePresenterImplMembersInjector = musicBalancePresenterImplMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MusicBalancePresenterImpl get() {
    // The constructor runs before injection, so mBleApi must not be used inside the constructor.
    return MembersInjectors.injectMembers(
            musicBalancePresenterImplMembersInjector,
            new MusicBalancePresenterImpl(contextProvider.get()));
  }

  public static Factory<MusicBalancePresenterImpl> create(
      MembersInjector<MusicBalancePresenterImpl> musicBalancePresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    return new MusicBalancePresenterImpl_Factory(musicBalancePresenterImplMembersInjector, contextProvider);
  }
}
