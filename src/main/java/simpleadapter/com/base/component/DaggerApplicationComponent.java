/*
 * Wires ApplicationModule into the application graph. initialize builds the providers in
 * dependency order: Context first, then BleManager from Context, then BleApi from both, so each
 * later factory can be handed the providers made before it. Instances come into being lazily, on
 * the first accessor call that needs them. The component can only be made through Builder, which
 * refuses to build without a module.
 */
package simpleadapter.com.base.component;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import simpleadapter.com.base.activity.BaseActivity;
import simpleadapter.com.base.module.ApplicationModule;
import simpleadapter.com.base.module.ApplicationModule_ProvideBleApiFactory;
import simpleadapter.com.base.module.ApplicationModule_ProvideBleManagerFactory;
import simpleadapter.com.base.module.ApplicationModule_ProvideContextFactory;
import simpleadapter.com.ble.BleManager;
import simpleadapter.com.ble.api.BleApi;

/**
 * The singleton graph. Each provision is cached by DoubleCheck, so the whole app shares one
 * Context, BleManager and BleApi.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;
  private Provider<BleManager> provideBleManagerProvider;
  private Provider<BleApi> provideBleApiProvider;

  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: a factory created before the provider it depends on would be handed a field
   * that is still null.
   */
  private void initialize(final Builder builder) {
    this.provideContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
    this.provideBleManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideBleManagerFactory.create(
                builder.applicationModule, provideContextProvider));
    this.provideBleApiProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideBleApiFactory.create(
                builder.applicationModule, provideContextProvider, provideBleManagerProvider));
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public BleManager bleManager() {
    return provideBleManagerProvider.get();
  }

  @Override
  public BleApi bleApi() {
    // The first call builds BleApi and pulls Context and BleManager through their own cached
    // providers, so a later bleManager() returns the same manager that BleApi received.
    return provideBleApiProvider.get();
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    // BaseActivity has no @Inject members, so there is nothing to set.
    Preconditions.checkNotNull(baseActivity);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      // Every factory reads from the module, so a missing module fails here at build time rather
      // than on the first get.
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Null is refused when set, so the check in build only catches a module that was never set.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
