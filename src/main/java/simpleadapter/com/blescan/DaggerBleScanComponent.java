/*
 * Implements the scan screen component: the Builder collects the required ApplicationComponent,
 * and initialize() builds a chain of providers in dependency order, from adapters over the
 * application component up to the activity's members injector. BleManager, BleApi and Context come
 * from the application component on every request. ApplySettingEarphoneApiImpl and
 * BleScanPresenterImpl are wrapped in DoubleCheck, so each component instance creates at most one
 * of each. inject() then sets the activity's presenter field through that chain.
 */
package simpleadapter.com.blescan;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.module.ActivityModule;
import simpleadapter.com.ble.BleManager;
import simpleadapter.com.ble.api.BleApi;

public final class DaggerBleScanComponent implements BleScanComponent {
  private Provider<BleManager> bleManagerProvider;
  private Provider<BleApi> bleApiProvider;
  private MembersInjector<ApplySettingEarphoneApiImpl>
      applySettingEarphoneApiImplMembersInjector;
  private Provider<Context> contextProvider;
  private Provider<ApplySettingEarphoneApiImpl> applySettingEarphoneApiImplProvider;
  private MembersInjector<BleScanPresenterImpl> bleScanPresenterImplMembersInjector;
  private Provider<BleScanPresenterImpl> bleScanPresenterImplProvider;
  private MembersInjector<BleScanActivity> bleScanActivityMembersInjector;

  private DaggerBleScanComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers must be assigned in this order, because each create call captures the providers
   * already built; moving a line above its dependencies would pass null.
   */
  private void initialize(final Builder builder) {
    this.bleManagerProvider =
        new Factory<BleManager>() {
          private final ApplicationComponent applicationComponent;

          {
            // The instance initializer captures the builder's application component when
            // initialize runs, so later changes to the builder do not affect this provider.
            this.applicationComponent = builder.applicationComponent;
          }

          @Override
          public BleManager get() {
            // A null from the application component fails here with NullPointerException at
            // request time instead of being injected.
            return Preconditions.checkNotNull(
                applicationComponent.bleManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.bleApiProvider =
        new Factory<BleApi>() {
          private final ApplicationComponent applicationComponent;

          {
            this.applicationComponent = builder.applicationComponent;
          }

          @Override
          public BleApi get() {
            return Preconditions.checkNotNull(
                applicationComponent.bleApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.applySettingEarphoneApiImplMembersInjector =
        ApplySettingEarphoneApiImpl_MembersInjector.create(this.bleApiProvider);
    this.contextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent;

          {
            this.applicationComponent = builder.applicationComponent;
          }

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                applicationComponent.context(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck caches the first object the factory returns, so the presenter's injector
    // receives the same ApplySettingEarphoneApiImpl on every request.
    this.applySettingEarphoneApiImplProvider =
        DoubleCheck.provider(
            ApplySettingEarphoneApiImpl_Factory.create(
                this.applySettingEarphoneApiImplMembersInjector, this.contextProvider));
    this.bleScanPresenterImplMembersInjector =
        BleScanPresenterImpl_MembersInjector.create(
            this.bleManagerProvider, this.applySettingEarphoneApiImplProvider);
    // Cached the same way, so every activity injected by this component gets one shared presenter.
    this.bleScanPresenterImplProvider =
        DoubleCheck.provider(
            BleScanPresenterImpl_Factory.create(
                this.bleScanPresenterImplMembersInjector, this.contextProvider));
    this.bleScanActivityMembersInjector =
        BleScanActivity_MembersInjector.create(this.bleScanPresenterImplProvider);
  }

  @Override
  public void inject(BleScanActivity bleScanActivity) {
    bleScanActivityMembersInjector.injectMembers(bleScanActivity);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public BleScanComponent build() {
      // The application component is the only mandatory input; building without it throws
      // IllegalStateException naming the missing type.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBleScanComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. For more, see https://google.github.io/dagger/unused-modules.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // This is only a null check; the module argument is discarded and does not change the graph.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. For more, see https://google.github.io/dagger/unused-modules.
     */
    @Deprecated
    public Builder bleScanModule(BleScanModule bleScanModule) {
      Preconditions.checkNotNull(bleScanModule);
      return this;
    }

    /**
     * Null is rejected immediately with NullPointerException rather than later at build().
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
