/*
 * Fills the @Inject fields of a HomePresenterImpl built by the factory. injectMembers first sets
 * the BaseBlePresenterImpl fields through that class's injector, then sets this class's own
 * mBleApi and mBleManager. The static inject methods set a single field each.
 */
package simpleadapter.com.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import simpleadapter.com.base.presenter.BaseBlePresenterImpl_MembersInjector;
import simpleadapter.com.ble.BleManager;
import simpleadapter.com.ble.api.BleApi;
import simpleadapter.com.blescan.ApplySettingEarphoneApiImpl;

public final class HomePresenterImpl_MembersInjector
    implements MembersInjector<HomePresenterImpl> {
  private final Provider<BleManager> mBleManagerProvider;
  /**
   * This provider is only handed on to the base-class injector; this class declares no field that
   * uses it.
   */
  private final Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider;
  private final Provider<BleApi> mBleApiProvider;

  public HomePresenterImpl_MembersInjector(
      Provider<BleManager> mBleManagerProvider,
      Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider,
      Provider<BleApi> mBleApiProvider) {
    assert mBleManagerProvider != null;
    this.mBleManagerProvider = mBleManagerProvider;
    assert mApplySettingEarPhoneApiProvider != null;
    this.mApplySettingEarPhoneApiProvider = mApplySettingEarPhoneApiProvider;
    assert mBleApiProvider != null;
    this.mBleApiProvider = mBleApiProvider;
  }

  public static MembersInjector<HomePresenterImpl> create(
      Provider<BleManager> mBleManagerProvider,
      Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider,
      Provider<BleApi> mBleApiProvider) {
    return new HomePresenterImpl_MembersInjector(
        mBleManagerProvider, mApplySettingEarPhoneApiProvider, mBleApiProvider);
  }

  @Override
  public void injectMembers(HomePresenterImpl instance) {
    // A null instance fails right away with an explicit message, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseBlePresenterImpl_MembersInjector.injectMBleManager(instance, mBleManagerProvider);
    BaseBlePresenterImpl_MembersInjector.injectMApplySettingEarPhoneApi(
        instance, mApplySettingEarPhoneApiProvider);
    instance.mBleApi = mBleApiProvider.get();
    // The BleManager provider is asked once for the base-class field and again here for this
    // class's own field of the same name.
    instance.mBleManager = mBleManagerProvider.get();
  }

  public static void injectMBleApi(HomePresenterImpl instance, Provider<BleApi> mBleApiProvider) {
    instance.mBleApi = mBleApiProvider.get();
  }

  public static void injectMBleManager(
      HomePresenterImpl instance, Provider<BleManager> mBleManagerProvider) {
    instance.mBleManager = mBleManagerProvider.get();
  }
}
