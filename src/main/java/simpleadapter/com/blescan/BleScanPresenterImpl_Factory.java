/*
 * Creates scan presenters: get() calls the Context constructor and then runs the members injector.
 * mBleManager and the base class's injected fields are therefore set only after construction and
 * are null inside the constructor.
 */
package simpleadapter.com.blescan;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BleScanPresenterImpl_Factory implements Factory<BleScanPresenterImpl> {
  private final MembersInjector<BleScanPresenterImpl> bleScanPresenterImplMembersInjector;

  private final Provider<Context> contextProvider;

  public BleScanPresenterImpl_Factory(
      MembersInjector<BleScanPresenterImpl> bleScanPresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    assert bleScanPresenterImplMembersInjector != null;
    this.bleScanPresenterImplMembersInjector = bleScanPresenterImplMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public BleScanPresenterImpl get() {
    // Each call yields a new presenter; the component wraps this factory in DoubleCheck, so one
    // component hands out a single presenter.
    return MembersInjectors.injectMembers(
        bleScanPresenterImplMembersInjector, new BleScanPresenterImpl(contextProvider.get()));
  }

  public static Factory<BleScanPresenterImpl> create(
      MembersInjector<BleScanPresenterImpl> bleScanPresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    return new BleScanPresenterImpl_Factory(bleScanPresenterImplMembersInjector, contextProvider);
  }
}
