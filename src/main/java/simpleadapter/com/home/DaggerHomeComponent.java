/*
 * Builds the objects HomeActivity needs from an ApplicationComponent. The Builder requires that
 * component, the constructor wires every provider once in initialize, and inject fills the
 * activity's presenter and earphone-API fields. Three providers forward to the application
 * component for BleManager, BleApi and Context, and each fails with NullPointerException if that
 * component returns null. HomePresenterImpl and ApplySettingEarphoneApiImpl are wrapped in
 * DoubleCheck, so one component instance hands out a single shared object of each type.
 */
package simpleadapter.com.home;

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
import simpleadapter.com.blescan.ApplySettingEarphoneApiImpl;
import simpleadapter.com.blescan.ApplySettingEarphoneApiImpl_Factory;
import simpleadapter.com.blescan.ApplySettingEarphoneApiImpl_MembersInjector;

public final class DaggerHomeComponent implements HomeComponent {
  private Provider<HomePresenterImpl> homePresenterImplProvider;

  private Provider<ApplySettingEarphoneApiImpl> applySettingEarphoneApiImplProvider;

  private Provider<BleManager> bleManagerProvider;

  private Provider<BleApi> bleApiProvider;

  private MembersInjector<ApplySettingEarphoneApiImpl> applySettingEarphoneApiImplMembersInjector;

  private Provider<Context> contextProvider;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private MembersInjector<HomePresenterImpl> homePresenterImplMembersInjector;

  /**
   * initialize runs before the constructor returns, so every provider field is set before inject
   * can be called.
   */
  private DaggerHomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each provider is built from fields assigned above it. For example,
   * applySettingEarphoneApiImplMembersInjector needs bleApiProvider, and homePresenterImplProvider
   * needs homePresenterImplMembersInjector, so moving an assignment below its first use would pass
   * a null provider into a factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each anonymous factory copies the application component into a final field when it is built,
    // and every get() asks that component again, so these three providers do no caching of their
    // own.
    this.bleManagerProvider =
        new Factory<BleManager>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public BleManager get() {
            return Preconditions.checkNotNull(
                applicationComponent.bleManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.bleApiProvider =
        new Factory<BleApi>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public BleApi get() {
            return Preconditions.checkNotNull(
                applicationComponent.bleApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.applySettingEarphoneApiImplMembersInjector =
        ApplySettingEarphoneApiImpl_MembersInjector.create(bleApiProvider);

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

    // DoubleCheck keeps the first created instance, so the presenter's members injector and the
    // activity's members injector both receive the same ApplySettingEarphoneApiImpl.
    this.applySettingEarphoneApiImplProvider =
        DoubleCheck.provider(
            ApplySettingEarphoneApiImpl_Factory.create(
                applySettingEarphoneApiImplMembersInjector, contextProvider));

    this.homePresenterImplMembersInjector =
        HomePresenterImpl_MembersInjector.create(
            bleManagerProvider, applySettingEarphoneApiImplProvider, bleApiProvider);

    // Also cached, so every call to inject on this component gets the same presenter.
    this.homePresenterImplProvider =
        DoubleCheck.provider(
            HomePresenterImpl_Factory.create(homePresenterImplMembersInjector, contextProvider));

    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(
            homePresenterImplProvider, applySettingEarphoneApiImplProvider);
  }

  /**
   * Because the presenter and earphone API are cached, injecting two activities through one
   * component gives both of them the same objects.
   */
  @Override
  public void inject(HomeActivity activity) {
    homeActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Fails fast here rather than later, because all three external providers read
     * applicationComponent on every get().
     */
    public HomeComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder homeModule(HomeModule homeModule) {
      Preconditions.checkNotNull(homeModule);
      return this;
    }

    /**
     * A null argument is rejected at this point, not at build time.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
