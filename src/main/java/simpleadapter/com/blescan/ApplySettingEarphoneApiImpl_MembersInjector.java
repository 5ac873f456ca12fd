/*
 * Fills the BleApi field of an already-built ApplySettingEarphoneApiImpl from a provider, either
 * through injectMembers or through the static injectMBleApi helper, which takes the provider on
 * each call.
 */
package simpleadapter.com.blescan;

import dagger.MembersInjector;

import javax.inject.Provider;

import simpleadapter.com.ble.api.BleApi;

public final class ApplySettingEarphoneApiImpl_MembersInjector
    implements MembersInjector<ApplySettingEarphoneApiImpl> {
  private final Provider<BleApi> mBleApiProvider;

  public ApplySettingEarphoneApiImpl_MembersInjector(Provider<BleApi> mBleApiProvider) {
    assert mBleApiProvider != null;
    this.mBleApiProvider = mBleApiProvider;
  }

  public static MembersInjector<ApplySettingEarphoneApiImpl> create(
      Provider<BleApi> mBleApiProvider) {
    return new ApplySettingEarphoneApiImpl_MembersInjector(mBleApiProvider);
  }

  @Override
  public void injectMembers(ApplySettingEarphoneApiImpl instance) {
    // A null target is rejected here with a clear message, and the provider is asked for a BleApi
    // only once the target is known to be non-null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBleApi = mBleApiProvider.get();
  }

  public static void injectMBleApi(
      ApplySettingEarphoneApiImpl instance, Provider<BleApi> mBleApiProvider) {
    instance.mBleApi = mBleApiProvider.get();
  }
}
