/*
 * Puts a presenter from a Provider into PresetDialogFragment.mPresetPopupPresenter. injectMembers
 * rejects a null fragment with NullPointerException. The static injectMPresetPopupPresenter
 * assigns without that check. Both call get() each time, so sharing depends on the provider passed
 * in, which DaggerPresetPopupComponent wraps in DoubleCheck.
 */
package simpleadapter.com.home.preset_popup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresetDialogFragment_MembersInjector
    implements MembersInjector<PresetDialogFragment> {
  private final Provider<PresetPopupPresenterImpl> mPresetPopupPresenterProvider;

  public PresetDialogFragment_MembersInjector(
      Provider<PresetPopupPresenterImpl> mPresetPopupPresenterProvider) {
    // An assert, so the check only runs when assertions are enabled.
    assert mPresetPopupPresenterProvider != null;
    this.mPresetPopupPresenterProvider = mPresetPopupPresenterProvider;
  }

  public static MembersInjector<PresetDialogFragment> create(
      Provider<PresetPopupPresenterImpl> mPresetPopupPresenterProvider) {
    return new PresetDialogFragment_MembersInjector(mPresetPopupPresenterProvider);
  }

  @Override
  public void injectMembers(PresetDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresetPopupPresenter = mPresetPopupPresenterProvider.get();
  }

  public static void injectMPresetPopupPresenter(
      PresetDialogFragment instance,
      Provider<PresetPopupPresenterImpl> mPresetPopupPresenterProvider) {
    instance.mPresetPopupPresenter = mPresetPopupPresenterProvider.get();
  }
}
