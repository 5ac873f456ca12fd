/*
 * Puts a BleApi into the mBleApi field of a MusicBalancePresenterImpl. The value comes from the
 * Provider given at construction. injectMembers throws NullPointerException for a null target. The
 * static injectMBleApi does the same assignment without that check.
 */
package simpleadapter.com.home.music_balance;

import dagger.MembersInjector;

import javax.inject.Provider;

import simpleadapter.com.ble.api.BleApi;

public final class MusicBalancePresenterImpl_MembersInjector
    implements MembersInjector<MusicBalancePresenterImpl> {
  private final Provider<BleApi> mBleApiProvider;

  /**
   * The null check is an assert, so it only runs when assertions are enabled.
   */
  public MusicBalancePresenterImpl_MembersInjector(Provider<BleApi> mBleApiProvider) {
    assert mBleApiProvider != null;
    this.mBleApiProvider = mBleApiProvider;
  }

  public static MembersInjector<MusicBalancePresenterImpl> create(
      Provider<BleApi> mBleApiProvider) {
    return new MusicBalancePresenterImpl_MembersInjector(mBleApiProvider);
  }

  @Override
  public void injectMembers(MusicBalancePresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every call, so whether presenters share one BleApi depends on
    // that provider.
    instance.mBleApi = mBleApiProvider.get();
  }

  public static void injectMBleApi(
      MusicBalancePresenterImpl instance, Provider<BleApi> mBleApiProvider) {
    instance.mBleApi = mBleApiProvider.get();
  }
}
