/*
 * Builds a SettingPresenterImpl for injection: each get() constructs a presenter with a Context
 * pulled from the provider, then runs it through the members injector so its injected fields are
 * filled before the caller receives it.
 */
package simpleadapter.com.setting;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingPresenterImpl_Factory
    implements Factory<SettingPresenterImpl> {
  private final MembersInjector<SettingPresenterImpl> settingPresenterImplMembersInjector;

  private final Provider<Context> contextProvider;

  public SettingPresenterImpl_Factory(
      MembersInjector<SettingPresenterImpl> settingPresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    // These null checks run only when Java assertions are enabled; without them a null argument is
    // stored and fails later, on first get().
    assert settingPresenterImplMembersInjector != null;
    this.settingPresenterImplMembersInjector = settingPresenterImplMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingPresenterImpl get() {
    // Every call creates a new presenter; reuse across calls must come from a wrapping provider.
    return MembersInjectors.injectMembers(
        settingPresenterImplMembersInjector, new SettingPresenterImpl(contextProvider.get()));
  }

  public static Factory<SettingPresenterImpl> create(
      MembersInjector<SettingPresenterImpl> settingPresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    return new SettingPresenterImpl_Factory(
        settingPresenterImplMembersInjector, contextProvider);
  }
}
