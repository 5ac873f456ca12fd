/*
 * Creates MultiFunctionM10PresenterImpl instances for Dagger. get() builds the presenter with a
 * Context from contextProvider, then passes it to the members injector, which sets mBleApi. Each
 * get() makes a new instance, so any sharing depends on how a component wraps this factory.
 */
package simpleadapter.com.setting.multi_functionm10;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MultiFunctionM10PresenterImpl_Factory implements Factory<MultiFunctionM10PresenterImpl> {
  private final MembersInjector<MultiFunctionM10PresenterImpl>
      multiFunctionM10PresenterImplMembersInjector;

  private final Provider<Context> contextProvider;

  public MultiFunctionM10PresenterImpl_Factory(
      MembersInjector<MultiFunctionM10PresenterImpl>
          multiFunctionM10PresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts only fire when JVM assertions are enabled; otherwise a null argument is stored
    // and fails later, in get().
    assert multiFunctionM10PresenterImplMembersInjector != null;
    this.multiFunctionM10PresenterImplMembersInjector =
        multiFunctionM10PresenterImplMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MultiFunctionM10PresenterImpl get() {
    // MembersInjectors.injectMembers runs the injector on the new instance and returns that same
    // instance, so callers receive a fully injected presenter.
    return MembersInjectors.injectMembers(
        multiFunctionM10PresenterImplMembersInjector,
        new MultiFunctionM10PresenterImpl(contextProvider.get()));
  }

  public static Factory<MultiFunctionM10PresenterImpl> create(
      MembersInjector<MultiFunctionM10PresenterImpl>
          multiFunctionM10PresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    return new MultiFunctionM10PresenterImpl_Factory(
        multiFunctionM10PresenterImplMembersInjector, contextProvider);
  }
}
