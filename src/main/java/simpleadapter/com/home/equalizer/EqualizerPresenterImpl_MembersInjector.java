/*
 * Fills the @Inject field of EqualizerPresenterImpl. injectMembers writes mBleApi from the
 * provider and asks the provider again on each call.
 */
package simpleadapter.com.home.equalizer;

import dagger.MembersInjector;

import javax.inject.Provider;

import simpleadapter.com.ble.api.BleApi;

public final class EqualizerPresenterImpl_MembersInjector
    implements MembersInjector<EqualizerPresenterImpl> {
  private final Provider<BleApi> mBleApiProvider;

  public EqualizerPresenterImpl_MembersInjector(Provider<BleApi> mBleApiProvider) {
    assert mBleApiProvider != null;
    this.mBleApiProvider = mBleApiProvider;
  }

  public static MembersInjector<EqualizerPresenterImpl> create(Provider<BleApi> mBleApiProvider) {
    return new EqualizerPresenterImpl_MembersInjector(mBleApiProvider);
  }

  @Override
  public void injectMembers(EqualizerPresenterImpl instance) {
    // A null instance is rejected with an explicit NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBleApi = mBleApiProvider.get();
  }

  /**
   * Static form that sets only mBleApi and does not do the null check that injectMembers performs.
   */
  public static void injectMBleApi(
      EqualizerPresenterImpl instance, Provider<BleApi> mBleApiProvider) {
    instance.mBleApi = mBleApiProvider.get();
  }
}
