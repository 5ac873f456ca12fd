/*
 * Fills the injectable fields of a SettingPresenterImpl from three providers. injectMembers first
 * hands the fields of the base BLE presenter to that class's injector, then sets mBleApi and
 * mBleManager on the instance. The two static helpers each set a single field from a provider, for
 * callers that inject those fields one at a time.
 */
package simpleadapter.com.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

import simpleadapter.com.base.presenter.BaseBlePresenterImpl_MembersInjector;
import simpleadapter.com.ble.BleManager;
import simpleadapter.com.ble.api.BleApi;
import simpleadapter.com.blescan.ApplySettingEarphoneApiImpl;

public final class SettingPresenterImpl_MembersInjector
    implements MembersInjector<SettingPresenterImpl> {
  private final Provider<BleManager> mBleManagerProvider;

  private final Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider;

  private final Provider<BleApi> mBleApiProvider;

  public SettingPresenterImpl_MembersInjector(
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

  public static MembersInjector<SettingPresenterImpl> create(
      Provider<BleManager> mBleManagerProvider,
      Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider,
      Provider<BleApi> mBleApiProvider) {
    return new SettingPresenterImpl_MembersInjector(
        mBleManagerProvider, mApplySettingEarPhoneApiProvider, mBleApiProvider);
  }

  @Override
  public void injectMembers(SettingPresenterImpl instance) {
    // A null instance is rejected before any provider is touched, so no provider's get() runs for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are set first, following the class hierarchy; each assignment below
    // calls get() on its provider, so what each field receives depends on how that provider is
    // scoped.
    BaseBlePresenterImpl_MembersInjector.injectMBleManager(instance, mBleManagerProvider);
    BaseBlePresenterImpl_MembersInjector.injectMApplySettingEarPhoneApi(
        instance, mApplySettingEarPhoneApiProvider);
    // The BleManager provider is read again here, separately from the read made for the base class
    // above.
    instance.mBleApi = mBleApiProvider.get();
    instance.mBleManager = mBleManagerProvider.get();
  }

  public static void injectMBleApi(
      SettingPresenterImpl instance, Provider<BleApi> mBleApiProvider) {
    instance.mBleApi = mBleApiProvider.get();
  }

  public static void injectMBleManager(
      SettingPresenterImpl instance, Provider<BleManager> mBleManagerProvider) {
    instance.mBleManager = mBleManagerProvider.get();
  }
}
