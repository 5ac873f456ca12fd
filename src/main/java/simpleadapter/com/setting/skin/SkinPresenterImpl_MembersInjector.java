/*
 * Fills SkinPresenterImpl's package-visible mBleApi field from a Provider<BleApi>. injectMembers
 * rejects a null presenter with NullPointerException; the static injectMBleApi sets only that
 * field and does no null check.
 */
package simpleadapter.com.setting.skin;

import dagger.MembersInjector;

import javax.inject.Provider;

import simpleadapter.com.ble.api.BleApi;

public final class SkinPresenterImpl_MembersInjector
    implements MembersInjector<SkinPresenterImpl> {
  private final Provider<BleApi> mBleApiProvider;

  public SkinPresenterImpl_MembersInjector(Provider<BleApi> mBleApiProvider) {
    assert mBleApiProvider != null;
    this.mBleApiProvider = mBleApiProvider;
  }

  public static MembersInjector<SkinPresenterImpl> create(Provider<BleApi> mBleApiProvider) {
    return new SkinPresenterImpl_MembersInjector(mBleApiProvider);
  }

  @Override
  public void injectMembers(SkinPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called on each injection; in DaggerSkinComponent it asks
    // ApplicationComponent.bleApi() every time.
    instance.mBleApi = mBleApiProvider.get();
  }

  public static void injectMBleApi(
      SkinPresenterImpl instance, Provider<BleApi> mBleApiProvider) {
    instance.mBleApi = mBleApiProvider.get();
  }
}
