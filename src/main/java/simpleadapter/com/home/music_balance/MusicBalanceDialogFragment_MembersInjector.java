/*
 * Assigns the dialog's presenter field from a provider. DaggerMusicBalanceComponent passes a
 * memoized provider, so repeated injection through one component gives the same presenter. A fresh
 * component gives a fresh presenter.
 */
package simpleadapter.com.home.music_balance;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicBalanceDialogFragment_MembersInjector implements MembersInjector<MusicBalanceDialogFragment> {
  private final Provider<MusicBalancePresenterImpl> mMusicBalancePresenterProvider;

  public MusicBalanceDialogFragment_MembersInjector(
      Provider<MusicBalancePresenterImpl> mMusicBalancePresenterProvider) {  
    assert mMusicBalancePresenterProvider != null;
    this.mMusicBalancePresenterProvider = mMusicBalancePresenterProvider;
  }

  public static MembersInjector<MusicBalanceDialogFragment> create(
      Provider<MusicBalancePresenterImpl> mMusicBalancePresenterProvider) {
    return new MusicBalanceDialogFragment_MembersInjector(mMusicBalancePresenterProvider);
  }

  @Override
  public void injectMembers(MusicBalanceDialogFragment instance) {
    // A null target is rejected up front with a clear message, rather than failing at the field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMusicBalancePresenter = mMusicBalancePresenterProvider.get();
  }

  /**
   * Static helper that performs the same assignment without the null check, so a null instance
   * fails with a plain NullPointerException.
   */
  public static void injectMMusicBalancePresenter(
      MusicBalanceDialogFragment instance, Provider<MusicBalancePresenterImpl> mMusicBalancePresenterProvider) {
    instance.mMusicBalancePresenter = mMusicBalancePresenterProvider.get();
  }
}
