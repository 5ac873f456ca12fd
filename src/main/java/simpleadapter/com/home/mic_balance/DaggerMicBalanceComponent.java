/*
 * Wires the mic balance dialog's dependencies with Dagger. BleApi and Context come from the
 * ApplicationComponent given to the Builder, and the presenter factory combines them. DoubleCheck
 * makes it hand out one MicBalancePresenterImpl per component. inject then assigns that presenter
 * to a MicBalanceDialogFragment. build() insists on an ApplicationComponent, while the two module
 * setters only null-check their arguments.
 */
package simpleadapter.com.home.mic_balance;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.ble.api.BleApi;

public final class DaggerMicBalanceComponent implements MicBalanceComponent {
  private Provider<BleApi> bleApiProvider;

  private MembersInjector<MicBalancePresenterImpl> micBalancePresenterImplMembersInjector;

  private Provider<Context> contextProvider;

  private Provider<MicBalancePresenterImpl> micBalancePresenterImplProvider;

  private MembersInjector<MicBalanceDialogFragment> micBalanceDialogFragmentMembersInjector;

  /**
   * Reached only through Builder.build(), which has already checked that applicationComponent is
   * set.
   */
  private DaggerMicBalanceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each provider is created before anything that takes it as an argument, so
   * the presenter injector gets bleApiProvider and the fragment injector gets the memoized
   * presenter provider.
   */
  private void initialize(final Builder builder) {
    this.bleApiProvider =
        new Factory<BleApi>() {
          // Captured once when initialize runs, so later changes to the builder do not reach this
          // factory.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public BleApi get() {
            // A null BleApi from the application component fails here with an exception instead of
            // being injected.
            return Preconditions.checkNotNull(
                applicationComponent.bleApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.micBalancePresenterImplMembersInjector =
        MicBalancePresenterImpl_MembersInjector.create(bleApiProvider);
    this.contextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                applicationComponent.context(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck keeps the first presenter it builds, so every inject through this component
    // shares that presenter.
    this.micBalancePresenterImplProvider =
        DoubleCheck.provider(
            MicBalancePresenterImpl_Factory.create(
                micBalancePresenterImplMembersInjector, contextProvider));
    this.micBalanceDialogFragmentMembersInjector =
        MicBalanceDialogFragment_MembersInjector.create(micBalancePresenterImplProvider);
  }

  @Override
  public void inject(MicBalanceDialogFragment micBalanceDialogFragment) {
    micBalanceDialogFragmentMembersInjector.injectMembers(micBalanceDialogFragment);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming ApplicationComponent when it was never
     * supplied.
     */
    public MicBalanceComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMicBalanceComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is a no-op.
     */
    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is a no-op.
     */
    @Deprecated
    public Builder micBalanceModule(MicBalanceModule micBalanceModule) {
      Preconditions.checkNotNull(micBalanceModule);
      return this;
    }

    /**
     * Null is rejected at once. This is the only builder input the component actually uses.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
