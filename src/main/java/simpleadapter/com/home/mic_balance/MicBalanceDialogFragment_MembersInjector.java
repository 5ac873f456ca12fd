/*
 * Sets MicBalanceDialogFragment's @Inject presenter field from a provider. With the component's
 * DoubleCheck provider, repeated injections receive the same presenter.
 */
package simpleadapter.com.home.mic_balance;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MicBalanceDialogFragment_MembersInjector
    implements MembersInjector<MicBalanceDialogFragment> {
  private final Provider<MicBalancePresenterImpl> mPresenterProvider;

  public MicBalanceDialogFragment_MembersInjector(
      Provider<MicBalancePresenterImpl> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MicBalanceDialogFragment> create(
      Provider<MicBalancePresenterImpl> mPresenterProvider) {
    return new MicBalanceDialogFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MicBalanceDialogFragment instance) {
    // A null fragment is rejected with an explicit NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static form that assigns mPresenter without the null check that injectMembers performs.
   */
  public static void injectMPresenter(
      MicBalanceDialogFragment instance, Provider<MicBalancePresenterImpl> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
