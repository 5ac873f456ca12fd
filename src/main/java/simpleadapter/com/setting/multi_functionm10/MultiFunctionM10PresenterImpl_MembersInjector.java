/*
 * Fills the presenter's package-visible mBleApi field from a Provider<BleApi>. injectMembers
 * injects the whole object and throws on a null instance, while the static injectMBleApi sets only
 * that field and has no null check.
 */
package simpleadapter.com.setting.multi_functionm10;

import dagger.MembersInjector;

import javax.inject.Provider;

import simpleadapter.com.ble.api.BleApi;

public final class MultiFunctionM10PresenterImpl_MembersInjector
    implements MembersInjector<MultiFunctionM10PresenterImpl> {
  private final Provider<BleApi> mBleApiProvider;

  public MultiFunctionM10PresenterImpl_MembersInjector(Provider<BleApi> mBleApiProvider) {
    assert mBleApiProvider != null;
    this.mBleApiProvider = mBleApiProvider;
  }

  public static MembersInjector<MultiFunctionM10PresenterImpl> create(
      Provider<BleApi> mBleApiProvider) {
    return new MultiFunctionM10PresenterImpl_MembersInjector(mBleApiProvider);
  }

  @Override
  public void injectMembers(MultiFunctionM10PresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether presenters share one BleApi depends on the
    // provider's own scoping.
    instance.mBleApi = mBleApiProvider.get();
  }

  public static void injectMBleApi(
      MultiFunctionM10PresenterImpl instance, Provider<BleApi> mBleApiProvider) {
    instance.mBleApi = mBleApiProvider.get();
  }
}
