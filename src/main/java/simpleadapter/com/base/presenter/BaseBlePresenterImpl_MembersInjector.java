/*
 * Fills the two @Inject fields of a BaseBlePresenterImpl from Dagger providers, because the
 * presenter's constructor takes only a Context. injectMembers must run before the scan, connect or
 * apply methods, which use both fields. The static inject methods set one field at a time.
 */
package simpleadapter.com.base.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import simpleadapter.com.ble.BleManager;
import simpleadapter.com.blescan.ApplySettingEarphoneApiImpl;

public final class BaseBlePresenterImpl_MembersInjector implements MembersInjector<BaseBlePresenterImpl> {
  private final Provider<BleManager> mBleManagerProvider;
  private final Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider;

  /**
   * Null providers are caught here only when Java assertions are enabled.
   */
  public BaseBlePresenterImpl_MembersInjector(Provider<BleManager> mBleManagerProvider, Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider) {  
    assert mBleManagerProvider != null;
    this.mBleManagerProvider = mBleManagerProvider;
    assert mApplySettingEarPhoneApiProvider != null;
    this.mApplySettingEarPhoneApiProvider = mApplySettingEarPhoneApiProvider;
  }

  public static MembersInjector<BaseBlePresenterImpl> create(Provider<BleManager> mBleManagerProvider, Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider) {  
      return new BaseBlePresenterImpl_MembersInjector(mBleManagerProvider, mApplySettingEarPhoneApiProvider);
  }

  @Override
  public void injectMembers(BaseBlePresenterImpl instance) {  
    // The fields have package access, which lets this class, in the same package, assign them
    // directly.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get on the provider, so whether presenters share one BleManager depends
    // on the provider passed in.
    instance.mBleManager = mBleManagerProvider.get();
    instance.mApplySettingEarPhoneApi = mApplySettingEarPhoneApiProvider.get();
  }

  public static void injectMBleManager(BaseBlePresenterImpl instance, Provider<BleManager> mBleManagerProvider) {
    instance.mBleManager = mBleManagerProvider.get();
  }

  public static void injectMApplySettingEarPhoneApi(BaseBlePresenterImpl instance, Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider) {
    instance.mApplySettingEarPhoneApi = mApplySettingEarPhoneApiProvider.get();
  }
}
