/*
 * Dagger members injector that sets the presenter's mBleApi field from a BleApi provider, calling
 * the provider once per injection.
 */
package simpleadapter.com.home.preset_popup;

import dagger.MembersInjector;

import javax.inject.Provider;

import simpleadapter.com.ble.api.BleApi;

public final class PresetPopupPresenterImpl_MembersInjector
    implements MembersInjector<PresetPopupPresenterImpl> {
  private final Provider<BleApi> mBleApiProvider;

  public PresetPopupPresenterImpl_MembersInjector(Provider<BleApi> mBleApiProvider) {
    assert mBleApiProvider != null;
    this.mBleApiProvider = mBleApiProvider;
  }

  public static MembersInjector<PresetPopupPresenterImpl> create(
      Provider<BleApi> mBleApiProvider) {
    return new PresetPopupPresenterImpl_MembersInjector(mBleApiProvider);
  }

  @Override
  public void injectMembers(PresetPopupPresenterImpl instance) {
    // The instance method rejects null with an exception, while the static injectMBleApi has no
    // such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBleApi = mBleApiProvider.get();
  }

  public static void injectMBleApi(PresetPopupPresenterImpl instance, Provider<BleApi> mBleApiProvider) {
    instance.mBleApi = mBleApiProvider.get();
  }
}
