/*
 * Builds ApplySettingEarphoneApiImpl objects for the dependency graph: get() constructs one from
 * the provided Context, then hands it to the members injector so its injected fields are filled
 * before it is returned. Both collaborators are fixed at construction, and create() is the static
 * entry the component uses.
 */
package simpleadapter.com.blescan;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ApplySettingEarphoneApiImpl_Factory
    implements Factory<ApplySettingEarphoneApiImpl> {
  private final MembersInjector<ApplySettingEarphoneApiImpl>
      applySettingEarphoneApiImplMembersInjector;

  private final Provider<Context> contextProvider;

  public ApplySettingEarphoneApiImpl_Factory(
      MembersInjector<ApplySettingEarphoneApiImpl> applySettingEarphoneApiImplMembersInjector,
      Provider<Context> contextProvider) {
    assert applySettingEarphoneApiImplMembersInjector != null;
    this.applySettingEarphoneApiImplMembersInjector =
        applySettingEarphoneApiImplMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplySettingEarphoneApiImpl get() {
    // Injection happens only after the constructor returns, so injected fields are still null
    // inside the constructor; each call yields a fresh object.
    return MembersInjectors.injectMembers(
        applySettingEarphoneApiImplMembersInjector,
        new ApplySettingEarphoneApiImpl(contextProvider.get()));
  }

  public static Factory<ApplySettingEarphoneApiImpl> create(
      MembersInjector<ApplySettingEarphoneApiImpl> applySettingEarphoneApiImplMembersInjector,
      Provider<Context> contextProvider) {
    return new ApplySettingEarphoneApiImpl_Factory(
        applySettingEarphoneApiImplMembersInjector, contextProvider);
  }

}
