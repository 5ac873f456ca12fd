/*
 * Sets HomeActivity's presenter and earphone-API fields by pulling one value from each of two
 * providers. create builds the injector, injectMembers fills both fields, and the two static
 * helpers each set one field. The fields are written directly, so the activity must expose them to
 * this package.
 */
package simpleadapter.com.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import simpleadapter.com.blescan.ApplySettingEarphoneApiImpl;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomePresenterImpl> mHomePresenterProvider;

  private final Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider;

  public HomeActivity_MembersInjector(
      Provider<HomePresenterImpl> mHomePresenterProvider,
      Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider) {
    assert mHomePresenterProvider != null;
    this.mHomePresenterProvider = mHomePresenterProvider;
    assert mApplySettingEarPhoneApiProvider != null;
    this.mApplySettingEarPhoneApiProvider = mApplySettingEarPhoneApiProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomePresenterImpl> mHomePresenterProvider,
      Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider) {
    return new HomeActivity_MembersInjector(mHomePresenterProvider, mApplySettingEarPhoneApiProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Null is rejected explicitly, before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The values come from the providers at the moment of injection; with the DoubleCheck
    // providers from DaggerHomeComponent, these are the shared cached instances.
    instance.mHomePresenter = mHomePresenterProvider.get();
    instance.mApplySettingEarPhoneApi = mApplySettingEarPhoneApiProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does no null check on instance, so a null activity fails
   * with a plain NullPointerException on the field write.
   */
  public static void injectMHomePresenter(
      HomeActivity instance, Provider<HomePresenterImpl> mHomePresenterProvider) {
    instance.mHomePresenter = mHomePresenterProvider.get();
  }

  public static void injectMApplySettingEarPhoneApi(
      HomeActivity instance,
      Provider<ApplySettingEarphoneApiImpl> mApplySettingEarPhoneApiProvider) {
    instance.mApplySettingEarPhoneApi = mApplySettingEarPhoneApiProvider.get();
  }
}
