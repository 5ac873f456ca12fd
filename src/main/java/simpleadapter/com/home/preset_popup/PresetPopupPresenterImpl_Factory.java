/*
 * Dagger factory that builds the presenter. get() makes a new presenter from the Context provider
 * on each call, then hands it to the members injector to fill its @Inject fields. The injector
 * therefore only ever sees an object that is already constructed.
 */
package simpleadapter.com.home.preset_popup;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PresetPopupPresenterImpl_Factory implements Factory<PresetPopupPresenterImpl> {
  private final MembersInjector<PresetPopupPresenterImpl> presetPopupPresenterImplMembersInjector;

  private final Provider<Context> contextProvider;

  public PresetPopupPresenterImpl_Factory(
      MembersInjector<PresetPopupPresenterImpl> presetPopupPresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    assert presetPopupPresenterImplMembersInjector != null;
    this.presetPopupPresenterImplMembersInjector = presetPopupPresenterImplMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PresetPopupPresenterImpl get() {
    // Construction comes first and field injection second, so mBleApi is still unset while the
    // constructor runs.
    return MembersInjectors.injectMembers(
        presetPopupPresenterImplMembersInjector,
        new PresetPopupPresenterImpl(contextProvider.get()));
  }

  public static Factory<PresetPopupPresenterImpl> create(
      MembersInjector<PresetPopupPresenterImpl> presetPopupPresenterImplMembersInjector,
      Provider<Context> contextProvider) {
    return new PresetPopupPresenterImpl_Factory(
        presetPopupPresenterImplMembersInjector, contextProvider);
  }
}
