/*
 * Sets MicBalancePresenterImpl's injected BleApi field from a provider, either through
 * injectMembers or through the static helper. The provider is queried again on every call.
 */
package simpleadapter.com.home.mic_balance;

import dagger.MembersInjector;

import javax.inject.Provider;

import simpleadapter.com.ble.api.BleApi;

public final class MicBalancePresenterImpl_MembersInjector implements MembersInjector<MicBalancePresenterImpl> {
  private final Provider<BleApi> mBleApiProvider;

  public MicBalancePresenterImpl_MembersInjector(Provider<BleApi> mBleApiProvider) {  
    assert mBleApiProvider != null;
    this.mBleApiProvider = mBleApiProvider;
  }

  public static MembersInjector<MicBalancePresenterImpl> create(Provider<BleApi> mBleApiProvider) {
    return new MicBalancePresenterImpl_MembersInjector(mBleApiProvider);
  }

  @Override
  public void injectMembers(MicBalancePresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBleApi = mBleApiProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does not check instance for null, so a null instance fails
   * at the field assignment.
   */
  public static void injectMBleApi(
      MicBalancePresenterImpl instance, Provider<BleApi> mBleApiProvider) {
    instance.mBleApi = mBleApiProvider.get();
  }
}
