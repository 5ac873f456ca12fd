/*
 * Sets the scan activity's mBleScanPresenter field from a provider. The component wires this to a
 * cached provider, so repeated injections from the same component receive the same presenter
 * object.
 */
package simpleadapter.com.blescan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleScanActivity_MembersInjector
    implements MembersInjector<BleScanActivity> {
  private final Provider<BleScanPresenterImpl> mBleScanPresenterProvider;

  public BleScanActivity_MembersInjector(
      Provider<BleScanPresenterImpl> mBleScanPresenterProvider) {
    assert mBleScanPresenterProvider != null;
    this.mBleScanPresenterProvider = mBleScanPresenterProvider;
  }

  public static MembersInjector<BleScanActivity> create(
      Provider<BleScanPresenterImpl> mBleScanPresenterProvider) {
    return new BleScanActivity_MembersInjector(mBleScanPresenterProvider);
  }

  @Override
  public void injectMembers(BleScanActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is asked, so no
    // presenter is created for a failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBleScanPresenter = mBleScanPresenterProvider.get();
  }

  public static void injectMBleScanPresenter(
      BleScanActivity instance, Provider<BleScanPresenterImpl> mBleScanPresenterProvider) {
    instance.mBleScanPresenter = mBleScanPresenterProvider.get();
  }
}
