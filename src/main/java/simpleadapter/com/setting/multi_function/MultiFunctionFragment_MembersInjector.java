/*
 * Sets the fragment's presenter field from a provider, so a fragment built by the platform rather
 * than by the injector still gets its presenter; injectMembers rejects a null fragment, while the
 * static helper makes the same assignment without that check.
 */
package simpleadapter.com.setting.multi_function;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiFunctionFragment_MembersInjector
    implements MembersInjector<MultiFunctionFragment> {
  private final Provider<MultiFunctionPresenterImpl> mPresenterProvider;

  public MultiFunctionFragment_MembersInjector(
      Provider<MultiFunctionPresenterImpl> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MultiFunctionFragment> create(
      Provider<MultiFunctionPresenterImpl> mPresenterProvider) {
    return new MultiFunctionFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MultiFunctionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether fragments share one presenter depends on how
    // that provider is scoped.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      MultiFunctionFragment instance,
      Provider<MultiFunctionPresenterImpl> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
