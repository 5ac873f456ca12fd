/*
 * Sets SkinDialogFragment's package-visible mPresenter from a Provider<SkinPresenterImpl>.
 * DaggerSkinComponent passes a DoubleCheck-wrapped provider, so repeated injections by one
 * component receive the same presenter. injectMembers throws on a null fragment; the static
 * injectMPresenter sets the field without that check.
 */
package simpleadapter.com.setting.skin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SkinDialogFragment_MembersInjector
    implements MembersInjector<SkinDialogFragment> {
  private final Provider<SkinPresenterImpl> mPresenterProvider;

  public SkinDialogFragment_MembersInjector(Provider<SkinPresenterImpl> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SkinDialogFragment> create(
      Provider<SkinPresenterImpl> mPresenterProvider) {
    return new SkinDialogFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SkinDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      SkinDialogFragment instance, Provider<SkinPresenterImpl> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
