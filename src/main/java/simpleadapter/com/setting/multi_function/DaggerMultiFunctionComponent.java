/*
 * Wires MultiFunctionFragment to objects from an ApplicationComponent. initialize builds a
 * provider chain once per component: BleApi and Context are read from the application component on
 * demand and feed the presenter's factory. The presenter provider is wrapped by DoubleCheck, so
 * one component hands out one presenter, and inject fills the fragment's fields from it.
 * Builder.build needs an application component first, or it throws.
 */
package simpleadapter.com.setting.multi_function;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.FragmentModule;
import simpleadapter.com.ble.api.BleApi;

public final class DaggerMultiFunctionComponent implements MultiFunctionComponent {
  private Provider<BleApi> bleApiProvider;

  private MembersInjector<MultiFunctionPresenterImpl>
      multiFunctionPresenterImplMembersInjector;

  private Provider<Context> contextProvider;

  private Provider<MultiFunctionPresenterImpl> multiFunctionPresenterImplProvider;

  private MembersInjector<MultiFunctionFragment> multiFunctionFragmentMembersInjector;

  private DaggerMultiFunctionComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is built from the ones created before it (BleApi, then the
   * presenter injector, Context, the presenter, and finally the fragment injector).
   */
  private void initialize(final Builder builder) {
    this.bleApiProvider =
        new Factory<BleApi>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public BleApi get() {
            // A null from the application component is rejected at each get() instead of being
            // passed on to the presenter.
            return Preconditions.checkNotNull(
                applicationComponent.bleApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.multiFunctionPresenterImplMembersInjector =
        MultiFunctionPresenterImpl_MembersInjector.create(bleApiProvider);
    this.contextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                applicationComponent.context(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck memoizes: the first get() builds and injects the presenter, and later calls on
    // this component return that same instance.
    this.multiFunctionPresenterImplProvider =
        DoubleCheck.provider(
            MultiFunctionPresenterImpl_Factory.create(
                multiFunctionPresenterImplMembersInjector, contextProvider));
    this.multiFunctionFragmentMembersInjector =
        MultiFunctionFragment_MembersInjector.create(multiFunctionPresenterImplProvider);
  }

  @Override
  public void inject(MultiFunctionFragment fragment) {
    multiFunctionFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The setter below already rejects null, so this check only catches the case where
     * applicationComponent(...) was never called.
     */
    public MultiFunctionComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMultiFunctionComponent(this);
    }

    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    @Deprecated
    public Builder multiFunctionModule(MultiFunctionModule multiFunctionModule) {
      Preconditions.checkNotNull(multiFunctionModule);
      return this;
    }

    /**
     * Fails fast on null, so a bad argument surfaces at this call, not at build().
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
