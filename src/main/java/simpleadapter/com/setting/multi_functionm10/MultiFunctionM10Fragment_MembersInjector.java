/*
 * Sets a fragment's mPresenter field from a presenter provider. injectMembers rejects a null
 * fragment. The static injectMPresenter does the same assignment using a provider passed in on
 * each call.
 */
package simpleadapter.com.setting.multi_functionm10;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiFunctionM10Fragment_MembersInjector
    implements MembersInjector<MultiFunctionM10Fragment> {
  private final Provider<MultiFunctionM10PresenterImpl> mPresenterProvider;

  public MultiFunctionM10Fragment_MembersInjector(
      Provider<MultiFunctionM10PresenterImpl> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MultiFunctionM10Fragment> create(
      Provider<MultiFunctionM10PresenterImpl> mPresenterProvider) {
    return new MultiFunctionM10Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MultiFunctionM10Fragment instance) {
    // A null fragment is reported with this message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on every call. With the DoubleCheck provider from the component, every
    // call returns the same presenter.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      MultiFunctionM10Fragment instance,
      Provider<MultiFunctionM10PresenterImpl> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
