/*
 * Builds a presenter from a provided context, then runs the members injector on it, so get returns
 * an instance whose injected fields are already set. Each get call creates a new presenter.
 */
package simpleadapter.com.setting.multi_function;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MultiFunctionPresenterImpl_Factory
    implements Factory<MultiFunctionPresenterImpl> {
  private final MembersInjector<MultiFunctionPresenterImpl>
      multiFunctionPresenterImplMembersInjector;

  private final Provider<Context> contextProvider;

  public MultiFunctionPresenterImpl_Factory(
      MembersInjector<MultiFunctionPresenterImpl> multiFunctionPresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    // These null checks run only when the JVM enables assertions; without them a null argument
    // fails later, on the first get.
    assert multiFunctionPresenterImplMembersInjector != null;
    this.multiFunctionPresenterImplMembersInjector = multiFunctionPresenterImplMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MultiFunctionPresenterImpl get() {
    // Construction comes before injection, which is why the presenter's injected fields cannot be
    // used in its constructor.
    return MembersInjectors.injectMembers(
        multiFunctionPresenterImplMembersInjector,
        new MultiFunctionPresenterImpl(contextProvider.get()));
  }

  public static Factory<MultiFunctionPresenterImpl> create(
      MembersInjector<MultiFunctionPresenterImpl> multiFunctionPresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    return new MultiFunctionPresenterImpl_Factory(
        multiFunctionPresenterImplMembersInjector, contextProvider);
  }
}
