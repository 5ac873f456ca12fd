/*
 * Builds MicBalancePresenterImpl for Dagger in two steps: the constructor receives a Context from
 * the provider, then the members injector fills in the injected fields. Each get call makes a new
 * presenter, and any reuse has to come from a wrapper around this factory.
 */
package simpleadapter.com.home.mic_balance;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MicBalancePresenterImpl_Factory implements Factory<MicBalancePresenterImpl> {
  private final MembersInjector<MicBalancePresenterImpl> micBalancePresenterImplMembersInjector;
  private final Provider<Context> contextProvider;

  public MicBalancePresenterImpl_Factory(
      MembersInjector<MicBalancePresenterImpl> micBalancePresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts run only when Java assertions are enabled, so otherwise a null argument goes
    // unnoticed until get is called.
    assert micBalancePresenterImplMembersInjector != null;
    this.micBalancePresenterImplMembersInjector = micBalancePresenterImplMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MicBalancePresenterImpl get() {
    // injectMembers returns the same instance after injecting it, so callers never receive a
    // presenter whose mBleApi is still unset.
    return MembersInjectors.injectMembers(
            micBalancePresenterImplMembersInjector, new MicBalancePresenterImpl(contextProvider.get()));
  }

  public static Factory<MicBalancePresenterImpl> create(
      MembersInjector<MicBalancePresenterImpl> micBalancePresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    return new MicBalancePresenterImpl_Factory(micBalancePresenterImplMembersInjector, contextProvider);
  }
}
