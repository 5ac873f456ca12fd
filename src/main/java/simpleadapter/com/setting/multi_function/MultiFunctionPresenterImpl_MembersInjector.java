/*
 * Sets the presenter's BLE client field from a provider once the presenter exists, which is why
 * that field is unset during construction; injectMembers rejects a null presenter, and the static
 * helper does not check.
 */
package simpleadapter.com.setting.multi_function;

import dagger.MembersInjector;

import javax.inject.Provider;

import simpleadapter.com.ble.api.BleApi;

public final class MultiFunctionPresenterImpl_MembersInjector
    implements MembersInjector<MultiFunctionPresenterImpl> {
  private final Provider<BleApi> mBleApiProvider;

  public MultiFunctionPresenterImpl_MembersInjector(Provider<BleApi> mBleApiProvider) {
    assert mBleApiProvider != null;
    this.mBleApiProvider = mBleApiProvider;
  }

  public static MembersInjector<MultiFunctionPresenterImpl> create(
      Provider<BleApi> mBleApiProvider) {
    return new MultiFunctionPresenterImpl_MembersInjector(mBleApiProvider);
  }

  @Override
  public void injectMembers(MultiFunctionPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each presenter gets a fresh get, so whether presenters share one BLE client depends on the
    // provider's scope.
    instance.mBleApi = mBleApiProvider.get();
  }

  public static void injectMBleApi(
      MultiFunctionPresenterImpl instance, Provider<BleApi> mBleApiProvider) {
    instance.mBleApi = mBleApiProvider.get();
  }
}
