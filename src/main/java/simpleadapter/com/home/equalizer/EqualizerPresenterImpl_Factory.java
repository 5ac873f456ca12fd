/*
 * Builds EqualizerPresenterImpl instances for Dagger. get() calls the constructor with a Context
 * from contextProvider and then fills the injected fields through the members injector, so mBleApi
 * is set before the caller receives the presenter.
 */
package simpleadapter.com.home.equalizer;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EqualizerPresenterImpl_Factory implements Factory<EqualizerPresenterImpl> {
  private final MembersInjector<EqualizerPresenterImpl> equalizerPresenterImplMembersInjector;
  private final Provider<Context> contextProvider;

  public EqualizerPresenterImpl_Factory(
      MembersInjector<EqualizerPresenterImpl> equalizerPresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // in get().
    assert equalizerPresenterImplMembersInjector != null;
    this.equalizerPresenterImplMembersInjector = equalizerPresenterImplMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public EqualizerPresenterImpl get() {
    // Every call builds a new presenter, so any reuse must come from a wrapper around this
    // factory.
    return MembersInjectors.injectMembers(
        equalizerPresenterImplMembersInjector, new EqualizerPresenterImpl(contextProvider.get()));
  }

  public static Factory<EqualizerPresenterImpl> create(
      MembersInjector<EqualizerPresenterImpl> equalizerPresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    return new EqualizerPresenterImpl_Factory(
        equalizerPresenterImplMembersInjector, contextProvider);
  }
}
