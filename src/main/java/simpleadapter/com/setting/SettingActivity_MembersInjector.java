/*
 * Fills SettingActivity's two injected fields from providers fixed at construction: injectMembers
 * sets both, while each static method sets one field from a provider passed per call.
 */
package simpleadapter.com.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

import simpleadapter.com.ble.api.BleApi;

/**
 * Writes SettingActivity's injected fields directly, so they must stay visible within this
 * package.
 */
public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<BleApi> mBleApiProvider;

  private final Provider<SettingPresenterImpl> mSettingPresenterProvider;

  public SettingActivity_MembersInjector(
      Provider<BleApi> mBleApiProvider, Provider<SettingPresenterImpl> mSettingPresenterProvider) {
    // These asserts only run with JVM assertions enabled; otherwise a null provider is stored and
    // fails later at get().
    assert mBleApiProvider != null;
    this.mBleApiProvider = mBleApiProvider;
    assert mSettingPresenterProvider != null;
    this.mSettingPresenterProvider = mSettingPresenterProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<BleApi> mBleApiProvider, Provider<SettingPresenterImpl> mSettingPresenterProvider) {
    return new SettingActivity_MembersInjector(mBleApiProvider, mSettingPresenterProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // A null target fails at once, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked again on every call, so whether the activity gets a new or shared object
    // depends on how they were built.
    instance.mBleApi = mBleApiProvider.get();
    instance.mSettingPresenter = mSettingPresenterProvider.get();
  }

  public static void injectMBleApi(SettingActivity instance, Provider<BleApi> mBleApiProvider) {
    instance.mBleApi = mBleApiProvider.get();
  }

  public static void injectMSettingPresenter(
      SettingActivity instance, Provider<SettingPresenterImpl> mSettingPresenterProvider) {
    instance.mSettingPresenter = mSettingPresenterProvider.get();
  }
}
