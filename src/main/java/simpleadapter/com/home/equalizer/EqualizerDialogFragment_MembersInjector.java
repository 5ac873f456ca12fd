/*
 * Fills EqualizerDialogFragment.mPresenter from a presenter provider. DaggerEqualizerComponent
 * creates it with its scoped provider, so repeated injections through one component assign the
 * same instance.
 */
package simpleadapter.com.home.equalizer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EqualizerDialogFragment_MembersInjector
    implements MembersInjector<EqualizerDialogFragment> {
  private final Provider<EqualizerPresenterImpl> mPresenterProvider;

  public EqualizerDialogFragment_MembersInjector(
      Provider<EqualizerPresenterImpl> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EqualizerDialogFragment> create(
      Provider<EqualizerPresenterImpl> mPresenterProvider) {
    return new EqualizerDialogFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EqualizerDialogFragment instance) {
    // Fails fast on a null fragment instead of failing later with a plain field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static variant that sets the same field from any provider and skips the null check on the
   * instance.
   */
  public static void injectMPresenter(
      EqualizerDialogFragment instance, Provider<EqualizerPresenterImpl> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
