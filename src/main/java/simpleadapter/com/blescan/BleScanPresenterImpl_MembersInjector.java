/*
 * Fills a scan presenter's injected fields in two layers. It first passes the BleManager and
 * ApplySettingEarphoneApiImpl providers to the base presenter's static injector methods, then sets
 * the mBleManager declared in this subclass. Because the subclass declares its own mBleManager,
 * that field hides any same-named base field, so both levels need a value.
 */
package simpleadapter.com.blescan;

import dagger.MembersInjector;

import javax.inject.Provider;

import simpleadapter.com.base.presenter.BaseBlePresenterImpl_MembersInjector;
import simpleadapter.com.ble.BleManager;

public final class BleScanPresenterImpl_MembersInjector
    implements MembersInjector<BleScanPresenterImpl> {
  private final Provider<BleManager> mBleManagerProvider;

  private final Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider;

  public BleScanPresenterImpl_MembersInjector(
      Provider<BleManager> mBleManagerProvider,
      Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider) {
    assert mBleManagerProvider != null;
    this.mBleManagerProvider = mBleManagerProvider;
    assert mApplySettingEarPhoneApiProvider != null;
    this.mApplySettingEarPhoneApiProvider = mApplySettingEarPhoneApiProvider;
  }

  public static MembersInjector<BleScanPresenterImpl> create(
      Provider<BleManager> mBleManagerProvider,
      Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider) {
    return new BleScanPresenterImpl_MembersInjector(
        mBleManagerProvider, mApplySettingEarPhoneApiProvider);
  }

  @Override
  public void injectMembers(BleScanPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each bleManagerProvider.get() asks the application component again, so the base and subclass
    // fields are filled by separate requests.
    BaseBlePresenterImpl_MembersInjector.injectMBleManager(instance, mBleManagerProvider);
    BaseBlePresenterImpl_MembersInjector.injectMApplySettingEarPhoneApi(
        instance, mApplySettingEarPhoneApiProvider);

    instance.mBleManager = mBleManagerProvider.get();
  }

  /**
   * This static helper sets only the subclass field and leaves base-class fields untouched.
   */
  public static void injectMBleManager(
      BleScanPresenterImpl instance, Provider<BleManager> mBleManagerProvider) {
    instance.mBleManager = mBleManagerProvider.get();
  }
}
